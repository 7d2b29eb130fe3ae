/*
 * Holds one background entry parsed by Gson from JSON, carries it between Android components as a
 * Parcelable, and converts it into the DynamicBackgroundInfo model. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in the same order: two nullable ints, each with
 * a presence flag, then id, imageName and imageUrl.
 */
package com.prirolix.bis.friends.repo.resp

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.mutableStateOf
import com.google.gson.annotations.SerializedName
import com.prirolix.bis.friends.model.DynamicBackgroundInfo

data class DynamicBackgroundResp(
    @SerializedName("defaultStatus")
    val defaultStatus: Int?,
    @SerializedName("systemStatus")
    val systemStatus: Int?,
    @SerializedName("id")
    val id: String?,
    @SerializedName("imageName")
    val imageName: String?,
    @SerializedName("imageUrl")
    val imageUrl: String?
) : Parcelable{

    companion object CREATOR : Parcelable.Creator<DynamicBackgroundResp> {
        override fun createFromParcel(parcel: Parcel): DynamicBackgroundResp {
            return DynamicBackgroundResp(
                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<DynamicBackgroundResp?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Null strings become empty strings, and a status equal to 0 maps to true. For example,
     * systemStatus 0 gives default true, while 1 or null gives false; defaultStatus 0 starts used
     * as true in Compose state.
     */
    fun toDynamicBackgroundInfo() = DynamicBackgroundInfo(
        id = id ?: "",
        url = imageUrl ?: "",
        name = imageName ?: "",
        default = (systemStatus == 0),
        used = mutableStateOf(defaultStatus == 0)
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (defaultStatus == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(defaultStatus)
        }

        if (systemStatus == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(systemStatus)
        }

        out.writeString(id)
        out.writeString(imageName)
        out.writeString(imageUrl)
    }
}

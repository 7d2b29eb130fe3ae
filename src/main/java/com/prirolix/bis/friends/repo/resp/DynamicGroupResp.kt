/*
 * Holds one friend group decoded by Gson from groupName, id and selectStatus. toDynamicGroupInfo
 * converts it to a DynamicGroupInfo, turning missing strings into empty ones. As a Parcelable it
 * writes groupName, then id, then selectStatus with a presence flag, and the private constructor
 * behind CREATOR reads them back in that same order.
 */
package com.prirolix.bis.friends.repo.resp

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.prirolix.bis.friends.model.DynamicGroupInfo

/**
 * @Description (好友群组)
 */
data class DynamicGroupResp(
    @SerializedName("groupName")
    val groupName: String?,
    @SerializedName("id")
    val id: String?,
    @SerializedName("selectStatus")
    val selectStatus: Int?
) : Parcelable {
    /**
     * Passes id first and groupName second, so a null id yields "" as the first argument;
     * selectStatus is not carried over.
     */
    fun toDynamicGroupInfo(): DynamicGroupInfo {
        return DynamicGroupInfo(id ?: "", groupName ?: "")
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DynamicGroupResp> = object : Parcelable.Creator<DynamicGroupResp> {
            override fun createFromParcel(parcel: Parcel): DynamicGroupResp {
                return DynamicGroupResp(parcel)
            }

            override fun newArray(size: Int): Array<DynamicGroupResp?> = arrayOfNulls(size)
        }
    }

    // A leading flag tells whether selectStatus is present
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(groupName)
        parcel.writeString(id)
        // For null only a 0 is written, so the reader must check the flag before reading a value;
        // reordering these writes would break the matching constructor.
        if (selectStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(selectStatus)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}

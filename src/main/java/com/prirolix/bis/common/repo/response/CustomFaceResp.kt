/*
 * Holds a custom emoji record from a Gson response and parcels its three strings in declaration
 * order. toCustomFace turns it into a CustomFace.
 */
package com.prirolix.bis.common.repo.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.prirolix.bis.timcommon.component.face.CustomFace

data class CustomFaceResp(
    @SerializedName("emojiImage") val emojiImage: String = "",
    @SerializedName("id") val id: String = "",
    @SerializedName("userId") val userId: String = ""
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(emojiImage)
        parcel.writeString(id)
        parcel.writeString(userId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CustomFaceResp> {
        override fun createFromParcel(parcel: Parcel): CustomFaceResp {
            // Reads the three strings back in the order writeToParcel wrote them: emojiImage, id,
            // userId. Each !! turns a null read into a NullPointerException.
            return CustomFaceResp(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<CustomFaceResp?> {
            return arrayOfNulls(size)
        }
    }

    fun toCustomFace(): CustomFace {
        // Only emojiImage and id are passed on, so userId is dropped.
        return CustomFace(emojiImage, id)
    }
}

/*
 * Sends a custom dynamic background as a single image URL under the JSON key imageUrl. It parcels
 * that one String so the request can be passed between Android components.
 */
package com.prirolix.bis.friends.repo.req

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.prirolix.lib.http.kt.lib.request.NetReq

data class SetDynamicCustomBackgroundReq(
    @SerializedName("imageUrl")
    val imageUrl: String,
): NetReq(), Parcelable
{
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SetDynamicCustomBackgroundReq> = Creator()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(imageUrl)
    }

    override fun describeContents(): Int { return 0 }

    class Creator: Parcelable.Creator<SetDynamicCustomBackgroundReq> {
        override fun createFromParcel(parcel: Parcel): SetDynamicCustomBackgroundReq {
            return SetDynamicCustomBackgroundReq(
                imageUrl = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<SetDynamicCustomBackgroundReq?> = arrayOfNulls(size)
    }
}

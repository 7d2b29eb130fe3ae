/*
 * Sends a praise action on one dynamic. Its id goes out under the JSON key friendsCircleId even
 * though the Kotlin name is dynamicId. The parcel order is dynamicId then type, in both
 * writeToParcel and createFromParcel.
 */
package com.prirolix.bis.friends.repo.req

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.prirolix.lib.http.kt.lib.request.NetReq

data class PraiseDynamicReq(
    @SerializedName("friendsCircleId")
    val dynamicId: String,
    @SerializedName("type")
    val type: Int,
): NetReq(), Parcelable
{
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PraiseDynamicReq> = Creator()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(dynamicId)
        parcel.writeInt(type)
    }

    override fun describeContents(): Int { return 0 }

    class Creator: Parcelable.Creator<PraiseDynamicReq> {
        override fun createFromParcel(parcel: Parcel): PraiseDynamicReq {
            return PraiseDynamicReq(
                dynamicId = parcel.readString()!!,
                type = parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<PraiseDynamicReq?> = arrayOfNulls(size)
    }
}

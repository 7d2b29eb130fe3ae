/*
 * Sets a dynamic background by its id together with a defaultStatus value, which Gson sends under
 * the keys defaultStatus and id. The Int is parceled before the String. createFromParcel must keep
 * that order, or each field would be read as the wrong type.
 */
package com.prirolix.bis.friends.repo.req

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.prirolix.lib.http.kt.lib.request.NetReq

data class SetDynamicBackgroundReq(
    @SerializedName("defaultStatus")
    val defaultStatus: Int,
    @SerializedName("id")
    val id: String,
): NetReq(), Parcelable
{
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SetDynamicBackgroundReq> = Creator()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(defaultStatus)
        parcel.writeString(id)
    }

    override fun describeContents(): Int { return 0 }

    class Creator: Parcelable.Creator<SetDynamicBackgroundReq> {
        override fun createFromParcel(parcel: Parcel): SetDynamicBackgroundReq {
            return SetDynamicBackgroundReq(
                defaultStatus = parcel.readInt(),
                id = parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<SetDynamicBackgroundReq?> = arrayOfNulls(size)
    }
}

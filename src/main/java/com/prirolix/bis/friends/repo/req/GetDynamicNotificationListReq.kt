/*
 * Asks for one page of dynamic notifications, optionally filtered by status. Gson names each JSON
 * key through @SerializedName, and the Parcel support lets the request cross Android components.
 * The nullable Int status is written behind its own presence flag, and createFromParcel must read
 * that flag before the value.
 */
package com.prirolix.bis.friends.repo.req

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.prirolix.lib.http.kt.lib.request.NetReq

data class GetDynamicNotificationListReq(
    @SerializedName("pageNum")
    val pageNum: Int,
    @SerializedName("pageSize")
    val pageSize: Int = 15,
    @SerializedName("status")
    val status: Int? = null,
): NetReq(), Parcelable

{
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GetDynamicNotificationListReq> = Creator()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(pageNum)
        parcel.writeInt(pageSize)
        // A presence flag (0 = null, 1 = set) precedes the value
        if (status == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // status is smart-cast to Int here, because the null case took the branch above.
            parcel.writeInt(status)
        }
    }

    override fun describeContents(): Int { return 0 }

    class Creator: Parcelable.Creator<GetDynamicNotificationListReq> {
        override fun createFromParcel(parcel: Parcel): GetDynamicNotificationListReq {
            return GetDynamicNotificationListReq(
                pageNum = parcel.readInt(),
                pageSize = parcel.readInt(),
                status = if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<GetDynamicNotificationListReq?> = arrayOfNulls(size)
    }
}

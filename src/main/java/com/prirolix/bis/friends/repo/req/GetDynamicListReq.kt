/*
 * Builds one page request for a dynamic list. Gson sends each field under its @SerializedName key,
 * and the Parcelable methods let the same request move between Android components. writeToParcel
 * and Creator.createFromParcel must handle the four fields in one fixed order: pageNum, pageSize,
 * wtId, then groupId.
 */
package com.prirolix.bis.friends.repo.req

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.prirolix.lib.http.kt.lib.request.NetReq

data class GetDynamicListReq(
    @SerializedName("pageNum")
    val pageNum: Int,
    @SerializedName("pageSize")
    val pageSize: Int = 15,
    @SerializedName("wtId")
    val wtId: String? = null,
    @SerializedName("groupId")
    val groupId: String? = null
): NetReq(), Parcelable

{
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GetDynamicListReq> = Creator()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(pageNum)
        parcel.writeInt(pageSize)
        // writeString accepts null, so wtId and groupId need no presence flag, and readString
        // gives null back for them.
        parcel.writeString(wtId)
        parcel.writeString(groupId)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator: Parcelable.Creator<GetDynamicListReq> {
        override fun createFromParcel(parcel: Parcel): GetDynamicListReq {
            return GetDynamicListReq(
                pageNum = parcel.readInt(),
                pageSize = parcel.readInt(),
                wtId = parcel.readString(),
                groupId = parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<GetDynamicListReq?> {
            return arrayOfNulls(size)
        }
    }
}

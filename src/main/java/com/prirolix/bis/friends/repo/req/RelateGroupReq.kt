/*
 * Links one dynamic, sent as circleId, to a list of group ids, sent as groupIds, and either may be
 * null. Parceling writes the id and then the list, and createFromParcel reads them back in that
 * order.
 */
package com.prirolix.bis.friends.repo.req

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.prirolix.lib.http.kt.lib.request.NetReq

data class RelateGroupReq(
    @SerializedName("circleId")
    val dynamicId: String?,
    @SerializedName("groupIds")
    val groupIds: List<String>?,
): NetReq(), Parcelable
{
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RelateGroupReq> = Creator()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(dynamicId)
        parcel.writeStringList(groupIds)
    }

    override fun describeContents(): Int { return 0 }

    class Creator: Parcelable.Creator<RelateGroupReq> {
        override fun createFromParcel(parcel: Parcel): RelateGroupReq {
            return RelateGroupReq(
                dynamicId = parcel.readString(),
                groupIds = parcel.createStringArrayList(),
            )
        }

        override fun newArray(size: Int): Array<RelateGroupReq?> = arrayOfNulls(size)
    }
}

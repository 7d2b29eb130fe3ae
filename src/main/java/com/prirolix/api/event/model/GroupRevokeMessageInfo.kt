/*
 * Carries a group message revoke event, mapped from JSON by Moshi and passed between Android
 * components as a Parcelable.
 */
package com.prirolix.api.event.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

/**
 * desc :群撤回消息
 */
data class GroupRevokeMessageInfo(
    @param:Json(name = "groupNumber")
    val groupId: String = "",
    @param:Json(name = "toUserWtId")
    val receiveUserId: String = "",
    @param:Json(name = "withdrawUserWtId")
    val revokeUserId: String = "",
    @param:Json(name = "lastMessageSequence")
    val lastMessageSequence: Long = 0L
):Parcelable{
    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the fields in constructor order; createFromParcel reads them back in that same order,
     * so both must change together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(groupId)
        dest.writeString(receiveUserId)
        dest.writeString(revokeUserId)
        dest.writeLong(lastMessageSequence)
    }

    companion object CREATOR : Parcelable.Creator<GroupRevokeMessageInfo> {
        /**
         * Reads three strings and a long in exactly the order writeToParcel wrote them.
         */
        override fun createFromParcel(parcel: Parcel): GroupRevokeMessageInfo {
            return GroupRevokeMessageInfo(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<GroupRevokeMessageInfo?> {
            return arrayOfNulls(size)
        }
    }

}

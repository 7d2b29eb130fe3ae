/*
 * Holds a friend's profile decoded by Gson from avatar, id, nickName and wtId. toDynamicFriendInfo
 * maps it to DynamicInfo.FriendInfo using wtId, nickName and avatar in that order, with nulls
 * turned into empty strings, and leaves out id. As a Parcelable it writes the four strings in
 * declaration order, and the private constructor reads them back in that same order, so reordering
 * either side shifts every field.
 */
package com.prirolix.bis.friends.repo.resp

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.prirolix.bis.friends.model.DynamicInfo

/**
 * @Description (好友信息)
 */
data class DynamicUserResp(
    @SerializedName("avatar")
    val avatar: String?,
    @SerializedName("id")
    val id: String?,
    @SerializedName("nickName")
    val nickName: String?,
    @SerializedName("wtId")
    val wtId: String?
) : Parcelable {
    fun toDynamicFriendInfo(): DynamicInfo.FriendInfo {
        return DynamicInfo.FriendInfo(wtId ?: "", nickName ?: "", avatar ?: "")
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DynamicUserResp> = object : Parcelable.Creator<DynamicUserResp> {
            override fun createFromParcel(parcel: Parcel): DynamicUserResp {
                return DynamicUserResp(parcel)
            }

            override fun newArray(size: Int): Array<DynamicUserResp?> = arrayOfNulls(size)
        }
    }

    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(avatar)
        parcel.writeString(id)
        parcel.writeString(nickName)
        parcel.writeString(wtId)
    }

    override fun describeContents(): Int {
        return 0
    }
}

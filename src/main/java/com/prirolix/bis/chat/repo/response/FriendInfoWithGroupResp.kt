/*
 * Carries a friend record parsed by Gson, makes it Parcelable so it can be passed through a
 * Parcel, and converts it to a FriendInfoWithGroup. CREATOR rebuilds an instance through the
 * secondary constructor, which reads the fields back in exactly the order writeToParcel writes
 * them.
 */
package com.prirolix.bis.chat.repo.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.prirolix.bis.chat.model.FriendInfoWithGroup

data class FriendInfoWithGroupResp(
    @SerializedName("avatar")
    val avatar: String = "",
    @SerializedName("groupNickname")
    val groupNickname: String = "",
    @SerializedName("position")
    val position: Int = 1,
    @SerializedName("userId")
    val userId: String = "",
    @SerializedName("wtId")
    val wtId: String = ""
) : Parcelable {
    /**
     * The reads must mirror writeToParcel's order: avatar, groupNickname, position, userId, wtId.
     * Swapping two readString calls would silently exchange values, and each !! depends on
     * writeToParcel having written a non-null string.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(avatar)
        parcel.writeString(groupNickname)
        parcel.writeInt(position)
        parcel.writeString(userId)
        parcel.writeString(wtId)
    }

    override fun describeContents(): Int = 0

    /**
     * A position of 1, which is also the constructor default, yields true; any other value, such
     * as 0 or 2, yields false.
     */
    fun toFriendInfo(): FriendInfoWithGroup {
        // position 1 marks the user as a friend
        return FriendInfoWithGroup(
            userId,
            wtId,
            groupNickname,
            avatar,
            position == 1
        )
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FriendInfoWithGroupResp> {
            override fun createFromParcel(parcel: Parcel): FriendInfoWithGroupResp {
                return FriendInfoWithGroupResp(parcel)
            }

            override fun newArray(size: Int): Array<FriendInfoWithGroupResp?> {
                return arrayOfNulls(size)
            }
        }
    }
}

/*
 * Models a page of friend notifications decoded by Gson from rows and total. Each Row holds
 * comment text, a cover image, a time, ids, a notice type and two nested DynamicUserResp users.
 * Row.toDynamicNotificationInfo flattens a row into a DynamicNotificationInfo and puts empty
 * strings, 0 or an empty FriendInfo where a value is missing. Both the list and each Row are
 * Parcelable: the list writes a count, then each Row inline, then total, and reading must follow
 * the same sequence because the Parcel holds no field names.
 */
package com.prirolix.bis.friends.repo.resp

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.prirolix.bis.friends.model.DynamicInfo
import com.prirolix.bis.friends.model.DynamicNotificationInfo

/**
 * @Description (好友通知列表)
 */
data class DynamicNotificationListResp(
    @SerializedName("rows")
    val rows: List<Row> = emptyList(),
    @SerializedName("total")
    val total: Int = 0
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DynamicNotificationListResp> =
            object : Parcelable.Creator<DynamicNotificationListResp> {
                override fun createFromParcel(parcel: Parcel): DynamicNotificationListResp {
                    return DynamicNotificationListResp(parcel)
                }

                override fun newArray(size: Int): Array<DynamicNotificationListResp?> = arrayOfNulls(size)
            }
    }

    /**
     * Reads the row count first and then that many Rows, so a count of 0 gives an empty list;
     * total is read only after every row has been consumed.
     */
    private constructor(parcel: Parcel) : this(
        ArrayList<Row>().apply {
            repeat(parcel.readInt()) {
                add(Row.CREATOR.createFromParcel(parcel))
            }
        },
        parcel.readInt()
    )

    /**
     * Rows go through their own writeToParcel rather than as a typed list, so the size prefix is
     * what tells the reader where the rows end and total begins.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(rows.size)
        rows.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeInt(total)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * @Description (通知 Row)
     */
    data class Row(
        @SerializedName("commentContent")
        val commentContent: String?,
        @SerializedName("coverImage")
        val coverImage: String?,
        @SerializedName("createTime")
        val createTime: String?,
        @SerializedName("friendsCircleId")
        val friendsCircleId: String?,
        @SerializedName("id")
        val id: String?,
        @SerializedName("noticeType")
        val noticeType: Int?,
        @SerializedName("userInfoVo")
        val userInfoVo: DynamicUserResp?,
        @SerializedName("replyUserInfoVo")
        val replyUserInfoVo: DynamicUserResp?
    ) : Parcelable {
        fun toDynamicNotificationInfo(): DynamicNotificationInfo {
            // Only the reply user's nickName reaches the result; a null userInfoVo becomes a
            // FriendInfo of three empty strings and a null noticeType becomes 0.
            return DynamicNotificationInfo(
                id ?: "",
                friendsCircleId ?: "",
                commentContent ?: "",
                replyUserInfoVo?.nickName ?: "",
                coverImage ?: "",
                noticeType ?: 0,
                createTime ?: "",
                userInfoVo?.toDynamicFriendInfo() ?: DynamicInfo.FriendInfo("", "", "")
            )
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Row> = object : Parcelable.Creator<Row> {
                override fun createFromParcel(parcel: Parcel): Row {
                    return Row(parcel)
                }

                override fun newArray(size: Int): Array<Row?> = arrayOfNulls(size)
            }
        }

        // Nullable fields are preceded by a presence flag
        private constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() != 0) DynamicUserResp.CREATOR.createFromParcel(parcel) else null,
            if (parcel.readInt() != 0) DynamicUserResp.CREATOR.createFromParcel(parcel) else null
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(commentContent)
            parcel.writeString(coverImage)
            parcel.writeString(createTime)
            parcel.writeString(friendsCircleId)
            parcel.writeString(id)
            // Each nullable non-string field is written as a lone 0 flag, or as a 1 flag followed
            // by its value; the constructor reads the flag before deciding whether to read that
            // value.
            if (noticeType == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(noticeType)
            }
            if (userInfoVo == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                userInfoVo.writeToParcel(parcel, flags)
            }
            if (replyUserInfoVo == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                replyUserInfoVo.writeToParcel(parcel, flags)
            }
        }

        override fun describeContents(): Int {
            return 0
        }
    }
}

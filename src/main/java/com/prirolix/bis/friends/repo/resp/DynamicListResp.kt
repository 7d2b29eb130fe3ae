/*
 * Holds one page of feed rows parsed from JSON by Gson, and lets the page and its rows travel
 * through an Android Parcel. The page is written as the row count, each row, then total. Each row
 * is written field by field in declaration order. Nullable ints and lists are written as a
 * presence flag followed by the value. Each reading constructor must read in exactly the order its
 * writeToParcel writes. Row.toDynamicInfo turns a row, plus optional extra like and comment data,
 * into the DynamicInfo model.
 */
package com.prirolix.bis.friends.repo.resp

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.mutableIntStateOf
import com.google.gson.annotations.SerializedName
import com.prirolix.api.account.Tag
import com.prirolix.bis.friends.model.DynamicInfo

/**
 * 动态列表响应
 */
data class DynamicListResp(
    @SerializedName("rows")
    val rows: List<Row>,
    @SerializedName("total")
    val total: Int
) : Parcelable {
    /**
     * Reads the count written first by writeToParcel, then that many rows, then total. For
     * example, a count of 0 gives an empty list and leaves total as the next int.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt().let { size ->
            List(size) { Row.CREATOR.createFromParcel(parcel) }
        },
        parcel.readInt()
    )

    /**
     * Every field is nullable because the JSON may leave any of them out. The reading constructor
     * and writeToParcel share one field order, so adding or moving a field means changing both at
     * the same position.
     */
    data class Row (
        @SerializedName("address")
        val address: String?,
        @SerializedName("avatar")
        val avatar: String?,
        @SerializedName("beingRemind")
        val beingRemind: Int?,
        @SerializedName("content")
        val content: String?,
        @SerializedName("coverImage")
        val coverImage: String?,
        @SerializedName("forwardNumber")
        val forwardNumber: Int?,
        @SerializedName("id")
        val id: String?,
        @SerializedName("images")
        val images: String?,
        @SerializedName("lat")
        val lat: String?,
        @SerializedName("lng")
        val lng: String?,
        @SerializedName("nickname")
        val nickname: String?,
        @SerializedName("releaseTime")
        val releaseTime: String?,
        @SerializedName("releaseType")
        val releaseType: Int?,
        @SerializedName("remindUser")
        val remindUser: List<DynamicUserResp>?,
        @SerializedName("userId")
        val userId: String?,
        @SerializedName("video")
        val video: String?,
        @SerializedName("wtId")
        val wtId: String?,
        @SerializedName("canSeeTagInfo")
        val canSeeTagInfo: List<Tag?>?,
        @SerializedName("canSeeUserInfo")
        val canSeeUserInfo: List<DynamicUserResp>?,
        @SerializedName("notCanSeeTagInfo")
        val notCanSeeTagInfo: List<Tag?>?,
        @SerializedName("notCanSeeUserInfo")
        val notCanSeeUserInfo: List<DynamicUserResp>?,
    ): Parcelable {
        // Kotlin evaluates the arguments left to right, so the reads happen in parameter order.
        // Each nullable Int or list starts with a flag int: 0 means null, and any other value
        // means the data follows. Reading one field out of place shifts every later field.
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.let { p ->
                val size = p.readInt()
                // The size follows the flag. Each element reads itself through DynamicUserResp's
                // creator, which mirrors the element's own writeToParcel call on the writing side.
                List(size) {
                    DynamicUserResp.CREATOR.createFromParcel(p)
                }
            },
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.let { p ->
                val size = p.readInt()
                // Tags are written with writeParcelable, so they are read back with readParcelable
                // and a class loader. An element can come back null, which the List<Tag?> type
                // allows.
                List(size) { p.readParcelable<Tag>(Row::class.java.classLoader) }
            },
            if (parcel.readInt() == 0) null else parcel.let { p ->
                val size = p.readInt()
                List(size) { DynamicUserResp.CREATOR.createFromParcel(p) }
            },
            if (parcel.readInt() == 0) null else parcel.let { p ->
                val size = p.readInt()
                List(size) { p.readParcelable<Tag>(Row::class.java.classLoader) }
            },
            if (parcel.readInt() == 0) null else parcel.let { p ->
                val size = p.readInt()
                List(size) { DynamicUserResp.CREATOR.createFromParcel(p) }
            }
        )

        /**
         * 复制为 [DynamicInfo]
         *
         * @param extraResp 动态附加信息，如点赞、评论的状态
         */
        fun toDynamicInfo(extraResp: DynamicExtraResp?, selfId: String): DynamicInfo {
            // Missing strings become "" and a missing releaseType becomes 1, wrapped in a Compose
            // mutable state. When extraResp is null, the group, like and comment lists are empty
            // and like is false. like is true only when minePraiseStatus equals 1. For images,
            // "a.jpg,b.jpg" splits into two entries, null gives an empty list, and "" gives one
            // empty entry.
            return DynamicInfo (
                id = this.id ?: "", // 动态id
                releaseType = mutableIntStateOf(this.releaseType ?: 1), // 发布类型，缺省为 1
                wtId = this.wtId ?: "",
                selfId = selfId, // 当前用户id
                nickname = this.nickname ?: "", // 昵称
                avatar = this.avatar ?: "", // 头像
                time = this.releaseTime ?: "", // 发布时间
                content = this.content ?: "", // 发送内容
                images = this.images?.split(",") ?: listOf(), // 图片列表，以逗号(,)分隔
                video = this.video ?: "", // 视频
                videoSnapShot = this.coverImage ?: "", // 视频封面
                groupList = extraResp?.groupList?.map {
                    // Groups come only from extraResp, never from the row itself.
                    it.toDynamicGroupInfo()
                } ?: listOf(), // 圈子列表
                locationInfo = if (this.address != null && this.address.isNullOrBlank().not()
                    && this.lat != null && this.lat.isNullOrBlank().not()
                    && this.lng != null && this.lng.isNullOrBlank().not()) {
                    // Location is built only when address, lat and lng are all non-blank. If any
                    // one is missing or blank, locationInfo is null.
                    DynamicInfo.LocationInfo(lat = this.lat ?: "", lng = this.lng ?: "", address = this.address ?: "")
                } else { null }, // 位置信息
                atFriendList = if (this.beingRemind != null && this.beingRemind == 1) { listOf(
                    DynamicInfo.FriendInfo(
                        wtId = selfId,
                        nickname = "",
                        avatar = ""
                    )
                ) } else {
                    // When beingRemind is 1, the list holds one entry for selfId with an empty
                    // nickname and avatar, and remindUser is ignored. Otherwise remindUser is
                    // mapped, and null gives an empty list.
                    this.remindUser?.map {
                        it.toDynamicFriendInfo()
                    } ?: listOf()
                }, // 提醒好友列表
                like = extraResp?.minePraiseStatus != null && extraResp.minePraiseStatus == 1, // 我点赞了？true：false
                likeFriendList = extraResp?.praiseList?.map {
                    it.toDynamicFriendInfo()
                } ?: listOf(), // 点赞列表
                commentList = extraResp?.commentsList?.map {
                    it.toDynamicCommentInfo()
                } ?: listOf(), // 评论列表
                visibleTagList = if (this.releaseType == 3) { this.canSeeTagInfo?.filterNotNull() ?: listOf() } else { listOf() }, // 谁可以看见标签
                visibleFriendList = if (this.releaseType == 3) { this.canSeeUserInfo?.map {
                    // The visibility lists depend on the raw releaseType, not the defaulted one. A
                    // value of 3 fills the visible tag and friend lists, and 4 fills the invisible
                    // ones. Any other value, including null, leaves all four empty. Null tag
                    // entries are dropped by filterNotNull.
                    it.toDynamicFriendInfo()
                } ?: listOf() } else { listOf() }, // 谁可以看见好友
                invisibleTagList = if (this.releaseType == 4) { this.notCanSeeTagInfo?.filterNotNull() ?: listOf() } else { listOf() }, // 谁不可以看见标签
                invisibleFriendList = if (this.releaseType == 4) { this.notCanSeeUserInfo?.map {
                    it.toDynamicFriendInfo()
                } ?: listOf() } else { listOf() } // 谁不可以看见好友
            )
        }

        // Writes fields in the order the Parcel constructor reads them. A null Int writes only 0,
        // and a present one writes 1 and then the value. For example, releaseType 3 writes 1 then
        // 3.
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(address)
            parcel.writeString(avatar)
            if (beingRemind == null) parcel.writeInt(0)
            else { parcel.writeInt(1); parcel.writeInt(beingRemind) }
            parcel.writeString(content)
            parcel.writeString(coverImage)
            if (forwardNumber == null) parcel.writeInt(0)
            else { parcel.writeInt(1); parcel.writeInt(forwardNumber) }
            parcel.writeString(id)
            parcel.writeString(images)
            parcel.writeString(lat)
            parcel.writeString(lng)
            parcel.writeString(nickname)
            parcel.writeString(releaseTime)
            if (releaseType == null) parcel.writeInt(0)
            else { parcel.writeInt(1); parcel.writeInt(releaseType) }
            // A present list writes flag 1, then its size, then each element through the element's
            // own writeToParcel. No class name is stored, so the reader must call
            // DynamicUserResp.CREATOR directly.
            if (remindUser == null) parcel.writeInt(0)
            else { parcel.writeInt(1); parcel.writeInt(remindUser.size); remindUser.forEach { it.writeToParcel(parcel, flags) } }
            parcel.writeString(userId)
            parcel.writeString(video)
            parcel.writeString(wtId)
            // Tag elements use writeParcelable, which stores class information and accepts null
            // elements. This pairs with readParcelable on the reading side.
            if (canSeeTagInfo == null) parcel.writeInt(0)
            else { parcel.writeInt(1); parcel.writeInt(canSeeTagInfo.size); canSeeTagInfo.forEach { parcel.writeParcelable(it, flags) } }
            if (canSeeUserInfo == null) parcel.writeInt(0)
            else { parcel.writeInt(1); parcel.writeInt(canSeeUserInfo.size); canSeeUserInfo.forEach { it.writeToParcel(parcel, flags) } }
            if (notCanSeeTagInfo == null) parcel.writeInt(0)
            else { parcel.writeInt(1); parcel.writeInt(notCanSeeTagInfo.size); notCanSeeTagInfo.forEach { parcel.writeParcelable(it, flags) } }
            if (notCanSeeUserInfo == null) parcel.writeInt(0)
            else { parcel.writeInt(1); parcel.writeInt(notCanSeeUserInfo.size); notCanSeeUserInfo.forEach { it.writeToParcel(parcel, flags) } }
        }

        // Returns 0, meaning the row carries no file descriptors.
        override fun describeContents(): Int {
            return 0
        }

        // Naming the companion CREATOR makes it a static field called CREATOR on Row, which is
        // where the Parcelable machinery looks for the creator.
        companion object CREATOR : Parcelable.Creator<Row> {
            override fun createFromParcel(parcel: Parcel): Row {
                return Row(parcel)
            }

            override fun newArray(size: Int): Array<Row?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The count must come before the rows so the constructor knows how many to read, and total
     * comes last to match that order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(rows.size)
        rows.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(total)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The creator delegates to the Parcel constructor. newArray returns a null-filled array of the
     * requested size.
     */
    companion object CREATOR : Parcelable.Creator<DynamicListResp> {
        override fun createFromParcel(parcel: Parcel): DynamicListResp {
            return DynamicListResp(parcel)
        }

        override fun newArray(size: Int): Array<DynamicListResp?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Holds one feed post ("dynamic"): its author, text, media, release scope, likes, comments and
 * visibility lists, and carries it between Android components as a Parcel. At construction, init
 * builds two styled Compose texts, atText and likeText, from the mention and like lists. Each name
 * in them is a clickable link that opens a user card through an AccountService found by router
 * path. writeToParcel and CREATOR must keep exactly the same field order. Each list is written as
 * a count followed by its elements, and the optional location as a 0/1 flag followed by its
 * fields. The nested LocationInfo, FriendInfo and CommentInfo types use the same field-by-field
 * string pattern.
 */
package com.prirolix.bis.friends.model

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.Stable
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import com.prirolix.api.account.AccountService
import com.prirolix.api.account.Tag
import com.prirolix.bis.common.utils.toMoment
import com.prirolix.bis.friends.R
import com.prirolix.lib.base.BaseApp
import com.prirolix.lib.base.extension.router
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.parcelize.parcelableCreator

/**
 * @Description 动态
 */
@Stable
data class DynamicInfo(
    val id: String,  // id
    val releaseType: MutableIntState, // 发布范围
    val wtId: String, // 发布者ID
    private val selfId: String, // 我的ID
    val nickname: String, // 发布者昵称
    val avatar: String, // 发布者头像
    val time: String, // 发布时间
    val content: String, // 内容
    val images: List<String>, // 图片
    val video: String, // 视频
    val videoSnapShot: String, // 视频截图
    val groupList: List<DynamicGroupInfo>, // 圈子列表
    val like: Boolean, // 是否点赞
    val locationInfo: LocationInfo?,  // 位置信息
    val atFriendList: List<FriendInfo>, // 有人@的好友列表 点击后打开用户名片
    val likeFriendList: List<FriendInfo>, // 点赞好友列表 超过10位时只显示前10位并附加人数
    val commentList: List<CommentInfo>, // 评论列表
    val visibleTagList: List<Tag>, // 可见标签
    val visibleFriendList: List<FriendInfo>, // 可见朋友列表
    val invisibleTagList: List<Tag>, // 不可见标签
    val invisibleFriendList: List<FriendInfo>, // 不可见朋友列表
) : Parcelable {

    /**
     * Release scope codes for releaseType: 3 and 4 are the scopes named for the visible and
     * invisible tag and friend lists.
     */
    companion object {
        const val RELEASE_TYPE_PUBLIC = 1 // 公开
        const val RELEASE_TYPE_PRIVATE = 2 // 私密
        const val RELEASE_TYPE_PART_VISIBLE = 3 // 仅谁可见
        const val RELEASE_TYPE_PART_INVISIBLE = 4 // 不给谁可见

        @JvmField
        val CREATOR = object : Parcelable.Creator<DynamicInfo> {
            // Reads fields in the order writeToParcel wrote them. Each string is forced non-null
            // with !!, so a null string in the parcel throws here. Each list reads its count and
            // then calls the element creator that many times, so a count of 2 reads two FriendInfo
            // blocks. A location flag of 0 gives null.
            override fun createFromParcel(parcel: Parcel): DynamicInfo {
                return DynamicInfo(
                    parcel.readString()!!,
                    parcel.readValue(DynamicInfo::class.java.getClassLoader()) as MutableIntState,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.createStringArrayList()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    List(parcel.readInt()) { parcelableCreator<DynamicGroupInfo>().createFromParcel(parcel) },
                    parcel.readInt() != 0,
                    parcel.takeIf { it.readInt() != 0 }?.let { LocationInfo.CREATOR.createFromParcel(parcel) },
                    List(parcel.readInt()) { FriendInfo.CREATOR.createFromParcel(parcel) },
                    List(parcel.readInt()) { FriendInfo.CREATOR.createFromParcel(parcel) },
                    List(parcel.readInt()) { CommentInfo.CREATOR.createFromParcel(parcel) },
                    List(parcel.readInt()) {parcel.readParcelable<Tag>(DynamicInfo::class.java.classLoader)!!},
                    List(parcel.readInt()) { FriendInfo.CREATOR.createFromParcel(parcel) },
                    List(parcel.readInt()) {parcel.readParcelable<Tag>(DynamicInfo::class.java.classLoader)!!},
                    List(parcel.readInt()) { FriendInfo.CREATOR.createFromParcel(parcel) },
                )
            }

            // Required by Parcelable.Creator; returns an array of the requested size filled with
            // nulls.
            override fun newArray(size: Int): Array<DynamicInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Stays empty when atFriendList is empty, so callers can check its length instead of the list.
     */
    val atText: AnnotatedString

    /**
     * Empty when nobody has liked the post; otherwise it holds up to ten linked names plus an
     * optional count suffix.
     */
    val likeText: AnnotatedString

    /**
     * Both texts are computed once from the constructor values, so copy() rebuilds them from the
     * new instance's own lists.
     */
    init {
        atText = buildAnnotatedString {
            if (atFriendList.isNotEmpty()) {
                // A resource prefix comes first, then the mentioned names in semi-bold.
                append(BaseApp.application.getString(R.string.dynamic_detail_at))
                withStyle(SpanStyle(fontWeight = FontWeight.SemiBold)) {
                    appendFriendName(this, atFriendList, selfId)
                }
            }
        }

        likeText = buildAnnotatedString {
            if (likeFriendList.isNotEmpty()) {
                // Only the first ten names are shown. With 13 likes, ten names appear, followed by
                // the dynamic_detail_like string formatted with 13.
                appendFriendName(this, likeFriendList.take(10), selfId)
                if (likeFriendList.size > 10) {
                    // The count suffix is given Normal weight explicitly, so it is styled apart
                    // from the linked names.
                    withStyle(SpanStyle(fontWeight = FontWeight.Normal)) {
                        append(
                            BaseApp.application.getString(
                                R.string.dynamic_detail_like,
                                likeFriendList.size
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Parses time with the fixed pattern in Locale.CHINA, turns the epoch milliseconds into a
     * Duration and hands it to toMoment. Any parse failure, such as a time missing its HH:mm:ss
     * part, returns an empty string instead of throwing. Creating a formatter on each call means
     * no SimpleDateFormat instance is shared between threads.
     */
    fun getMoment(): String {
        // 按yyyy-MM-dd HH:mm:ss格式解析发布时间字符串
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
        return try {
            // parse may return null; that case also exits with an empty string.
            val date = format.parse(time) ?: return ""
            date.time.milliseconds.toMoment()
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Appends the names from friendList, each wrapped in a Clickable link tagged "id". The
     * listener checks that tag and opens the user card for that entry's wtId. When an entry's wtId
     * equals selfId, the dynamic_detail_mine string is shown instead of the nickname. The selfId
     * parameter shadows the property of the same name.
     */
    private fun appendFriendName(
        builder: AnnotatedString.Builder,
        friendList: List<FriendInfo>,
        selfId: String
    ) {
        // The separator goes before every name except the first, giving "A、B、C".
        friendList.forEachIndexed { index, friendInfo ->
            if (index > 0) builder.append("、")
            builder.withLink(
                LinkAnnotation.Clickable("id", linkInteractionListener = {
                    when ((it as LinkAnnotation.Clickable).tag) {
                        "id" -> toUserCard(friendInfo.wtId)
                    }
                }
                )
            ) {
                append(if (friendInfo.wtId == selfId)
                    BaseApp.application.getString(R.string.dynamic_detail_mine) else friendInfo.nickname
                )
            }
        }
    }

    /**
     * Looks up AccountService through the router. If navigation yields null or another type, the
     * safe cast gives null and the click does nothing. The literal 1 is passed through unchanged.
     */
    private fun toUserCard(wtId: String) {
        (router().build("/account/accountService").navigation() as? AccountService)
            ?.toUserCard(wtId, 1)
    }

    /**
     * Returns 0 because the post writes no file descriptors or other special objects.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Group elements are written with their own writeToParcel and read back through
     * parcelableCreator, so no class name is stored for them.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        // releaseType goes through writeValue here and is read with readValue followed by a cast
        // to MutableIntState.
        writeValue(releaseType)
        writeString(wtId)
        writeString(selfId)
        writeString(nickname)
        writeString(avatar)
        writeString(time)
        writeString(content)
        // Paired with createStringArrayList in CREATOR.
        dest.writeStringList(images)
        writeString(video)
        writeString(videoSnapShot)
        writeInt(groupList.size)
        groupList.forEach { it.writeToParcel(this, flags) }
        // Stored as 1 or 0. The reader treats any nonzero value as true.
        writeInt(if (like) 1 else 0)
        // The presence flag lets CREATOR decide whether a LocationInfo follows.
        if (locationInfo == null) {
            writeInt(0)
        } else {
            writeInt(1)
            locationInfo.writeToParcel(this, flags)
        }
        writeInt(atFriendList.size)
        atFriendList.forEach { it.writeToParcel(this, flags) }
        writeInt(likeFriendList.size)
        likeFriendList.forEach { it.writeToParcel(this, flags) }
        writeInt(commentList.size)
        commentList.forEach { it.writeToParcel(this, flags) }
        writeInt(visibleTagList.size)
        // Tags use writeParcelable, which also records their class, so CREATOR reads them with
        // readParcelable and a class loader. Friends are written bare and read with
        // FriendInfo.CREATOR.
        visibleTagList.forEach { writeParcelable(it, flags) }
        writeInt(visibleFriendList.size)
        visibleFriendList.forEach { it.writeToParcel(this, flags) }
        writeInt(invisibleTagList.size)
        invisibleTagList.forEach { writeParcelable(it, flags) }
        writeInt(invisibleFriendList.size)
        invisibleFriendList.forEach { it.writeToParcel(this, flags) }
    }

    /**
     * Post location with coordinates kept as strings. Its three strings are parceled in the order
     * lat, lng, address.
     */
    @Stable
    data class LocationInfo(
        val lat: String,
        val lng: String,
        val address: String,
    ) : Parcelable {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<LocationInfo> {
                // Reads the three strings in write order; a null in any of them throws through !!.
                override fun createFromParcel(parcel: Parcel): LocationInfo {
                    return LocationInfo(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                    )
                }

                override fun newArray(size: Int): Array<LocationInfo?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(lat)
            writeString(lng)
            writeString(address)
        }
    }

    /**
     * A person in the mention, like and visibility lists. Its wtId is compared with selfId and
     * used to open the user card.
     */
    @Stable
    data class FriendInfo(
        val wtId: String,
        val nickname: String,
        val avatar: String,
    ) : Parcelable {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<FriendInfo> {
                override fun createFromParcel(parcel: Parcel): FriendInfo {
                    return FriendInfo(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                    )
                }

                override fun newArray(size: Int): Array<FriendInfo?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The field order here must match FriendInfo.CREATOR, which the parent post calls directly
         * for each list element.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(wtId)
            writeString(nickname)
            writeString(avatar)
        }
    }

    /**
     * A comment on the post. Its seven strings are written and read in the same order, and each
     * one is required to be non-null when read.
     */
    @Stable
    data class CommentInfo(
        val id: String,
        val wtId: String,
        val nickname: String,
        val avatar: String,
        val replyNickname: String,
        val content: String,
        val time: String,
    ) : Parcelable {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<CommentInfo> {
                override fun createFromParcel(parcel: Parcel): CommentInfo {
                    return CommentInfo(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                    )
                }

                override fun newArray(size: Int): Array<CommentInfo?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(id)
            writeString(wtId)
            writeString(nickname)
            writeString(avatar)
            writeString(replyNickname)
            writeString(content)
            writeString(time)
        }
    }

}

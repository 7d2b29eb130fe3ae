/*
 * Keeps one conversation row as plain fields plus Compose state holders, and converts it into the
 * bean shapes that other pages accept: a chat-jump bean, a select item and a group-management
 * item. Every converter and the index key take the display name from showName, which prefers the
 * attached IM conversation's show name, then the title text, then an empty string. The title's
 * group prefix therefore shows up only when no IM conversation is attached. Sorting reads the pin
 * state, orderKey and lastMessageTime.
 */
package com.prirolix.bis.message.repo.model

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.AnnotatedString
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMMessage
import com.prirolix.api.contacts.IndexBean
import com.prirolix.bis.common.datamodel.UserVipInfo
import com.prirolix.bis.common.ui.contacts.model.SelectData
import com.prirolix.bis.common.utils.JumpChatBean
import com.prirolix.bis.message.ui.group.add.UIConversationData

/**
 * 会话列表的一项，由 ConversationUtils 从 IM 会话转换而来；列表、折叠、选择、搜索和转发页面共用。
 * 界面读取的字段是 Compose 状态，修改后对应的行会重组。
 * 相等与哈希只看 conversationId；排序为置顶在前，其余按 orderKey（最近活动）从新到旧。
 */
class ConversationInfo : IndexBean(), Comparable<ConversationInfo> {

    /** 转换来源的 IM 会话 */
    var conversation: V2TIMConversation? = null

    /** 会话 id，"c2c_" 或 "group_" 加对方 id */
    var conversationId: String = ""

    /** 单聊为对方 userID，群聊为 groupID */
    var id: String = ""

    var isGroup: Boolean = false

    var groupType: String? = null

    /** 列表显示的标题，群聊带群标识前缀 */
    var title: AnnotatedString? = null

    var iconPath: String? = null

    var iconUrlList: MutableList<Any?>? = null

    var draft: DraftInfo? = null

    var orderKey: Long = 0

    var atInfoText: String? = null

    /** 1 @我，2 @所有人，3 两者都有，0 没有 */
    var atType: Int = 0

    var isMarkFold: Boolean = false

    var isMarkUnread: Boolean = false

    var isMarkHidden: Boolean = false

    var isMarkStar: Boolean = false

    /** 本地标记的未读（不经过 IM） */
    var isMarkLocalUnread: Boolean = false

    val unRead: MutableState<Int> = mutableStateOf(0)

    val top: MutableState<Boolean> = mutableStateOf(false)

    /** 最后一条消息的时间（秒），没有消息时为 0 */
    val lastMessageTime: MutableState<Long> = mutableStateOf(0L)

    val lastMessage: MutableState<V2TIMMessage?> = mutableStateOf(null)

    /** 最后一条消息（或草稿、@提示）的预览文字 */
    val messageText: MutableState<AnnotatedString> = mutableStateOf(AnnotatedString(""))

    /** 免打扰 */
    val showDisturbIcon: MutableState<Boolean> = mutableStateOf(false)

    /** 单聊对方的会员信息 */
    val vipInfo: MutableState<UserVipInfo?> = mutableStateOf(null)

    /** 选择模式下是否选中 */
    val isCheck: MutableState<Boolean> = mutableStateOf(false)

    /** 选择页面中能否选择（已在分组中的会话不能再选） */
    val enableSelect: MutableState<Boolean> = mutableStateOf(true)

    /** 会话所在的 IM 会话分组名 */
    val conversationGroupList: List<String>?
        get() = conversation?.conversationGroupList

    /** 客服助手会话 */
    fun isHelp(): Boolean = id.contains("wisperHelper")

    /** 官方客服会话 */
    fun isCust(): Boolean = id.contains("cust")

    /** 不带群标识的名称 */
    private fun showName(): String = conversation?.showName ?: title?.text ?: ""

    /**
     * A missing icon becomes an empty string. With no draft, both draft fields are passed as null.
     * isKefu and isHelp come from substring checks on id, so any id that contains those fragments
     * is flagged.
     */
    fun toJumpChatBean(): JumpChatBean = JumpChatBean(
        id,
        showName(),
        iconPath ?: "",
        isGroup,
        draft?.draftText,
        draft?.draftTime,
        groupType,
        isKefu = isCust(),
        isHelp = isHelp()
    )

    fun toSelectData(): SelectData = SelectData(showName(), iconPath ?: "", id, isGroup)

    fun toUIConversationMangerBean(): UIConversationData =
        UIConversationData(conversationId, iconPath ?: "", showName(), id)

    /**
     * The letter index and sort key use the display name rather than the title, so the group
     * prefix does not affect a row's index letter when a conversation is attached.
     */
    override fun getIndexKey(): String = showName()

    override fun getIdStr(): String = conversationId

    /**
     * Example: a pinned row with orderKey 5 sorts before an unpinned row with orderKey 9. Between
     * two unpinned rows, orderKey 9 comes before 5. Equal orderKeys fall back to lastMessageTime,
     * larger first.
     */
    override fun compareTo(other: ConversationInfo): Int = when {
        top.value != other.top.value -> if (top.value) -1 else 1
        orderKey != other.orderKey -> other.orderKey.compareTo(orderKey)
        else -> other.lastMessageTime.value.compareTo(lastMessageTime.value)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ConversationInfo) return false
        return conversationId == other.conversationId
    }

    /**
     * Built from the same single field as equals, so the two stay consistent. Changing
     * conversationId while the object sits in a hash set or map key would leave it under its old
     * hash.
     */
    override fun hashCode(): Int = conversationId.hashCode()

    override fun toString(): String =
        "ConversationInfo(conversationId=$conversationId, title=${title?.text}, unRead=${unRead.value}, top=${top.value})"
}

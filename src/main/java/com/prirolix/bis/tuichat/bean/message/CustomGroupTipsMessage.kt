/*
 * Builds a group notice from a custom IM message. onProcessMessage parses the custom element's
 * JSON into GroupTips, and assembleExtra renders it as one line of text. That text's string form
 * becomes extra, the value onGetDisplayString returns. The wording is chosen by detailType, and
 * user lists go through appendUserNameList, which caps how many names are written. All action
 * flags are off for these notices.
 */
package com.prirolix.bis.tuichat.bean.message

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.SpannedString
import com.tencent.imsdk.v2.V2TIMMessage
import com.prirolix.bis.timcommon.bean.TUIMessageBean
import com.prirolix.bis.timcommon.bean.TUIReplyQuoteBean
import com.prirolix.bis.tuichat.TUIChatConstants
import com.prirolix.bis.tuichat.bean.message.reply.NameCardReplyQuoteBean
import com.prirolix.api.utils.MoshiUtil
import java.io.Serializable
import java.lang.reflect.ParameterizedType

/**
 * 群提示消息
 */
class CustomGroupTipsMessage : TUIMessageBean() {
    /**
     * Null until onProcessMessage runs, and also when the JSON cannot be parsed.
     */
    var groupTips: GroupTips? = null

    //显示摘要
    override fun onGetDisplayString(): String? {
        return extra
    }

    override fun onProcessMessage(v2TIMMessage: V2TIMMessage) {
        val data = v2TIMMessage.customElem?.data ?: byteArrayOf()
        val dataJson = String(data)
        // 通过匿名子类取得泛型的实际类型后再解析
        val group: GroupTips? = try {
            val genericSuperclass =
                object : MoshiUtil.MoshiTypeReference<GroupTips>() {}.javaClass.genericSuperclass
            val type = (genericSuperclass as ParameterizedType).actualTypeArguments.first()
            MoshiUtil.moshi.adapter<GroupTips>(type).fromJson(dataJson)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        groupTips = group
        // A null groupTips renders as empty text, so extra becomes an empty string rather than
        // null.
        extra = assembleExtra(groupTips).toString()
    }

    override val enableDelete: Boolean
        get() = false
    override val enableMultiSelect: Boolean
        get() = false

    override val enableForward: Boolean
        get() = false

    override val enableCopy: Boolean
        get() = false

    override val enableQuote: Boolean
        get() = false

    override val enableCollect: Boolean
        get() = false

    override val enableRevoke: Boolean
        get() = false

    override val enableConvertText: Boolean
        get() = false

    override val enableSpeakMode: Boolean
        get() = false

    override val enableTop: Boolean
        get() = false

    override fun getReplyQuoteBeanClass(): Class<out TUIReplyQuoteBean<TUIMessageBean>> {
        return NameCardReplyQuoteBean::class.java
    }

    /**
     * Returns the raw content field; it is empty when nothing was parsed or when content is null.
     */
    fun getContent(): String {
        return groupTips?.content ?: ""
    }


    /**
     * Each branch writes names and fixed phrases in a set order, and a detailType not listed in
     * the when leaves the builder empty. For inviteToGroup with actor A, operated users [B, C] and
     * content X, the result is "A  邀请 B、C 加入 X". The double space comes from the trailing space
     * that appendUserName adds after the actor's name.
     */
    private fun assembleExtra(tipsInfo: GroupTips?): SpannedString {
        tipsInfo ?: return SpannableStringBuilder().run {
            SpannedString(this)
        }
        val detailType = tipsInfo.detailType
        val actorUser = tipsInfo.operatorUser
        val operateUsers = tipsInfo.operated
        val content = tipsInfo.content
        val display = SpannableStringBuilder()
        when (detailType) {
            "GroupCustomMsg_Type_createGroup",
            "GroupCustomMsg_Type_inviteToGroup" -> {
                appendUserName(display, actorUser)
                display.append(" 邀请 ")
                appendUserNameList(display, operateUsers)
                display.append("加入 ")
                display.append(content ?: "")
            }
            "GroupCustomMsg_Type_searchJoinGroup",
            "GroupCustomMsg_Type_joinGroup",
            "GroupCustomMsg_Type_scanJoinGroup" -> {
                appendUserName(display, actorUser)
                display.append(" 加入群聊")

            }
            "GroupCustomMsg_Type_mutedMember" -> {
                appendUserName(display, actorUser)
                display.append(" 将 ")
                appendUserNameList(display, operateUsers)
                display.append(" 禁言 ")
            }
            "GroupCustomMsg_Type_withdrawMsg" -> {
                // Content is inserted between the actor's name and the affected users with no
                // separator added.
                appendUserName(display, actorUser)
                display.append(content ?: "")
                appendUserNameList(display, operateUsers)
                display.append("的消息")
            }
            "GroupCustomMsg_Type_editGroupName" -> {
                appendUserName(display, actorUser)
                display.append(" 把群名称修改为 ")
                display.append(content ?: "")
            }
            "GroupCustomMsg_Type_mutedMemberOpen" -> {
                // These two notices name no user and ignore content.
                display.append("已开启全员禁言")
            }
            "GroupCustomMsg_Type_mutedMemberClose" -> {
                display.append("已关闭全员禁言")
            }
            "GroupCustomMsg_Type_confirminviteSwitch" -> {
                appendUserName(display, actorUser)
                display.append(" ${content ?: ""}")
            }
            "GroupCustomMsg_Type_transferGroup" -> {
                appendUserName(display, actorUser)
                display.append(" 转让群主给 ")
                appendUserNameList(display, operateUsers)
            }
        }
        return SpannedString(display)
    }

    private val spanColor: Int = Color.parseColor("#FF4469FF")
    private val maxDisPlayUserCount = 3

    /**
     * Treats one user as a one-element list, so a single name still gets the trailing space.
     */
    private fun appendUserName(
        builder: SpannableStringBuilder,
        user: GroupTips.User,
    ): SpannableStringBuilder {
        return appendUserNameList(builder, listOf(user))
    }

    /**
     * Writes at most maxDisPlayUserCount names, each passed through
     * TUIChatConstants.covert2HTMLString and separated by "、". A space always follows, then the
     * total count when the list was longer. With five users A to E this gives "A、B、C 等5人"; an
     * empty list writes only the space.
     */
    private fun appendUserNameList(
        builder: SpannableStringBuilder,
        userList: List<GroupTips.User>,
    ): SpannableStringBuilder {
        userList.take(maxDisPlayUserCount).forEachIndexed { index, user ->
            builder.append(TUIChatConstants.covert2HTMLString(user.nickName))
            // Compares against the last index of the truncated list, so no separator follows the
            // final written name even when more users were cut off.
            if (index != userList.take(maxDisPlayUserCount).lastIndex) {
                builder.append("、")
            }
        }
        builder.append(" ")
        if (userList.size > maxDisPlayUserCount) {
            builder.append("等${userList.size}人")
        }
        return builder
    }

    /**
     * Models the custom element's JSON. operatorUser is the only property without a default value,
     * operated defaults to an empty list, and content may be null.
     */
    data class GroupTips(
        val type: String = "GroupCustomMsg",
        val detailType: String = "",
        val operatorUser: User,
        val operated: List<User> = listOf(),
        val content: String? = ""

    ) : Serializable {
        data class User(
            val wtId: String,
            val nickName: String
        ) : Serializable
    }
}

/*
 * Defines the built-in conversation tabs: localized labels read once through IMManager when these
 * top-level values are first used, IM SDK list filters, and a map from each label to its filter.
 * defaultList fixes the tab order. ALL has no entry in filterMap, so looking it up returns null.
 */
package com.prirolix.bis.message.service

import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMConversationListFilter
import com.prirolix.bis.message.R
import com.prirolix.lib.im.IMManager

const val CONVERSATION_GROUP_TYPE_DEFAULT_ALL = 100

const val CONVERSATION_GROUP_TYPE_DEFAULT = 101

const val CONVERSATION_GROUP_TYPE_CUSTOM = 102

val ALL = IMManager.getStr(R.string.message_all)

val SINGLE_CHAT = IMManager.getStr(R.string.message_single_chat)

val GROUP_CHAT = IMManager.getStr(R.string.message_group_chat)

val UNREAD_CHAT = IMManager.getStr(R.string.message_unread)

val AT_ME_CHAT = IMManager.getStr(R.string.message_at_mine)

val UNREAD_FILTER = V2TIMConversationListFilter().apply {
    setHasUnreadCount(true)
}

val C2CFilter = V2TIMConversationListFilter().apply {
    setConversationType(V2TIMConversation.V2TIM_C2C)
}

val GroupFilter = V2TIMConversationListFilter().apply {
    setConversationType(V2TIMConversation.V2TIM_GROUP)
}

val ATFilter = V2TIMConversationListFilter().apply {
    setHasGroupAtInfo(true)
}

/**
 * Keyed by the localized label text, so a lookup must pass the same string held in these vals.
 */
val filterMap: Map<String, V2TIMConversationListFilter> = mutableMapOf<String, V2TIMConversationListFilter>().also {
    it[SINGLE_CHAT]  = C2CFilter
    it[GROUP_CHAT] = GroupFilter
    it[UNREAD_CHAT] = UNREAD_FILTER
    it[AT_ME_CHAT] = ATFilter
}

val defaultList: List<String> = mutableListOf(ALL, SINGLE_CHAT, GROUP_CHAT, UNREAD_CHAT, AT_ME_CHAT)

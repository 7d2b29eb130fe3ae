package com.prirolix.bis.contacts.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import com.prirolix.bis.common.websocket.GroupNotify
import com.prirolix.bis.contacts.R

/**
 * 通讯录顶部入口
 * pos：1 新的朋友 2 群聊 3 群通知 4 群发助手 5 标签；messageNum 为角标数，groupNotify 为群通知各类未读数
 */
data class ContactsTopBean(
    val pos: Int = 1,
    @DrawableRes val icon: Int = R.drawable.contacts_list_add_friend,
    @StringRes val title: Int = R.string.contacts_new_fried,
    val messageNum: MutableIntState = mutableIntStateOf(0),
    val groupNotify: MutableState<GroupNotify> = mutableStateOf(GroupNotify()),
)

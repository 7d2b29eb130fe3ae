@file:JvmName("UserCardFriendViewModelKt")

package com.prirolix.bis.account.ui.friend

/**
 * 名片
 */
const val REQUEST_CODE_SELECT_NAME_CARD = 4371

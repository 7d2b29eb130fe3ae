/*
 * Constants for content kinds and recipient kinds used by SendViewModel.
 */
@file:JvmName("SendViewModelKt")

package com.prirolix.bis.contacts.ui.mass.send

val TXT = 2
val IMG = 1

// 0好友 1群 2标签
val SEND_TYPE_USER = 0
val SEND_TYPE_GROUP = 1
val SEND_TYPE_TAG = 2

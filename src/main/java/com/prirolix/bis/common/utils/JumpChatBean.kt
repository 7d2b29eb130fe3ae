/*
 * A mutable data holder: id, title, iconPath and isGroup must be given, and every other field
 * defaults to null, an empty string or false.
 */
package com.prirolix.bis.common.utils

data class JumpChatBean(
    var id: String,
    var title: String,
    var iconPath: String,
    var isGroup: Boolean,
    var draftText: String? = null,
    var draftTime: Long? = null,
    var groupType: String?="",
    var locateMessage: Any? = null,
    var isYunXin: Boolean = false,
    var remark: String? = null,
    var isKefu: Boolean = false,
    var isHelp: Boolean = false
)

package com.prirolix.bis.message.repo.model

import com.prirolix.bis.common.ui.contacts.model.SelectData

/**
 * 转发确认弹窗的内容：转发的目标会话和给对方的留言。
 */
data class ForwardDialogInfo(
    val targetList: List<SelectData>,
    val leaveMessage: String = "",
)

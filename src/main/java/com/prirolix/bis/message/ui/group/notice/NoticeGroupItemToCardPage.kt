/*
 * Binds one notice item to toCardPage and forwards it only when isSelectedModel is false; the flag
 * is fixed when the object is built, so a new instance is needed when it changes.
 */
package com.prirolix.bis.message.ui.group.notice

import com.prirolix.bis.message.repo.model.GroupNoticeResp

class NoticeGroupItemToCardPage(
    private val isSelectedModel: Boolean,
    private val toCardPage: (GroupNoticeResp) -> Unit,
    private val groupItem: GroupNoticeResp
) : Function0<Unit> {
    override fun invoke() {
        //选择模式不可以
        if (!isSelectedModel) toCardPage(groupItem)
    }
}

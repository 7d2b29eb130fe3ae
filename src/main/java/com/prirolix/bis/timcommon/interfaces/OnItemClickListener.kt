package com.prirolix.bis.timcommon.interfaces

import android.view.View
import com.prirolix.bis.timcommon.bean.TUIMessageBean

/**
 * 消息列表条目的点击事件，由消息 holder 回调给聊天界面
 */
interface OnItemClickListener {

    /** 长按消息，view 为弹出菜单的锚点 */
    fun onMessageLongClick(view: View, position: Int, messageInfo: TUIMessageBean)

    /** 点击消息内容（多选模式下为选中消息） */
    fun onMessageClick(view: View, position: Int, messageInfo: TUIMessageBean)

    /** 点击发送人头像 */
    fun onUserIconClick(view: View, position: Int, messageInfo: TUIMessageBean)

    /** 撤回提示中的“重新编辑” */
    fun onReEditRevokeMessage(view: View, position: Int, messageInfo: TUIMessageBean)

    /** 删除好友提示中的“申请添加好友” */
    fun onClickAddFriend(view: View, position: Int, messageInfo: TUIMessageBean)

    /** 点击发送失败的图标 */
    fun onSendFailBtnClick(view: View, position: Int, messageInfo: TUIMessageBean)

    /** 点击群提示消息中的用户名 */
    fun onCustomGroupTipsUserClick(userId: String, nickname: String, messageInfo: TUIMessageBean)
}

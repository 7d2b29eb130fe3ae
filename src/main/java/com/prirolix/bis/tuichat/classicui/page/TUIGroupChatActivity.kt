/*
 * Group chat screen that supplies TuiGroupChatViewModel and, once the chat is set up, loads the
 * group info and the title bar subtitle.
 */
package com.prirolix.bis.tuichat.classicui.page

import com.prirolix.bis.tuichat.bean.ChatInfo
import com.prirolix.bis.tuichat.classicui.viewmodel.TuiChatViewModel
import com.prirolix.bis.tuichat.classicui.viewmodel.TuiGroupChatViewModel

/**
 * 群聊页面：另外加载群资料（公告、禁言、通话开关）与成员数
 */
class TUIGroupChatActivity : TUIBaseChatActivity() {
    override fun getViewModelClass(): Class<out TuiChatViewModel> = TuiGroupChatViewModel::class.java

    /**
     * The cast below holds because getViewModelClass returns TuiGroupChatViewModel for this
     * activity.
     */
    override fun onChatInfoReady(chatInfo: ChatInfo) {
        (chatViewmodel as TuiGroupChatViewModel).getGroupInfo()
        chatViewmodel.setTitleBarSubTile()
    }
}

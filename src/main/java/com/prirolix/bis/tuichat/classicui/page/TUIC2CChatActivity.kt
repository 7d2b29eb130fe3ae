/*
 * One-to-one chat screen that follows the base flow with the plain TuiChatViewModel and no extra
 * loading.
 */
package com.prirolix.bis.tuichat.classicui.page

import com.prirolix.bis.tuichat.classicui.viewmodel.TuiChatViewModel

/**
 * 单聊页面
 */
class TUIC2CChatActivity : TUIBaseChatActivity() {
    override fun getViewModelClass(): Class<out TuiChatViewModel> = TuiChatViewModel::class.java
}

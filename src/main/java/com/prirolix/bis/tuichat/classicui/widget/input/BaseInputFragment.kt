/*
 * Base fragment for chat input panels; withChatLayout stores an optional chat layout and returns
 * the same fragment so calls can be chained.
 */
package com.prirolix.bis.tuichat.classicui.widget.input

import com.prirolix.bis.timcommon.component.fragments.BaseFragment
import com.prirolix.bis.tuichat.classicui.interfaces.IChatLayout

/**
 * 输入控件Fragment
 */
open class BaseInputFragment : BaseFragment() {
    var chatLayout: IChatLayout? = null

    fun withChatLayout(chatLayout: IChatLayout): BaseInputFragment {
        this.chatLayout = chatLayout
        return this
    }
}

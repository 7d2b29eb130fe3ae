/*
 * A vertical container that inflates the more-panel layout into itself and exposes its binding, so
 * the host can fill the pages and the indicator dots.
 */
package com.prirolix.bis.tuichat.classicui.widget.input.inputmore

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.prirolix.bis.chat.databinding.ChatInputmoreLayoutBinding

/**
 * “更多”面板的容器：分页区与页码指示点
 */
class InputMoreLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToParent set to true, so the layout becomes this view's child.
     */
    val binding: ChatInputmoreLayoutBinding =
        ChatInputmoreLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        orientation = VERTICAL
    }
}

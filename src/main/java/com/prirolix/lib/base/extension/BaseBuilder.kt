/*
 * Collects spans and, when build() makes the SpannableString, applies each one to the whole of a
 * fixed text.
 */
package com.prirolix.lib.base.extension

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View

abstract class BaseBuilder(private val text: String) {

    protected val mSpanList = mutableListOf<Any>()

    /**
     * 字团点击事件
     * (view: View)->
     */
    fun setClickSpan(block: (view: View) -> Unit) {
        mSpanList.add(object : ClickableSpan() {
            override fun onClick(widget: View) {
                block(widget)
            }
        })
    }

    internal open fun build(): SpannableString {
        val string = SpannableString(text)
        mSpanList.forEach {
            // Every span covers the full text, from 0 to its length, and the exclusive flags keep
            // text inserted at either edge out of the span.
            string.setSpan(it, 0, this.text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return string
    }
}

/*
 * One text piece for RichTextBuilder: each style property assignment or method call appends a span
 * to the inherited mSpanList rather than keeping the value.
 */
package com.prirolix.lib.base.extension

import android.text.style.AbsoluteSizeSpan
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan

class TextBuilder(//输入内容
    text: String
) : BaseBuilder(text) {

    // 字体大小
    // 字体颜色
    // 背景颜色
    // 字体风格

    /**
     * 获取字体大小
     */
    var textSize = 0
        /**
         * 设置字体大小
         */
        set(value) {
            // The size is in pixels because the dip flag is false; for example, textSize = 30
            // gives a 30px span.
            mSpanList.add(AbsoluteSizeSpan(value, false))
        }

    /**
     * 获取字体颜色
     */
    var textColor = 0
        /**
         * 设置字体颜色
         */
        set(value) {
            // Assigning twice adds two spans instead of replacing the first.
            mSpanList.add(ForegroundColorSpan(value))
        }

    /**
     * 获取背景颜色
     */
    var backgroundColor = 0
        /**
         * 设置背景颜色
         */
        set(value) {
            mSpanList.add(BackgroundColorSpan(value))
        }

    /**
     * 获取字体风格
     */
    var textStyle = 0
        /**
         * 设置字体风格
         */
        set(value) {
            // Expects a Typeface style constant such as Typeface.BOLD.
            mSpanList.add(StyleSpan(value))
        }


    /**
     * 设置删除线
     */
    fun setStrikeThroughSpan() {
        mSpanList.add(StrikethroughSpan())
    }

    /**
     * 设置下划线
     */
    fun setUnderlineSpan() {
        mSpanList.add(UnderlineSpan())
    }


}

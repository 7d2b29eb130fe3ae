package com.prirolix.bis.timcommon.component

import android.content.Context
import android.util.AttributeSet

/**
 * 简约风格标题栏，与 TitleBarLayout 相同的返回按钮与标题
 */
class MinimalistTitleBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : TitleBarLayout(context, attrs)

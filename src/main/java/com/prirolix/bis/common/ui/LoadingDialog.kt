/*
 * Shows a blocking, non-cancelable progress dialog whose visibility is reference-counted. Each
 * showing() call raises a counter and opens the dialog if it is hidden. dismiss() closes it only
 * once every earlier showing() has been matched. The dialog and its default view are built lazily
 * on first use, from layoutId if one is given, otherwise from a padded rounded box holding a white
 * indeterminate spinner.
 */
package com.prirolix.bis.common.ui

import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.compose.ui.graphics.toArgb
import com.prirolix.lib.base.extension.dimAmount
import com.prirolix.lib.base.extension.px
import com.prirolix.lib.base.extension.transparentBackground
import com.prirolix.lib.base.ui.theme.TEXT_00000000

class LoadingDialog(
    context: Context,
    layoutId: Int? = null
) {

    /**
     * Number of unmatched showing() calls; it never drops below zero because dismiss() decrements
     * only while it is positive.
     */
    private var mCount = 0

    private val mContentView by lazy {
        LinearLayout(context).apply {
            // -2 is WRAP_CONTENT for both width and height.
            layoutParams = ViewGroup.LayoutParams(-2, -2)
            gravity = Gravity.CENTER
            val paddingPx = 30.px
            setPadding(paddingPx, paddingPx, paddingPx, paddingPx)
            background = GradientDrawable().apply {
                cornerRadius = 9.px.toFloat()
                setColor(TEXT_00000000.toArgb())
            }
            // 进度条
            addView(ProgressBar(context).apply {
                layoutParams = ViewGroup.LayoutParams(-2, -2)
                indeterminateTintList = ColorStateList.valueOf(Color.parseColor("#FFFFFF"))
            })
        }
    }

    private val mDialog by lazy {
        Dialog(context).apply {
            if (layoutId == null) {
                setContentView(mContentView)
            } else {
                setContentView(layoutId)
            }
            // Back presses and outside touches cannot close it, so closing depends entirely on the
            // counter in dismiss().
            setCancelable(false)
            transparentBackground()
            dimAmount(0.3f)
        }
    }

    fun showing() {
        mCount++
        if (!mDialog.isShowing) {
            mDialog.show()
        }
    }

    fun dismiss() {
        // Example: two showing() calls set the count to 2; the first dismiss() leaves 1 and the
        // dialog stays open, the second reaches 0 and closes it, and further calls at 0 do
        // nothing.
        if (mCount > 0) mCount--
        if (mCount == 0 && mDialog.isShowing) {
            mDialog.dismiss()
        }
    }


}

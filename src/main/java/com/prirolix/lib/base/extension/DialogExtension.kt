/*
 * Sets how a dialog's window looks: a transparent background, the blur-behind flag, and dim
 * amount, size and gravity through its layout attributes. Each call does nothing when the dialog
 * has no window.
 */
package com.prirolix.lib.base.extension

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.WindowManager

/* 透明背景 */
fun Dialog.transparentBackground() {
    window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
}

fun Dialog.setFlags() {
    // Passing the flag as both value and mask sets FLAG_BLUR_BEHIND and leaves the other flags as
    // they were.
    window?.setFlags(
        WindowManager.LayoutParams.FLAG_BLUR_BEHIND,
        WindowManager.LayoutParams.FLAG_BLUR_BEHIND
    )
}

/* 从0.0f到1.0f,0.6f为60%透明度,值越大越深 */
fun Dialog.dimAmount(dimAmount: Float) {
    // Attributes are read, changed and assigned back; that assignment is what makes the window
    // apply the change. The size and gravity helpers below follow the same steps.
    window?.attributes?.apply {
        this.dimAmount = dimAmount
        window?.attributes = this
    }
}

fun Dialog.width(width: Int) {
    window?.attributes?.apply {
        this.width = width
        window?.attributes = this
    }
}

fun Dialog.gravity(gravity: Int) {
    window?.attributes?.apply {
        this.gravity = gravity
        window?.attributes = this
    }
}

/*dialog占屏幕宽的百分之多少*/
fun Dialog.widthScale(widthScale: Float) {
    window?.attributes?.apply {
        // Uses the cached system screen width, so 0.8f on a 1080-pixel-wide screen gives 864.
        this.width = (screenWidth * widthScale).toInt()
        window?.attributes = this
    }
}

/* dialog高度 */
fun Dialog.height(height: Int) {
    window?.attributes?.apply {
        this.height = height
        window?.attributes = this
    }
}

/* dialog占屏幕高的百分之多少 */
fun Dialog.heightScale(heightScale: Float) {
    window?.attributes?.apply {
        this.height = (screenHeight * heightScale).toInt()
        window?.attributes = this
    }
}

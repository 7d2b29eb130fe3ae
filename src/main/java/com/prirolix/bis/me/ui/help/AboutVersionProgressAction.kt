/*
 * Always returns the progress value captured when the object was built.
 */
package com.prirolix.bis.me.ui.help

class AboutVersionProgressAction(private val currentProgress: Float) : () -> Float {
    override fun invoke(): Float = currentProgress
}

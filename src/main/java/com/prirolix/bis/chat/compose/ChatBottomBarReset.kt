/*
 * A callback object that only writes a debug log line tagged ChatBottomBar.
 */
package com.prirolix.bis.chat.compose

import android.util.Log

private object ChatBottomBarReset : () -> Unit {
    override fun invoke() {
        Log.d("ChatBottomBar", "ChatBottomBar 重组")
    }
}

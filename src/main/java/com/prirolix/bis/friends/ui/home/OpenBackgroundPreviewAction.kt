/*
 * Opens the background preview route with the background passed under the key "background"; the
 * State is read at each call, so later changes are sent.
 */
package com.prirolix.bis.friends.ui.home

import androidx.compose.runtime.State
import com.prirolix.lib.base.extension.router

internal class OpenBackgroundPreviewAction(
    private val selfBackground: State<String>,
) : () -> Unit {
    override fun invoke() {
        router().build("/dynamic/dynamicBackgroundPreview")
            .withString("background", selfBackground.value)
            .navigation()
    }
}

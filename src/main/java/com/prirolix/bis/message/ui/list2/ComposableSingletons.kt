/*
 * Keeps composable lambdas in one object, so each is created once and shared by every caller.
 */
package com.prirolix.bis.message.ui.list2

import androidx.compose.runtime.Composable

object ComposableSingletons {

    /**
     * Has an empty body, so invoking it draws nothing.
     */
    internal val emptyToolbar: @Composable () -> Unit = {
    }

    /**
     * Hands MessageCompose emptyToolbar as its argument.
     */
    internal val messageComposeWithEmptyToolbar: @Composable () -> Unit = {
        MessageCompose(emptyToolbar)
    }
}

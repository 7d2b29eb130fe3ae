package com.prirolix.bis.message.ui.list2

import androidx.compose.runtime.Composable

/**
 * Each lambda is built once here and then shared.
 */
object ComposableSingletons {

    internal val lambda_1: @Composable () -> Unit = {
    }

    /**
     * Hands MessageCompose the empty lambda_1 as its argument.
     */
    internal val lambda_2: @Composable () -> Unit = {
        MessageCompose(lambda_1)
    }
}

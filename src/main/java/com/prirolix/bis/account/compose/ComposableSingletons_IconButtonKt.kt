/*
 * Holds ready-made composable lambdas in a singleton object, each rendering one account button
 * composable with fixed arguments and empty click handlers.
 */
@file:Suppress("ObjectPropertyName", "ObjectPropertyName")

package com.prirolix.bis.account.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object ComposableSingletons_IconButtonKt {
    /**
     * Adds 20 dp of top padding and passes a single empty callback.
     */
    val sendMessageDelFriendBtnSample: @Composable (() -> Unit) =
        @Composable { SendMessageDelFriendBtn(
            Modifier.padding(top = 20.dp),
            {}
        ) }
    val addFriendOSendMessageBtnSample: @Composable (() -> Unit) = @Composable { AddFriendOSendMessageBtn({}, {}) }
    val userFriendSendMessageDelFriendBtnSample: @Composable (() -> Unit) =
        @Composable { UserFriendSendMessageDelFriendBtn(Modifier, {}, {}) }
}

@file:Suppress("ObjectPropertyName", "ObjectPropertyName")

package com.prirolix.bis.account.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Each val is built once when this object initializes, so every caller reuses the same lambda
 * instance. All callbacks passed below do nothing.
 */
object ComposableSingletons_IconButtonKt {
    val `lambda_1`: @Composable (() -> Unit) =
        @Composable { SendMessageDelFriendBtn(
            Modifier.padding(top = 20.dp),
            {}
        ) }
    val `lambda_2`: @Composable (() -> Unit) = @Composable { AddFriendOSendMessageBtn({}, {}) }
    val `lambda_3`: @Composable (() -> Unit) =
        @Composable { UserFriendSendMessageDelFriendBtn(Modifier, {}, {}) }
}

/*
 * Holds one composable lambda that renders UserCard with constant arguments and an empty trailing
 * callback.
 */
@file:Suppress("ObjectPropertyName")

package com.prirolix.bis.account.compose

import androidx.compose.runtime.Composable

object ComposableSingletons_UserCardKt {
    val userCardSample: @Composable (() -> Unit) = @Composable {
        UserCard("11111111","1111111111111111111111","",true,1,"",""){}
    }
}

/*
 * One selectable background; its used flag is Compose state that can change in place.
 */
package com.prirolix.bis.friends.model

import androidx.compose.runtime.MutableState

data class DynamicBackgroundInfo(
    val id: String,
    val url: String,
    val name: String,
    val default: Boolean,
    val used: MutableState<Boolean>
)

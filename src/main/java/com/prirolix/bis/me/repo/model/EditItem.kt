/*
 * Data entry whose resIdState, a fresh Compose int state per instance starting at 0, recomposes
 * readers.
 */
package com.prirolix.bis.me.repo.model

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf

data class EditItem(
    val resId: Int,
    var resIdState: MutableState<Int> = mutableIntStateOf(0),
    val id: Int,
    var isClick: Int//0没有点击过 1点击过
)

/*
 * Pairs a title and GroupInfo list with a size stored separately from the list, plus a Compose
 * Boolean state _isShow defaulting to true.
 */
package com.prirolix.bis.message.repo.model

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

data class GroupListInfo(
    var size: Int,
    var title: String,
    var list: List<GroupInfo>,
    var _isShow: MutableState<Boolean> = mutableStateOf(true)
)

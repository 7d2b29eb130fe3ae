/*
 * Holds the same fields as QContent, plus a Compose state flag, false by default, that marks
 * whether the entry is shown.
 */
package com.prirolix.bis.chat.model.message

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

data class QContentUI(

    var id: String = "",

    var question: String = "",

    var replyMsg: String = "",

    var _isShow: MutableState<Boolean> = mutableStateOf<Boolean>(false)

)

/*
 * Decides whether submit is enabled by reading the same three states that SubmitAction sends.
 */
package com.prirolix.bis.account.ui.info

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState

/**
 * 提交按钮启用状态判定
 */
class SubmitEnabledCheck(
    private val _avatar: MutableState<String>,
    private val _nickname: MutableState<String>,
    private val _birthday: MutableLongState
) : () -> Boolean {
    override fun invoke(): Boolean {
        // Any one filled field is enough. A blank avatar, a whitespace-only nickname and a
        // birthday of 0 together give false.
        return _avatar.value.isNotBlank() ||
                _nickname.value.isNotBlank() ||
                _birthday.longValue > 0L
    }
}

/*
 * Submit click handler that reads the avatar, nickname and birthday states at click time and
 * passes them, in that order, to onClickSubmit.
 */
package com.prirolix.bis.account.ui.info

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState

/**
 * 提交信息按钮点击事件处理器
 */
class SubmitAction(
    private val onClickSubmit: (String, String, Long) -> Unit,
    private val _avatar: MutableState<String>,
    private val _nickname: MutableState<String>,
    private val _birthday: MutableLongState
) : () -> Unit {
    override fun invoke() {
        // 调用onClickSubmit回调，传递用户提交的信息
        onClickSubmit(
            _avatar.value,
            _nickname.value,
            _birthday.longValue
        )
    }
}

/*
 * Stores each new avatar string into the shared state, so anything reading that state recomposes.
 */
package com.prirolix.bis.account.ui.info

import androidx.compose.runtime.MutableState

/**
 * 头像变化回调处理器
 */
class AvatarChangedHandler(
    private val _avatar: MutableState<String>
) : (String) -> Unit {
    override fun invoke(it: String) {
        // 更新头像
        _avatar.value = it
    }
}

/*
 * Forwards each switch state straight to the wrapped black callback.
 */
package com.prirolix.bis.account.ui.groupfriend

// 用于处理黑名单开关的动作
private class BlackToggleAction(
    private val black: (Boolean) -> Unit
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) = black(checked)
}

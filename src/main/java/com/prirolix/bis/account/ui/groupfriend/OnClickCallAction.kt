/*
 * Forwards each invocation to the wrapped call handler without adding behavior.
 */
package com.prirolix.bis.account.ui.groupfriend

// 用于处理点击拨打电话的动作
private class OnClickCallAction(
    private val onClickCall: () -> Unit
) : () -> Unit {
    override fun invoke() = onClickCall()
}

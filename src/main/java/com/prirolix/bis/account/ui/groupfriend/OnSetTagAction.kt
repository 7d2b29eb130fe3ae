/*
 * Forwards each invocation to the wrapped set tag handler unchanged.
 */
package com.prirolix.bis.account.ui.groupfriend

// 用于处理点击设置标签的动作
private class OnSetTagAction(
    private val onSetTag: () -> Unit
) : () -> Unit {
    override fun invoke() = onSetTag()
}

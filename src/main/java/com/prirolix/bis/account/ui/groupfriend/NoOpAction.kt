/*
 * Singleton callback that does nothing, for slots that require an action.
 */
package com.prirolix.bis.account.ui.groupfriend

// 空操作
private object NoOpAction : () -> Unit {
    override fun invoke() {}
}

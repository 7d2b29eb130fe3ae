/*
 * Invoking this wrapper calls the constructor-supplied onSetTag callback and does nothing else.
 */
package com.prirolix.bis.account.compose

private class UserSettingOnSetTag(
    private val onSetTag: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        this.onSetTag()
    }
}

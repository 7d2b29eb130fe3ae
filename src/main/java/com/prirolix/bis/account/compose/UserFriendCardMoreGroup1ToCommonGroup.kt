/*
 * Wraps a callback so that each invocation of this object calls toCommonGroupPage once.
 */
package com.prirolix.bis.account.compose

private class UserFriendCardMoreGroup1ToCommonGroup(
    private val toCommonGroupPage: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        this.toCommonGroupPage()
    }
}

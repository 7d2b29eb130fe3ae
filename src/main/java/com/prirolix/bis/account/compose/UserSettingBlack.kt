/*
 * Passes the isBlack flag straight through to the wrapped black callback.
 */
package com.prirolix.bis.account.compose

private class UserSettingBlack(
    private val black: (isBlack: Boolean) -> Unit,
) : (Boolean) -> Unit {
    override fun invoke(isBlack: Boolean) {
        this.black(isBlack)
    }
}

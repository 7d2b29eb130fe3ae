/*
 * Passes each isChecked value straight through to the wrapped onLookMeChange callback, nothing
 * more.
 */
package com.prirolix.bis.account.compose

private class UserFriendCardMoreGroup2LookMe(private val onLookMeChange: (isChecked: Boolean) -> Unit) : (Boolean) -> Unit {
    override fun invoke(isChecked: Boolean) {
        this.onLookMeChange(isChecked)
    }
}

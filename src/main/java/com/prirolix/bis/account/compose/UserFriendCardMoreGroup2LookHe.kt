/*
 * Forwards each received Boolean unchanged to the wrapped onLookHeChange callback, adding no
 * logic.
 */
package com.prirolix.bis.account.compose

private class UserFriendCardMoreGroup2LookHe(private val onLookHeChange: (isChecked: Boolean) -> Unit) : (Boolean) -> Unit {
    override fun invoke(isChecked: Boolean) {
        this.onLookHeChange(isChecked)
    }
}

/*
 * Function object that runs the supplied onClickDynamic callback every time it is invoked.
 */
package com.prirolix.bis.account.compose

private class UserSetting1OnClickDynamic(private val onClickDynamic: () -> Unit) : () -> Unit {
    override fun invoke() {
        this.onClickDynamic()
    }
}

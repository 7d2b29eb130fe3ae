/*
 * Forwards a click to the view model's user license handler.
 */
package com.prirolix.bis.vip.ui.dialog

internal class UserLicenseClick(private val vm: SelectByVipViewModel) : () -> Unit {
    override fun invoke() = vm.onClickUserLicense()
}

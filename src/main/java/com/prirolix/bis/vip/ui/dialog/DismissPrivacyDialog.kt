/*
 * Hides the privacy dialog by clearing its visibility flag in the view model.
 */
package com.prirolix.bis.vip.ui.dialog

internal class DismissPrivacyDialog(private val vm: SelectByVipViewModel) : () -> Unit {
    override fun invoke() = vm.setShowPrivacyDialog(false)
}

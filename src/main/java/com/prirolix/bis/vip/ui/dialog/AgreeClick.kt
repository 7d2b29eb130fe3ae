/*
 * Wraps the view model's agree handler as a no-argument click callback.
 */
package com.prirolix.bis.vip.ui.dialog

internal class AgreeClick(private val vm: SelectByVipViewModel) : () -> Unit {
    override fun invoke() = vm.onClickAgree()
}

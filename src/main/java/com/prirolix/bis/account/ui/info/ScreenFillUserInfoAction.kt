/*
 * Forwards the avatar path, nickname and birthday, in that order, to fillUserInfo.
 */
package com.prirolix.bis.account.ui.info

internal class ScreenFillUserInfoAction(
    private val viewModel: FillAccountInfoViewModel
) : (String?, String?, Long?) -> Unit {
    override fun invoke(p1: String?, p2: String?, p3: Long?) {
        viewModel.fillUserInfo(p1, p2, p3)
    }
}

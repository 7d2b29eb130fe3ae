/*
 * Shows the VIP purchase dialog with the given commodities and the view model's payment methods,
 * followed by PrivacyDialog; closing the dialog calls hideVipDialog on the activity's view model.
 */
package com.prirolix.bis.vip.ui.vipcenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

import com.prirolix.bis.vip.repo.resp.CommodityVo
import com.prirolix.bis.vip.ui.dialog.PrivacyDialog
import com.prirolix.bis.vip.ui.dialog.VipSelectDialog

@Composable
fun VipSelectDialogContent(
    commodityVo: List<CommodityVo>,
    activity: VipCenterActivity,
    mShowVipDialog: State<Boolean>
) {
    VipSelectDialog(
        list = commodityVo,
        isShow = mShowVipDialog.value,
        payMethodList = activity.vipViewModel.payMethodList,
        close = { activity.vipViewModel.hideVipDialog() },
    )
    PrivacyDialog()
}

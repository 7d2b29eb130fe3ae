/*
 * Holds the state of a membership purchase dialog: the commodity list, the chosen plan and payment
 * indexes, the protocol checkbox and the privacy dialog flag, with the last four exposed as
 * read-only Compose State. initOrderList must run before callPlay, because callPlay looks up the
 * commodity by index in that list. callPlay creates an order through VipRepo.recharge in vmScope,
 * then starts WeChat or Alipay with the returned data. isPaying keeps a second payment from
 * starting while one is in progress. The protocol counts as ticked either through checked or
 * through onClickAgree, which also hides the privacy dialog.
 */
package com.prirolix.bis.vip.ui.dialog

import android.app.Activity
import android.app.Application

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf

import com.hjq.toast.Toaster
import com.prirolix.api.common.toWebView
import com.prirolix.api.config.WebUrlConfig
import com.prirolix.bis.common.vm.BaseBisViewModel
import com.prirolix.bis.vip.repo.ReqOrder
import com.prirolix.bis.vip.repo.VipRepo
import com.prirolix.bis.vip.repo.resp.CommodityVo
import com.prirolix.lib.third.pay.alipay.AliPayUtils
import com.prirolix.lib.third.pay.wx.WXPayData
import com.prirolix.lib.third.pay.wx.WxPayUtils

import kotlinx.coroutines.launch

class SelectByVipViewModel(app: Application): BaseBisViewModel(app) {

    private val orderLst = mutableListOf<CommodityVo>()//充值列表
    private var _selectedPlan: MutableState<Int> = mutableIntStateOf(0)
    private var _selectedPayment: MutableIntState = mutableIntStateOf(0)

    val selectedPlan: State<Int> = _selectedPlan
    val selectedPayment: State<Int> = _selectedPayment

    private val _privateProtocol = mutableStateOf(false)
    val privateProtocol: State<Boolean> = _privateProtocol

    private val _showPrivacyDialog = mutableStateOf(false)
    val showPrivacyDialog: State<Boolean> = _showPrivacyDialog

    /**
     * Replaces the commodities rather than appending to them; callPlay's commodityTypeIndex
     * indexes into this list.
     */
    fun initOrderList(list: List<CommodityVo>){
        orderLst.clear()
        orderLst.addAll(list)
    }

    /**
     * 用户点击了协议弹窗同意按钮
     */
    fun onClickAgree() {
        _privateProtocol.value = true //点击了同意隐私之后才算勾选
        _showPrivacyDialog.value = false
    }

    fun onClickUserLicense() {
        "会员协议".toWebView(WebUrlConfig.rechargeAgreement)
    }

    fun setShowPrivacyDialog(b: Boolean) {
        _showPrivacyDialog.value = b

    }

    fun checked(isChecked: Boolean) {
        _privateProtocol.value = isChecked
    }

    /**
     * Set when callPlay starts. Cleared after the WeChat attempt, or from the Alipay callback.
     * While it is true, further callPlay calls do nothing.
     */
    var isPaying: Boolean = false

    fun callPlay(paymentId: Int,commodityTypeIndex: Int, act: Activity, close:()->Unit) {
        if (!isPaying) {
            isPaying = true
            //拉起支付的时候先兑换商品
            val rechargeDetailInfo = orderLst.getOrNull(commodityTypeIndex)
            rechargeDetailInfo?.let { it ->
                val order = ReqOrder(
                    it.id,
                    it.commodityType,
                    paymentId.toString(),
                    it.flashSalesGold
                )
                vmScope.launch {
                    order.payType = paymentId.toString()
                    val reOrderInfo = VipRepo.recharge(order)
                    // Any paymentId other than 2 goes to WeChat, for example 1 -> WeChat and 2 ->
                    // Alipay.
                    if(paymentId != 2){//微信
                        // packAge is passed as both the second and the third argument.
                        val payData = WXPayData(
                            reOrderInfo.timestamp,
                            reOrderInfo.packAge,
                            reOrderInfo.packAge,
                            reOrderInfo.appId,
                            reOrderInfo.paySign,
                            reOrderInfo.partnerId,
                            reOrderInfo.prepayId,
                            reOrderInfo.noncestr
                        )
                        // On a false return the user sees a toast and the dialog is closed through
                        // close. In both cases isPaying is cleared as soon as startWxPay returns.
                        if (!WxPayUtils.startWxPay(act, payData))
                        {
                            Toaster.show("拉起微信支付失败")
                            close()
                        }
                        isPaying = false
                    }else{
                        //支付宝
                        AliPayUtils.payAliPay(act, reOrderInfo.zfb) {
                            isPaying = false
                        }
                    }
                }
            }

        }
    }

    /**
     * Only stores the index for the UI; callPlay receives its indexes as arguments instead of
     * reading these states.
     */
    fun setPlan(index: Int) {
        _selectedPlan.value = index
    }
    fun setSelectPayment(payment: Int) {
        _selectedPayment.intValue = payment

    }
}

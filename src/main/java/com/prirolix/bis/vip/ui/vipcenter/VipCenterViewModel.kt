/*
 * Holds Compose state for the VIP center screen: the user's name and avatar, VIP info and per-tier
 * privilege lists, purchasable commodities, enabled payment methods and two dialog flags. The init
 * block injects accountService, observes user info without a lifecycle, and listens on FlowBus for
 * charge success and failure. onCleared removes that observer. getVipCenterInfo refreshes VIP data
 * and then starts loading payment state and commodities. showVipDialog reuses the cached
 * commodities or reloads them before opening the dialog.
 */
package com.prirolix.bis.vip.ui.vipcenter

import android.app.Application
import android.util.Log
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.Observer
import com.hjq.toast.Toaster
import com.prirolix.api.account.AccountService
import com.prirolix.api.account.UserInfo
import com.prirolix.bis.common.vm.BaseBisViewModel
import com.prirolix.bis.vip.R
import com.prirolix.bis.vip.model.PayOpenState
import com.prirolix.bis.vip.model.VipCardInfo
import com.prirolix.bis.vip.model.VipInfo
import com.prirolix.bis.vip.repo.VipRepo
import com.prirolix.bis.vip.repo.resp.CommodityVo
import com.prirolix.bis.vip.repo.resp.VipCenterResp
import com.prirolix.bis.vip.ui.dialog.PaymentMethod
import com.prirolix.lib.base.bus.FlowBus
import com.prirolix.lib.base.extension.router
import kotlinx.coroutines.launch

class VipCenterViewModel(private val app: Application) : BaseBisViewModel(app) {

    // Filled in by VipCenterViewModel$$ARouter$$Autowired
    @JvmField
    var accountService: AccountService? = null

    private val _name = mutableStateOf("")
    val name: State<String> = _name
    private val _showVipDialog = mutableStateOf(false)
    val showVipDialog: State<Boolean> = _showVipDialog
    private val _confirmVipDialog = mutableStateOf(false)
    val confirmVipDialog: State<Boolean> = _confirmVipDialog
    private val _avatar = mutableStateOf("")
    val avatar: State<String> = _avatar
    private val _vipInfo = mutableStateOf<VipInfo?>(null)
    val vipInfo: State<VipInfo?> = _vipInfo
    private val _vipCardList = mutableStateListOf<VipCardInfo>()
    val vipCardList: List<VipCardInfo> = _vipCardList
    private val _commodityVo = mutableStateListOf<CommodityVo>()
    val commodityVo: List<CommodityVo> = _commodityVo
    private val _vipExpResp = mutableStateOf<VipCenterResp?>(null)
    val vipExpResp: State<VipCenterResp?> = _vipExpResp
    /**
     * Replaced by the server result in loadCommodityList, where a field value of 0 (not 1) enables
     * a payment method.
     */
    private val _openState = mutableStateOf<PayOpenState>(PayOpenState(1, 1))
    val openState: PayOpenState
        get() = _openState.value
    private val _payMethodList = mutableStateListOf<PaymentMethod>()
    val payMethodList: List<PaymentMethod> = _payMethodList
    /**
     * Kept in a field so the same instance can be passed to removeObserver in onCleared. Null user
     * info leaves the last name and avatar in place.
     */
    private val call =  Observer<UserInfo?> {
        if(it!=null){
            _name.value = it.nickname
            _avatar.value = it.avatar
        }
    }
    init {
        // Must run before the next line, or accountService is still null and no user info is ever
        // observed.
        router().inject(this)
        // observeForever is not tied to any lifecycle, so the live data keeps this view model
        // referenced until onCleared removes the observer.
        this.accountService?.userInfoLiveData()?.observeForever(call)
        // These two cards, in this order, are the only entries the list ever gets.
        // getVipCenterInfo only refills their privilege lists.
        _vipCardList.add(VipCardInfo(VipCardInfo.Type.VIP))
        _vipCardList.add(VipCardInfo(VipCardInfo.Type.SVIP))
        getVMScope().launch {
            // On a successful charge, VIP data is reloaded and the purchase dialog is closed.
            FlowBus.autoRemoveCollect<String>("ME-CHARGE_OK").collect {
                // 刷新用户信息
                getVipCenterInfo()
                hideVipDialog()
            }
        }
        getVMScope().launch {
            FlowBus.autoRemoveCollect<String>("PREFIX-CHARGE_FAIL").collect {
                Log.i("zshh", "CHARGE_FAIL " + it)
                // A payload of "-2" or "6001" is shown as a cancellation. Any other value is shown
                // as a failure.
                if (it == "-2" || it == "6001") {
                    Toaster.show("支付已取消")
                } else {
                    Toaster.show("支付失败")
                }
            }
        }
    }


    /**
     * Launches the VIP fetch and returns at once. loadCommodityList starts its own coroutine right
     * after, so the two requests are not ordered relative to each other.
     */
    fun getVipCenterInfo() {
        getVMScope().launch {
            VipRepo.getVipCenterInfo().let {
                _vipExpResp.value = it
                _vipInfo.value = it.toVipInfo()
                // Each card is matched by type. The VIP card takes vipRoleImages and the SVIP card
                // takes svipRoleImages, each mapped to privileges. A null image list leaves that
                // card with no privileges.
                _vipCardList.forEach { vipCardInfo ->
                    if (vipCardInfo.type== VipCardInfo.Type.VIP) {
                        vipCardInfo.privilegeList.clear()
                        vipCardInfo.privilegeList.addAll(it.vipRoleImages?.map {
                            it.toVipPrivilege()
                        }?: emptyList())

                        it.vipExpireTime
                        return@forEach
                    }
                    if (vipCardInfo.type==VipCardInfo.Type.SVIP) {
                        vipCardInfo.privilegeList.clear()
                        vipCardInfo.privilegeList.addAll(it.svipRoleImages?.map {
                            it.toVipPrivilege()
                        }?: emptyList())
                        return@forEach
                    }
                }
            }
        }
        loadCommodityList()
    }

    /**
     * Runs the two requests in sequence: payment open state first, then commodities. Loading is
     * dismissed only after both return.
     */
    private fun loadCommodityList(){
        getVMScope().launch {
            showLoading()
            VipRepo.getPayOpenSate().let {
                _openState.value = it
                val list = arrayListOf<PaymentMethod>()
                // Example: aliPay 0 and wxIsOpen 1 gives a one-item list holding only the Alipay
                // entry with code 2. wxIsOpen 0 would also add the WeChat entry with code 1.
                if(it.aliPay ==0){
                    list.add(PaymentMethod("支付宝", R.drawable.vip_alipay, 2))
                }
                if (it.wxIsOpen == 0) {
                    list.add(PaymentMethod("微信支付", R.drawable.vip_wx, 1))
                }
                // Cleared and refilled so results from earlier refreshes do not accumulate.
                _payMethodList.clear()
                _payMethodList.addAll(list)
            }
            VipRepo.getCommodityList().let {
                _commodityVo.clear()
                _commodityVo.addAll(it)
            }
            dismissLoading()
        }
    }

    fun showVipDialog() {
        // Underage accounts are stopped before any request. A null accountService skips this
        // check.
        if(accountService?.isUnderage == true){
            Toaster.show("青少年模式不支持开通vip")
            return
        }

        // Cached commodities open the dialog immediately. An empty cache triggers a fetch, and if
        // the result is still empty, only a network-error toast is shown.
        if(_commodityVo.isNotEmpty()){
            _showVipDialog.value = true
        }else {
            getVMScope().launch {
                showLoading()
                VipRepo.getCommodityList().let {
                    _commodityVo.clear()
                    _commodityVo.addAll(it)
                    when {
                        _commodityVo.isNotEmpty() -> _showVipDialog.value = true
                        else -> Toaster.show("网络异常，请稍后再试")
                    }
                }
                dismissLoading()
            }
        }
    }

    fun hideVipDialog() {
        _showVipDialog.value = false
    }
    fun hideConfirmVipDialog() {
        _confirmVipDialog.value = false
    }
    fun showConfirmVipDialog() {
        _confirmVipDialog.value = true
    }

    override fun onCleared() {
        super.onCleared()
        // Removes the forever observer registered in init, so the live data stops holding this
        // instance.
        this.accountService?.userInfoLiveData()?.removeObserver(call)
    }
}

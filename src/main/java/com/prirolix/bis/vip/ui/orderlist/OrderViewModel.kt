/*
 * Drives an order list screen with three tabs (pending, paid, cancelled), each with its own
 * Compose state list and empty flag. getOrderList(type) loads one tab's orders from VipRepo in
 * vmScope, replaces that tab's list and updates its empty flag. initEvent reloads tab 0 whenever a
 * "ME-CHARGE_OK" event arrives on FlowBus. pay fetches payment data for an existing order and
 * starts Alipay or WeChat, depending on whether an Alipay string came back.
 */
package com.prirolix.bis.vip.ui.orderlist

import android.app.Application
import android.util.Log

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList

import com.prirolix.bis.common.base.BaseComposeActivity
import com.prirolix.bis.common.vm.BaseBisViewModel
import com.prirolix.bis.vip.repo.ReqOrderId
import com.prirolix.bis.vip.repo.VipRepo
import com.prirolix.bis.vip.repo.req.OrderListReq
import com.prirolix.bis.vip.repo.resp.OrderListData
import com.prirolix.bis.vip.ui.orderlist.data.OrderListTitle
import com.prirolix.lib.base.bus.FlowBus
import com.prirolix.lib.third.pay.alipay.AliPayUtils
import com.prirolix.lib.third.pay.wx.WXPayData
import com.prirolix.lib.third.pay.wx.WxPayUtils

import kotlinx.coroutines.launch

class OrderViewModel(app: Application) : BaseBisViewModel(app) {

    // 菜单列表
    val menuList = listOf(
        OrderListTitle("待付款", 0, mutableStateOf<Boolean>(true)),
        OrderListTitle("已付款", 1, mutableStateOf<Boolean>(false)),
        OrderListTitle("已取消", 2, mutableStateOf<Boolean>(false))
    )

    val orderList = mutableStateListOf<OrderListData>()

    val orderList1 = mutableStateListOf<OrderListData>()

    val orderList2 = mutableStateListOf<OrderListData>()

    // 按类型下标存放的订单列表
    var orderAllList = listOf<SnapshotStateList<OrderListData>>(orderList1,orderList2,orderList)

    //空数据集合
    val empty = mutableStateListOf(false,false,false)

    /**
     * Must be called for reloads to happen. Each collected event refreshes type 0 only.
     */
    fun initEvent() {
        vmScope.launch {
            FlowBus.autoRemoveCollect("ME-CHARGE_OK").collect {
                getOrderList(0)
            }
        }
    }

    /**
     * Matching is by title, so the tab with the same title is selected and the others are cleared.
     * A tab already false is not written again.
     */
    fun setSelect(item: OrderListTitle) {
        Log.i("zshh", item.title)
        menuList.forEach {
            if (it.title == item.title) {
                it.isSelect.value = true
            } else {
               if (it.isSelect.value) it.isSelect.value = false
            }
        }
    }

    /**
     * type must be 0, 1 or 2 to index orderAllList and empty. The list is cleared and refilled
     * only after the request returns, so old items stay visible until then.
     */
    fun getOrderList(type:Int){
        vmScope.launch {
            val orderListReq = OrderListReq(type)
            val orderList = VipRepo.getOrderList(orderListReq)
            orderAllList[type].clear()
            orderAllList[type].addAll(orderList)
            empty[type] = orderAllList[type].isEmpty()
        }
    }

    fun pay(id: String, act: BaseComposeActivity) {
        vmScope.launch() {
            val param = ReqOrderId(id)
            val reOrderInfo = VipRepo.rechargeByOrderId(param)
            // A non-empty zfb string selects Alipay, otherwise the WeChat fields are used. Neither
            // the Alipay callback nor the WeChat result is acted on here.
            if (reOrderInfo.zfb.isNotEmpty()) {
                AliPayUtils.payAliPay(act, reOrderInfo.zfb) {}
            } else {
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
                WxPayUtils.startWxPay(act, payData)
            }
        }
    }
}

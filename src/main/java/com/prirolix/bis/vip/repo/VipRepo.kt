/*
 * Wraps the VIP endpoints as suspend calls: each one builds a KtHttpClient request against a
 * VipUrl address and decodes the reply into a model. The two list calls pass a Gson TypeToken type
 * and cast the decoded result to a mutable list. getPayOpenSate instead reads the "android_pay"
 * dictionary through CommonRepo and turns its "wx" and "zfb" entries into a PayOpenState. The
 * functions keep no state and can be called in any order.
 */
package com.prirolix.bis.vip.repo

import android.util.Log
import com.google.gson.reflect.TypeToken
import com.prirolix.bis.common.repo.CommonRepo
import com.prirolix.bis.vip.model.PayOpenState
import com.prirolix.bis.vip.repo.req.OrderListReq
import com.prirolix.bis.vip.repo.resp.CommodityVo
import com.prirolix.bis.vip.repo.resp.OrderInfo
import com.prirolix.bis.vip.repo.resp.OrderListData
import com.prirolix.bis.vip.repo.resp.VipCenterResp
import com.prirolix.lib.http.kt.KtHttpClient
import java.lang.reflect.Type

object VipRepo {

    //会员个人信息
    suspend fun getVipCenterInfo(): VipCenterResp {
        return KtHttpClient.get()
            .url(VipUrl.VIP_CENTER_INFO)
            .suspendT()
    }

    //会员列表
    suspend fun getCommodityList(): MutableList<CommodityVo> {
        val req: CommondityReq = CommondityReq(1)
        // The anonymous TypeToken subclass keeps the list's element type at runtime, which a plain
        // class literal would lose to erasure.
        val type: Type = object : TypeToken<List<CommodityVo?>?>() {}.type
        return KtHttpClient.post()
            .url(VipUrl.VIP_COMMODITY_LIST)
            .params(req)
            .suspendT(Any::class.java, type) as MutableList<CommodityVo>
    }

    //充值下单
    suspend fun recharge(req: ReqOrder): OrderInfo {
        return KtHttpClient.post()
            .url(VipUrl.RECHARGE)
            .params(req)
            .suspendT()
    }

    //充值记录
    suspend fun getOrderList(order: OrderListReq): MutableList<OrderListData> {
        val type: Type = object : TypeToken<List<OrderListData?>?>() {}.type
        return KtHttpClient.post()
            .url(VipUrl.VIP_ORDER)
            .params(order)
            .suspendT(Any::class.java, type) as MutableList<OrderListData>
    }

    //充值下单查询
    suspend fun rechargeByOrderId(req: ReqOrderId): OrderInfo {
        return KtHttpClient.post()
            .url(VipUrl.VIP_GET_ORDER)
            .params(req)
            .suspendT()
    }

    /**
     * 获取配置
     */
    suspend fun getPayOpenSate(): PayOpenState {

        val reportTypeList = CommonRepo.getDictTypeList("android_pay")
        Log.e(
            "zshh",
            "reportTypeList: $reportTypeList"
        )
        var zfb = reportTypeList.firstOrNull {
            it.dictLabel == "zfb"
        }
        var wx = reportTypeList.firstOrNull() {
            it.dictLabel == "wx"
        }
        // Arguments are positional, wx before zfb. A missing entry gives 0, and a non-numeric
        // dictValue makes toInt throw.
        return PayOpenState(
            wx?.dictValue?.toInt() ?: 0,
            zfb?.dictValue?.toInt() ?: 0
        )
    }

}

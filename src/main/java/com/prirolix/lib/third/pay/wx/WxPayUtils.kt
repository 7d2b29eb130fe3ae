/*
 * Starts WeChat Pay by copying a WXPayData order into a PayReq and sending it through an IWXAPI
 * built for the order's app id.
 */
package com.prirolix.lib.third.pay.wx

import android.content.Context
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.prirolix.lib.base.extension.mmkv

object WxPayUtils {


    /**
     * 启动微信支付
     * @param context
     * @param wxPay WXPayData
     * @return Boolean
     */
    fun startWxPay(context: Context, wxPay: WXPayData): Boolean {
        val appId: String = wxPay.appid
        // Saved before sending, so the key holds this order's app id even if sendReq fails.
        mmkv().encode("wxappId", appId)
        val api: IWXAPI = WXAPIFactory.createWXAPI(context, appId, false)
        val request = PayReq()
        request.appId = appId
        request.partnerId = wxPay.partnerId
        request.prepayId = wxPay.prepayId
        // packageValue is filled from the backtick package field; WXPayData.packageValue is not
        // read here.
        request.packageValue = wxPay.`package`
        request.nonceStr = wxPay.noncestr
        request.timeStamp = wxPay.timestamp
        request.sign = wxPay.sign
        // Returns sendReq's Boolean; the payment result itself does not come back through this
        // method.
        return api.sendReq(request)
    }
}

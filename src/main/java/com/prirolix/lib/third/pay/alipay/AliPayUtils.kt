/*
 * Runs an Alipay order on a background thread and turns its outcome into FlowBus events. Status
 * "9000" emits charge-ok and user-refresh events, and any other status emits a charge-fail event
 * carrying that status.
 */
package com.prirolix.lib.third.pay.alipay

import android.app.Activity
import android.util.Log
import com.alipay.sdk.app.PayTask
import com.prirolix.lib.base.BaseApp
import com.prirolix.lib.base.bus.FlowBus
import kotlinx.coroutines.launch

/**
 * 支付宝支付辅助类
 */
object AliPayUtils {

    fun payAliPay(
        activity: Activity?,
        orderJson: String?,
        isCallEnd: () -> Unit
    ) {
        // payV2 blocks until the payment flow ends, so the work runs on this thread and payAliPay
        // returns at once.
        val payThread = Thread {
            val alipay = PayTask(activity)
            val result = alipay.payV2(orderJson, true)
            val payResult = PayResult(result)
            payResult.result
            val resultStatus = payResult.resultStatus
            when (resultStatus) {
                "9000" -> {
                    // The two events are launched in separate coroutines, so their order relative
                    // to each other is not fixed.
                    BaseApp.baseApp.appScope.launch {
                        FlowBus.emit("ME-CHARGE_OK", "")
                    }
                    BaseApp.baseApp.appScope.launch {

                        FlowBus.emit("ME-REFRESH_USER_INFO", "")
                    }
                }
                else -> {
                    BaseApp.baseApp.appScope.launch {
                        FlowBus.emit("PREFIX-CHARGE_FAIL", resultStatus)
                    }
                }
            }
            // isCallEnd runs on the payment thread, not the main thread, and may run before the
            // launched emits finish.
            isCallEnd.invoke()
            Log.i("AliPayUtils", "cashierPayAliPay: $result")
        }
        // 必须异步调用
        payThread.start()
    }
}

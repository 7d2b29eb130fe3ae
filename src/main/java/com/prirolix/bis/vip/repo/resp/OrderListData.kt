/*
 * Holds one order record with empty or zero defaults and turns its status and type codes into
 * display labels and a text style. paySwitch feeds the status label, isWaitPay and payColor, so a
 * new status code needs handling in all three.
 */
package com.prirolix.bis.vip.repo.resp

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import com.prirolix.lib.base.ui.theme.vip_text_8b
import com.prirolix.lib.base.ui.theme.vip_text_pay
import com.prirolix.lib.base.ui.theme.vip_text_payed

data class OrderListData(
    val id: String = "",
    val gold: String = "",
    val name: String ="",
    val number: String = "",
    val orderType: String = "",
    val paySwitch: Int = 0,
    val payType: String = "",
    val phoneType: String = "",
    val userId: String = "",
    val createTime: String = "", // 订单创建时间
) {
    /**
     * Unknown codes, such as 5, get the same label as 0.
     */
    val switchStr: String
        get() = when (paySwitch) {
            0 -> "未付款"
            1 -> "已付款"
            2 -> "已取消"
            else -> "未付款"
        }

    /** "2": "支付宝",
     * "3": "ios内购",
     * "4": "代客下单",
     * 其他: "微信" */
    val payTypeStr: String
        get() = when (payType) {
            "2" -> "支付宝"
            "3" -> "ios内购"
            "4" -> "代客下单"
            else -> "微信"
        }
    /**
     * The default empty phoneType falls through to the Android label.
     */
    val phoneTypeStr: String
        get() = when (phoneType) {
            "2" -> "ios"
            "3" -> "web"
            else -> "安卓"
        }
    val isWaitPay get() = paySwitch == 0

    val time: String
        get() = createTime

    @Composable
    fun payColor(): TextStyle = when (paySwitch) {
        0 -> MaterialTheme.typography.vip_text_pay
        1 -> MaterialTheme.typography.vip_text_payed
        else -> MaterialTheme.typography.vip_text_8b
    }
}

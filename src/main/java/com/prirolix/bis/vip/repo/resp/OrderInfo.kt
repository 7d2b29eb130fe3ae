/*
 * Reply model returned by recharge and rechargeByOrderId in VipRepo. Each field is a string that
 * defaults to empty.
 */
package com.prirolix.bis.vip.repo.resp

data class OrderInfo(
    val appId: String = "",
    val noncestr: String = "",
    val packAge: String = "",
    val partnerId: String = "",
    val paySign: String = "",
    val prepayId: String = "",
    val timestamp: String = "",
    val zfb: String = ""
)

/*
 * Carries the signed WeChat order fields that startWxPay copies into a PayReq.
 */
package com.prirolix.lib.third.pay.wx

data class WXPayData(
    var timestamp: String,
    var packageValue: String?,
    var `package`: String?,
    var appid: String,
    var sign: String,
    var partnerId: String,
    var prepayId: String,
    var noncestr: String
)

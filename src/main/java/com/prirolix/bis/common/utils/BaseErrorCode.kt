/*
 * Collects numeric error codes as compile-time constants: 11011 to 11015 cover login token states,
 * while 500, 601, 700 and 701 cover group, general business and VIP limit errors.
 */
package com.prirolix.bis.common.utils

object BaseErrorCode {

    /**
     * 未获取到用户信息
     */
    const val TOKEN_ERROR = 11011

    /**
     * 用户登录信息失效
     */
    const val TOKEN_INVALID = 11012

    /**
     * 用户登录过期
     */
    const val TOKEN_EXPIRED = 11013
    /**
     * 用户登录过期
     */
    const val TOKEN_DUE=11014

    /**
     * 你的账号已在其它设备登录
     */
    const val TOKEN_FORCIBLY_LOGGED_OUT = 11015

    /**
     * 群信息错误
     */
    const val GROUP_INFO_ERROR = 500

    /**
     * 通用业务逻辑错误
     */
    const val COMMON_BUSINESS_ERROR = 601

    /**
     * 超出VIP所能创建的最大群数
     */
    const val VIP_LIMIT=700

    /**
     * 拉群VIP
     */
    const val VIP_LIMIT1=701
}

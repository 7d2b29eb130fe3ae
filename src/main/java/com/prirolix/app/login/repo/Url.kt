/*
 * Endpoint URLs built by appending fixed paths to AppConfig.BASE_URL. They are computed once, when
 * Url is first accessed.
 */
package com.prirolix.app.login.repo

import com.prirolix.api.config.AppConfig

object Url {
    private val baseUrl = AppConfig.BASE_URL

    val LOGIN_ONE_KEY = baseUrl + "/user/login/app"
    val LOGIN_ID_URL = baseUrl + "/user/login/id"
    val LOGIN_GET_SMS = baseUrl + "/sms/getSmsCode"
    val LOGIN_SMS = baseUrl + "/user/login/sms"
    val LOGIN_PHONE_PASSWORD = baseUrl + "/user/login/pwd"
    val LOGIN_MODIFY_PASSWORD = baseUrl + "/user/pwd/update"
    val LOGIN_WEB_CONFIRM = baseUrl + "/user/genQrCode/confirm"
}

/*
 * QR_SCAN is a full address, while VERIFY_URL is only a path that callers append to a chosen host.
 */
package com.prirolix.bis.home.repo

import com.prirolix.api.config.AppConfig

object Url {
    val BASE_URL_CONFIG_URL = AppConfig.configUrl

    private val baseUrl = AppConfig.BASE_URL

    val QR_SCAN = "$baseUrl/user/genQrCode/scan"  // 二维码扫码

    val VERIFY_URL = "/user/version/serviceVerify"
}

/*
 * Each address is rebuilt from AppConfig.BASE_WEB_URL on every read and nothing is cached, so once
 * AppConfig.updateBaseWebUrl runs, the next read already uses the new domain.
 */
package com.prirolix.api.config

/**
 * Addresses of the web pages the app shows (agreements, level, guides), on AppConfig.BASE_WEB_URL.
 */
object WebUrlConfig {
    /**
     * The JVM name is renamed because the default getter name would clash with the
     * getUserAgreementUrl() function below.
     */
    val userAgreementUrl: String
        @JvmName("userAgreementUrl") get() = getUserAgreementUrl()

    val userPrivacyUrl: String
        @JvmName("userPrivacyUrl") get() = getUserPrivacyUrl()

    val notificationSettingGuideUrl: String
        get() = AppConfig.BASE_WEB_URL + "/h5/notificationGuide"

    val rechargeAgreement: String
        get() = AppConfig.BASE_WEB_URL + "/h5/rechargeAgreement"

    fun getUserAgreementUrl(): String = AppConfig.BASE_WEB_URL + "/h5/userAgreement"

    fun getUserPrivacyUrl(): String = AppConfig.BASE_WEB_URL + "/h5/userPrivacy"

    fun getUserLevelUrl(): String = AppConfig.BASE_WEB_URL + "/h5/userLevel"
}

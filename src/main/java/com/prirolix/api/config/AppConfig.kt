package com.prirolix.api.config

import android.content.Context
import com.prirolix.lib.base.BaseApp

/**
 * Server addresses and app-wide settings. The addresses start from the host's settings (the
 * JVM system properties app.baseUrl, app.fileUrl, app.webUrl, app.webSocketUrl, app.netConfigUrl,
 * app.configUrl, app.netPackageUrl)
 * and are replaced by the ones the app saved after its last base-URL check.
 */
object AppConfig {
    private const val SP_NAME = "app_config"
    private const val DEFAULT_SERVER = "http://127.0.0.1:8080"
    private const val KEY_AGREE_PRIVACY = "agreeAppPrivacyProtocol"

    private fun setting(name: String, default: String): String = System.getProperty(name) ?: default

    private val sp get() = getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)

    var BASE_URL: String = sp.getString("baseUrl", null) ?: setting("app.baseUrl", DEFAULT_SERVER)
        private set
    var FILE_URL: String = sp.getString("fileUrl", null) ?: setting("app.fileUrl", BASE_URL)
        private set
    var BASE_WEB_URL: String = sp.getString("webUrl", null) ?: setting("app.webUrl", BASE_URL)
        private set
    var BASE_WEBSOCKET: String = sp.getString("webSocketUrl", null)
        ?: setting("app.webSocketUrl", BASE_URL.replaceFirst("http", "ws") + "/websocket")
        private set

    /** IM app id and push key, from the host's settings. */
    val imSkdAppId: Int = setting("app.imSdkAppId", "0").toInt()
    val imPushAppKey: String = setting("app.imPushAppKey", "")

    /** True while DomainSwitchInterceptor looks for a working domain. */
    @Volatile
    var isChangeIngDomain = false
        private set

    val context: Context
        @JvmName("context") get() = BaseApp.application

    fun getContext(): Context = BaseApp.application

    fun changeDomain(changing: Boolean) {
        isChangeIngDomain = changing
    }

    /** The remote config address that is asked for new domains; null when none is set. */
    fun getNetConfigUrl(): String? = System.getProperty("app.netConfigUrl")

    /** The remote config that the start reads (BaseUrlResp), on the server unless set. */
    val configUrl: String get() = setting("app.configUrl", "$BASE_URL/app/package.json")

    /** The fallback config read when the domain can't be resolved. */
    val netPackageUrl: String get() = setting("app.netPackageUrl", "$BASE_URL/net/package.json")

    fun updateBaseUrl(url: String) {
        BASE_URL = url
    }

    fun updateBaseFileUrl(url: String) {
        FILE_URL = url
    }

    fun updateBaseWebUrl(url: String) {
        BASE_WEB_URL = url
    }

    fun updateBaseWebSocketUrl(url: String) {
        BASE_WEBSOCKET = url
    }

    fun saveBaseUrlConfig(baseUrl: String, webSocketUrl: String, fileUrl: String, webUrl: String) {
        sp.edit().putString("baseUrl", baseUrl).putString("webSocketUrl", webSocketUrl)
            .putString("fileUrl", fileUrl).putString("webUrl", webUrl).apply()
    }

    /** The full address of a stored file path (avatars, images); full URLs stay as they are. */
    fun getUserAvatar(path: String?): String {
        if (path.isNullOrBlank() || path.startsWith("http") || path.startsWith("/storage") || path.startsWith("file:")) {
            return path.orEmpty()
        }
        return FILE_URL.trimEnd('/') + "/" + path.trimStart('/')
    }

    /** The stored path of a file address made by getUserAvatar. */
    fun getAvatarPath(url: String?): String? {
        val prefix = FILE_URL.trimEnd('/') + "/"
        return if (url != null && url.startsWith(prefix)) url.removePrefix(prefix) else url
    }

    fun isAgreeAppPrivacyProtocol(): Boolean = sp.getBoolean(KEY_AGREE_PRIVACY, false)

    fun setAgreeAppPrivacyProtocol(agree: Boolean) {
        sp.edit().putBoolean(KEY_AGREE_PRIVACY, agree).apply()
    }
}

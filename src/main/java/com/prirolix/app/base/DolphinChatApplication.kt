/*
 * Sets up the app at startup: onCreate injects accountService through the router, then builds two
 * HTTP clients, one with 15 s and one with 3000 s timeouts, and hands both to KtHttpClient. Both
 * clients add device headers to each request, and an Authorization header when a user token
 * exists. initLib registers the IM, push, toast, file, lifecycle, network and permission helpers.
 * checkBaseUrl refreshes the remote URL configuration in the background and persists it.
 */
package com.prirolix.app.base

import android.os.Build
import android.util.Log
import com.hjq.permissions.XXPermissions
import com.hjq.toast.Toaster
import com.prirolix.api.account.AccountService
import com.prirolix.api.config.AppConfig
import com.prirolix.bis.common.permission.PermissionInterceptor
import com.prirolix.bis.common.utils.LifecycleCallbackUtil
import com.prirolix.bis.common.utils.NetworkUtil
import com.prirolix.bis.home.repo.HomeRepo
import com.prirolix.lib.base.BaseApp
import com.prirolix.lib.base.config.AppFileConfig
import com.prirolix.lib.base.extension.getVersionName
import com.prirolix.lib.base.extension.router
import com.prirolix.lib.base.utils.DeviceUtil
import com.prirolix.lib.http.kt.KtHttpClient
import com.prirolix.lib.http.kt.lib.HttpClient
import com.prirolix.lib.im.IMManager
import com.prirolix.lib.im.push.PushManager
import kotlinx.coroutines.launch
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request

class DolphinChatApplication : BaseApp() {

    // 由 DolphinChatApplication$$ARouter$$Autowired 注入
    @JvmField
    var accountService: AccountService? = null

    override fun onCreate() {
        super.onCreate()
        BaseApp.init(this)
        RouteTable.preload(this)
        // Fills accountService; buildProxyAuth reads it null-safely on each request, so a request
        // sent while it is still null goes out without an Authorization header.
        router().inject(this)

        initOkHttp()
    }

    private fun initOkHttp() {
        // 普通请求（15s超时）
        val okhttpClient = OkHttpClient.Builder()
        // Both clients get the same interceptor pair and a retry count of 3; only the three
        // timeouts differ.
        val mHttpClient = HttpClient.Builder().setOkHttpBuildr(okhttpClient)
            .addInterceptor(DomainSwitchInterceptor())
            .addInterceptor(Interceptor {
                // Header values are computed per request, so VPN, proxy and token state are
                // current at send time.
                val request = it.request()
                val builder = request.newBuilder()
                buildCommonHead(builder)
                buildProxyAuth(builder)
                val response = it.proceed(builder.build())
                response
            })
            .connectionTimeOutSecond(15)
            .writeTimeOutSecond(15)
            .readTimeOutSecond(15)
            .retryTime(3)
            .build()

        // 长超时（3000s超时）
        val okhttpClient2 = OkHttpClient.Builder()
        val mHttpClient2 = HttpClient.Builder().setOkHttpBuildr(okhttpClient2)
            .addInterceptor(DomainSwitchInterceptor())
            .addInterceptor(Interceptor {
                val request = it.request()
                val builder = request.newBuilder()
                buildCommonHead(builder)
                buildProxyAuth(builder)
                val response = it.proceed(builder.build())
                response
            })
            .connectionTimeOutSecond(3000)
            .writeTimeOutSecond(3000)
            .readTimeOutSecond(3000)
            .retryTime(3)
            .build()

        // The !! turns a null build result into an immediate NullPointerException at startup
        // instead of a later failure.
        KtHttpClient.init(mHttpClient!!, mHttpClient2!!, ILogImpl)
    }

    override fun initLib() {
        Toaster.init(this)
        IMManager.init(this, AppConfig.imSkdAppId)
        PushManager.init(this, AppConfig.imSkdAppId, AppConfig.imPushAppKey)
        AppFileConfig.init(this)

        LifecycleCallbackUtil.registerLifecycleCallback(this)
        NetworkUtil.listenNetChange()

        XXPermissions.setInterceptor(PermissionInterceptor())

    }

    private fun buildCommonHead(builder: Request.Builder) {
        builder.addHeader("Accept-Encoding", "gzip, deflate, br")
        builder.addHeader("Connection", "close")
        builder.addHeader("User-Agent", "Android")
        builder.addHeader("Device-Id", DeviceUtil.getDeviceId())
        builder.addHeader("Device-Name", Build.MODEL)
        builder.addHeader("App-Version", getVersionName())
        builder.addHeader("System-Version", Build.VERSION.RELEASE)
        builder.addHeader("Vpn", if (NetworkUtil.isUseVpn()) "1" else "0")
        builder.addHeader("Proxy", if (NetworkUtil.isUseProxy()) "1" else "0")
    }

    private fun buildProxyAuth(builder: Request.Builder) {
        // Login or logout takes effect without rebuilding the clients; the log records only
        // whether the token is null, not its value.
        val token = accountService?.user?.token
        Log.i("token", if (token == null) "null" else "***")
        // The header is added only when the user has a token.
        if (token != null) {
            builder.addHeader("Authorization", "Bearer  " + token)
        }
    }

    override fun baseUrl(): String {
        return ""
    }

    override fun getFileUrl(): String {
        return AppConfig.FILE_URL
    }

    /**
     * 获取baseUrl，静默检测，选择第一个可用的baseUrl
     */
    override fun checkBaseUrl() {
        appScope.launch {
            getBaseurl()
        }
    }

    /**
     * Each of the file, web and websocket URLs is replaced only when the response gives a
     * non-blank value. Base URLs are probed in list order, and the first one HomeRepo.checkBaseUrl
     * accepts wins: with [a, b] where a fails and b passes, BASE_URL becomes b and no later
     * entries are probed. If none passes, BASE_URL keeps its value.
     */
    private suspend fun getBaseurl() {
        kotlin.runCatching {
            val (_, fileUrl, webUrl, baseUrls, webSocketUrl) = HomeRepo.getBaseUrl()
            if (!fileUrl.isNullOrBlank()) {
                AppConfig.updateBaseFileUrl(fileUrl)
            }
            if (!webUrl.isNullOrBlank()) {
                AppConfig.updateBaseWebUrl(webUrl)
            }
            if (!webSocketUrl.isNullOrBlank()) {
                AppConfig.updateBaseWebSocketUrl(webSocketUrl)
            }
            // 检测可用的baseurl
            baseUrls?.firstOrNull { HomeRepo.checkBaseUrl(it) }?.let {
                AppConfig.updateBaseUrl(it)
            }
        }.onFailure {
            it.printStackTrace()
        }

        // Runs whether or not the fetch failed, persisting whatever values AppConfig holds at that
        // moment.
        AppConfig.saveBaseUrlConfig(
            AppConfig.BASE_URL,
            AppConfig.BASE_WEBSOCKET,
            AppConfig.FILE_URL,
            AppConfig.BASE_WEB_URL
        )
    }
}

/*
 * Passes each request through and, only when it fails with UnknownHostException, tries to move the
 * API to another domain. A lock shared by all instances and the AppConfig.isChangeIngDomain flag
 * let one request switch at a time; any other request failing meanwhile gets ConnectException at
 * once. The switching request fetches the remote URL config, applies it and adopts the first
 * listed base URL that answers. With no new domain it returns a local error response; otherwise it
 * retries the request once against the new host.
 */
package com.prirolix.app.base

import com.prirolix.api.config.AppConfig
import com.prirolix.bis.home.repo.Url
import com.prirolix.bis.home.repo.resp.BaseUrlResp
import com.prirolix.lib.http.kt.KtHttpClient
import com.prirolix.lib.http.kt.lib.HttpCodeEnum
import com.prirolix.lib.http.kt.lib.response.HttpBaseResponse
import java.net.ConnectException
import java.net.UnknownHostException
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

class DomainSwitchInterceptor : Interceptor {

    private companion object {
        val switchLock = Any()
    }

    override fun intercept(chain: Interceptor.Chain): Response {

        val request = chain.request()
        try {
            return chain.proceed(request)
        } catch (e: UnknownHostException) {
            // 本地域名解析失败，重新选域名
            var newDomain: String = ""
            // Check and set happen under one lock, so two requests that fail together cannot both
            // start a switch.
            synchronized(switchLock) {
                if (AppConfig.isChangeIngDomain) {
                    // 切域名中，新的请求只需要等下用户重试即可
                    throw ConnectException("网络问题域名切换中")
                }
                AppConfig.changeDomain(true)
            }
            try {
                val baseUrl = AppConfig.getNetConfigUrl()
                // A switch is attempted only when the stored net-config URL is blank or equals the
                // current BASE_URL; otherwise newDomain stays empty and the caller gets the local
                // error response.
                if (baseUrl.isNullOrBlank() || baseUrl == AppConfig.BASE_URL) {
                    // 有可能当前域名故障了，通过远程配置重新获取新的域名再请求接口
                    // 本地域名解析失败，重新选一次域名，只选1次，如果还选不上，则直接放弃
                    val netConfig = kotlin.run {
                        return@run KtHttpClient
                            .get()
                            .url(AppConfig.netPackageUrl)
                            .execute(BaseUrlResp::class.java) as HttpBaseResponse<BaseUrlResp>
                    }
                    val (_, fileUrl, webUrl, baseUrls, webSocketUrl) = netConfig.data
                    if (!fileUrl.isNullOrBlank()) {
                        AppConfig.updateBaseFileUrl(fileUrl)
                    }
                    if (!webUrl.isNullOrBlank()) {
                        AppConfig.updateBaseWebUrl(webUrl)
                    }
                    if (!webSocketUrl.isNullOrBlank()) {
                        AppConfig.updateBaseWebSocketUrl(webSocketUrl)
                    }
                    // A URL is accepted when its VERIFY_URL call completes without throwing: for
                    // [a, b] where a's call throws, the error is logged and b is tried, and if b
                    // succeeds it becomes both newDomain and BASE_URL.
                    for (url in baseUrls.orEmpty()) {
                        try {
                            // 检测可用的baseurl
                            KtHttpClient.get()
                                .url(url + Url.VERIFY_URL)
                                .execute(Any::class.java)
                            newDomain = url
                            AppConfig.updateBaseUrl(url)
                            break
                        } catch (e: Throwable) {
                            e.printStackTrace()
                        }
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            } finally {
                // Clearing the flag in finally keeps a failed fetch from leaving it set and
                // blocking every later switch.
                AppConfig.changeDomain(false)
            }
            if (newDomain.isEmpty()) {
                // 没有请求到可用的域名则返回本地异常响应
                val response = Response.Builder()
                    .request(chain.request())
                    .protocol(Protocol.HTTP_1_1)
                    .code(HttpCodeEnum.LOCAL_EXCEPTION.mCode)
                    .message("Internal Server Error")
                    .body(ResponseBody.create(null, "Internal Server Error"))
                    .build()
                return response
            }
            // 有请求到可用的域名则重新构造一个request请求接口
            val newRequest = rebuildRequestWithNewDomain(request, newDomain)
            // Only one retry: a second UnknownHostException here propagates to the caller.
            return chain.proceed(newRequest)
        }
    }

    /**
     * 如果原始域名不可用时（UnknownHostException异常）
     * 重新构造一个request请求接口
     * 例如：原始URL:: http://old.example/api/v1/model
     * 新的URL:  http://new.example/api/v1/model
     */
    private fun rebuildRequestWithNewDomain(originalRequest: Request, newDomain: String): Request {

        val urlObj = originalRequest.url.newBuilder().host(newDomain.toHttpUrlOrNull()?.host ?: "").build()

        // 构建新的请求对象
        return originalRequest.newBuilder()
            .url(urlObj)
            .build()
    }
}

/*
 * Suspending network calls for the home screen, each built with KtHttpClient and parsed by
 * suspendT into the given class. getBaseUrl fetches the configured base addresses, and
 * checkBaseUrl probes one candidate host, reporting reachability as true or false.
 */
package com.prirolix.bis.home.repo

import com.prirolix.bis.home.model.SearchUser
import com.prirolix.bis.home.repo.req.QRReq
import com.prirolix.bis.home.repo.resp.BaseUrlResp
import com.prirolix.lib.http.kt.KtHttpClient
import kotlin.coroutines.cancellation.CancellationException

object HomeRepo {

    suspend fun qrQuery(qrCode: String): SearchUser {
        return KtHttpClient.post().url(Url.QR_SCAN).params(QRReq(qrCode)).suspendT(SearchUser::class.java)
    }

    //配置基础地址
    suspend fun getBaseUrl(): BaseUrlResp {
        val builder = KtHttpClient.get().url(Url.BASE_URL_CONFIG_URL)
        return builder.suspendT(BaseUrlResp::class.java)
    }

    //检查基础url可用性，请求未抛出异常即可用
    suspend fun checkBaseUrl(baserUrl: String): Boolean {
        return try {
            val builder = KtHttpClient.get().url(baserUrl + Url.VERIFY_URL)
            builder.suspendT(Any::class.java)
            true
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            false
        }
    }
}

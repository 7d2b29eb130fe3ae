/*
 * Gives the GET request builder coroutine result methods. Each launch or suspend call is handed to
 * one KtResult that was built around this same builder. Each configuration override calls the
 * parent and casts the return value back to KtGetBuilder, so a chain of setters keeps this type
 * and can end in launchFlow or suspendT.
 */
package com.prirolix.lib.http.kt.builder

import com.prirolix.lib.http.kt.lib.HttpClient
import com.prirolix.lib.http.kt.lib.request.GetRequestBuilder
import com.prirolix.lib.http.kt.lib.response.HttpBaseResponse
import com.prirolix.lib.http.kt.result.IKtResult
import com.prirolix.lib.http.kt.result.KtResult
import java.lang.reflect.Type
import kotlinx.coroutines.flow.Flow

class KtGetBuilder constructor(httpClient: HttpClient) : GetRequestBuilder(httpClient), IKtResult {
    /**
     * One KtResult per builder. It is given this builder instance, so the result methods below and
     * the setters act on the same object.
     */
    private val mResult: KtResult = KtResult(this)

    @SuppressWarnings("All")
    override fun <T : Any?> launchFlow(clazz: Class<T>): Flow<T> {
        // Result methods are plain pass-throughs, so flow creation and suspension behave however
        // KtResult implements them.
        return mResult.launchFlow(clazz)
    }

    override fun <T : Any?> launchFlow(cls: Class<T>, clazz: Type): Flow<T> {
        return mResult.launchFlow(cls, clazz)
    }

    override fun <T : Any?> launchArrayFlow(clazz: Class<T>): Flow<List<T>> {
        return mResult.launchArrayFlow(clazz)
    }

    override fun <T : Any?> launchBaseResponseFlow(clazz: Class<T>): Flow<HttpBaseResponse<T>> {
        return mResult.launchBaseResponseFlow(clazz)
    }

    override suspend fun <T : Any?> suspendT(clazz: Class<T>, type: Type): T {
        return mResult.suspendT(clazz, type)
    }

    override suspend fun <T : Any?> suspendT(clazz: Class<T>): T {
        return mResult.suspendT(clazz)
    }

    override fun params(maps: Map<String, Any>): KtGetBuilder {
        // The cast succeeds only when the parent returns this same object. If the parent returned
        // a different builder, the cast would throw ClassCastException.
        return super.params(maps) as KtGetBuilder
    }

    override fun param(key: String, value: Any?): KtGetBuilder {
        return super.param(key, value) as KtGetBuilder
    }

    override fun header(key: String, value: String?): KtGetBuilder {
        return super.header(key, value) as KtGetBuilder
    }

    override fun headers(maps: MutableMap<String, String>): KtGetBuilder {
        return super.headers(maps) as KtGetBuilder
    }

    override fun tag(t: Any): KtGetBuilder {
        return super.tag(t) as KtGetBuilder
    }

    override fun url(url: String): KtGetBuilder {
        return super.url(url) as KtGetBuilder
    }

}

/*
 * Gives the POST request builder the same coroutine result methods as KtGetBuilder, forwarding
 * each launch and suspend call to a KtResult created around this builder. Its configuration
 * overrides cover bean or map parameters, paramGet values, plain or JSON string bodies, and image
 * and file parts. Each override defers to PostRequestBuilder and casts the result back to
 * KtPostBuilder. That way a call chain keeps the Kotlin type and can finish with launchFlow,
 * launchArrayFlow, launchBaseResponseFlow or suspendT.
 */
package com.prirolix.lib.http.kt.builder

import com.google.gson.reflect.TypeToken
import com.prirolix.lib.http.kt.lib.HttpClient
import com.prirolix.lib.http.kt.lib.request.NetReq
import com.prirolix.lib.http.kt.lib.request.PostRequestBuilder
import com.prirolix.lib.http.kt.lib.response.HttpBaseResponse
import com.prirolix.lib.http.kt.result.IKtResult
import com.prirolix.lib.http.kt.result.KtResult
import java.io.File
import java.lang.reflect.Type
import kotlinx.coroutines.flow.Flow

class KtPostBuilder constructor(httpClient: HttpClient) : PostRequestBuilder(httpClient), IKtResult {
    /**
     * Declared as the IKtResult interface rather than KtResult, so only the interface methods are
     * reachable through this field. It is built with this builder, so it works from whatever the
     * setters have configured.
     */
    private val mResult: IKtResult = KtResult(this)

    override fun params(param: NetReq?): KtPostBuilder {
        return super.params(param) as KtPostBuilder
    }

    override fun beanList(param: NetReq?): KtPostBuilder {
        return super.beanList(param) as KtPostBuilder
    }

    override fun param(key: String, value: Any): KtPostBuilder {
        return super.param(key, value) as KtPostBuilder
    }

    override fun params(array: ArrayList<String>): KtPostBuilder {
        return super.params(array) as KtPostBuilder
    }

    override fun params(maps: Map<String, Any>): KtPostBuilder {
        return super.params(maps) as KtPostBuilder
    }

    private inline fun <reified T> getType(t: T): Type {
        return object : TypeToken<T>() {}.type
    }

    @SuppressWarnings("All")
    override fun <T : Any?> launchFlow(clazz: Class<T>): Flow<T> {
        // Every result method is a direct pass-through, so parsing and error handling are entirely
        // those of KtResult.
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

    override suspend fun <T : Any?> suspendT(clazz: Class<T>): T {
        return mResult.suspendT(clazz)
    }

    override suspend fun <T : Any?> suspendT(clazz: Class<T>, type: Type): T {
        return mResult.suspendT(clazz, type)
    }

    override fun header(key: String, value: String): KtPostBuilder {
        return super.header(key, value) as KtPostBuilder
    }

    override fun headers(maps: MutableMap<String, String>): KtPostBuilder {
        return super.headers(maps) as KtPostBuilder
    }

    override fun url(url: String): KtPostBuilder {
        return super.url(url) as KtPostBuilder
    }

    override fun tag(t: Any): KtPostBuilder {
        return super.tag(t) as KtPostBuilder
    }

    override fun paramGet(key: String, value: String): KtPostBuilder {
        return super.paramGet(key, value) as KtPostBuilder
    }

    override fun paramGet(map: Map<String, Any?>): KtPostBuilder {
        return super.paramGet(map) as KtPostBuilder
    }

    override fun paramGet(param: Any): KtPostBuilder {
        return super.paramGet(param) as KtPostBuilder
    }

    override fun string(text: String): KtPostBuilder {
        return super.string(text) as KtPostBuilder
    }

    /**
     * Unlike string, this accepts null; what a null body means is decided by the parent.
     */
    override fun jsonString(jsonString: String?): KtPostBuilder {
        return super.jsonString(jsonString) as KtPostBuilder
    }

    /**
     * As with every override here, the cast relies on the parent returning this instance and
     * throws ClassCastException otherwise.
     */
    override fun toJson(): KtPostBuilder {
        return super.toJson() as KtPostBuilder
    }

    override fun image(map: Map<String, File?>): KtPostBuilder {
        return super.image(map) as KtPostBuilder
    }

    override fun image(key: String?, file: File): KtPostBuilder {
        return super.image(key, file) as KtPostBuilder
    }

    override fun file(key: String, file: File): KtPostBuilder {
        return super.file(key, file) as KtPostBuilder
    }

    override fun file(map: Map<String, File?>): KtPostBuilder {
        // Both overloads of file and image accept a map whose File values may be null; how null
        // entries are treated is decided by the parent.
        return super.file(map) as KtPostBuilder
    }

}

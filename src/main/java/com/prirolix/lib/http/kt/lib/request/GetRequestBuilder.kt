package com.prirolix.lib.http.kt.lib.request

import com.google.gson.reflect.TypeToken
import com.prirolix.lib.http.kt.lib.HttpClient
import com.prirolix.lib.http.kt.lib.HttpCodeEnum
import com.prirolix.lib.http.kt.exception.KtException
import com.prirolix.lib.http.kt.lib.response.ExecuteResponseUtils
import com.prirolix.lib.http.kt.lib.response.HttpBaseResponse
import java.io.IOException
import okhttp3.Request

/**
 * A GET: parameters go to the query string. Setters return this.
 */
open class GetRequestBuilder(client: HttpClient) : AbstractRequestKt(client) {

    open fun params(maps: Map<String, Any>): GetRequestBuilder = apply { mQuery.putAll(maps) }

    open fun param(key: String, value: Any?): GetRequestBuilder = apply { mQuery[key] = value }

    open fun header(key: String, value: String?): GetRequestBuilder = apply { if (value != null) mHeaders[key] = value }

    open fun headers(maps: MutableMap<String, String>): GetRequestBuilder = apply { mHeaders.putAll(maps) }

    open fun tag(t: Any): GetRequestBuilder = apply { mTag = t }

    open fun url(url: String): GetRequestBuilder = apply { mUrl = url }

    override fun getRequest(): Request? = baseBuilder().get().build()

    /** Runs the call on the calling thread; failures throw KtException as in the suspending calls. */
    fun <T> execute(clazz: Class<T>): HttpBaseResponse<*> {
        val request = getRequest()!!
        val response = try {
            httpClient.innerHttpClient.newCall(request).execute()
        } catch (e: IOException) {
            val code = HttpCodeEnum.switchEnum(e.javaClass.simpleName)
            throw KtException(code.mCode, code.mDesc, e)
        }
        return ExecuteResponseUtils.execute(httpClient, request, response, clazz, httpClient.pretreatment)
    }

    /** The payload of the answer, typed by the call site (generic types included). */
    suspend inline fun <reified T> suspendT(): T =
        execute2(object : TypeToken<T>() {}.type, T::class.java).data
}

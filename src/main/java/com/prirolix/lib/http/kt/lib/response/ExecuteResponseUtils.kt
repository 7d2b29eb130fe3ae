/*
 * Reads the whole body once, logs it with the url and status, then checks in a fixed order: HTTP
 * status, envelope parsing, and finally the code after pretreatment. Every failure is a
 * KtException, and use closes the response on every path, including the throwing ones.
 */
package com.prirolix.lib.http.kt.lib.response

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.prirolix.lib.http.kt.exception.KtException
import com.prirolix.lib.http.kt.lib.HttpClient
import com.prirolix.lib.http.kt.lib.HttpCodeEnum
import com.prirolix.lib.http.kt.lib.log.HttpLog
import java.lang.reflect.Type
import okhttp3.Request
import okhttp3.Response

/**
 * Turns an OkHttp response into HttpBaseResponse: a non-2xx status or a body that is not the
 * envelope throws KtException; the client's pretreatment sees every parsed envelope; a code other
 * than SUCCESS_CODE throws KtException with the server's code and message.
 */
object ExecuteResponseUtils {
    const val SUCCESS_CODE = 200

    private val gson = Gson()

    /**
     * Passes the class as the Type, so it suits payloads without type arguments.
     */
    fun <T> execute(
        client: HttpClient, request: Request?, response: Response, clazz: Class<T>,
        pretreatment: ((HttpBaseResponse<*>) -> HttpBaseResponse<*>)?
    ): HttpBaseResponse<*> = execute(client, request, response, clazz as Type, clazz, pretreatment)

    fun <T> execute(
        client: HttpClient, request: Request?, response: Response, type: Type, clz: Class<T>,
        pretreatment: ((HttpBaseResponse<*>) -> HttpBaseResponse<*>)?
    ): HttpBaseResponse<*> {
        response.use {
            // A missing body becomes empty text; Gson yields null for it, which the elvis below
            // turns into an UN_KNOWN_EXCEPTION code.
            val bytes = it.body?.bytes() ?: ByteArray(0)
            val body = client.bts?.bts(bytes) ?: String(bytes, Charsets.UTF_8)
            HttpLog.d("${request?.url} -> ${it.code} $body")
            if (!it.isSuccessful) {
                // A 404 throws KtException(404, "请求异常"); the body has already been logged.
                throw KtException(it.code, HttpCodeEnum.REQUEST_EXCEPTION.mDesc, java.io.IOException(it.toString()))
            }
            val envelope: HttpBaseResponse<*> = try {
                gson.fromJson(body, TypeToken.getParameterized(HttpBaseResponse::class.java, type).type)
            } catch (e: Exception) {
                throw KtException(HttpCodeEnum.UN_KNOWN_EXCEPTION.mCode, HttpCodeEnum.UN_KNOWN_EXCEPTION.mDesc, e)
            } ?: throw KtException(HttpCodeEnum.UN_KNOWN_EXCEPTION.mCode, HttpCodeEnum.UN_KNOWN_EXCEPTION.mDesc)
            // The code checked is that of pretreatment's result, so pretreatment can turn a
            // failing envelope into a success or the reverse.
            val result = pretreatment?.invoke(envelope) ?: envelope
            if (result.code != SUCCESS_CODE) {
                throw KtException(result.code, result.msg)
            }
            return result
        }
    }
}

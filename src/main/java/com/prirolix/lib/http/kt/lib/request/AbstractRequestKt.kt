/*
 * Wraps OkHttp's asynchronous enqueue in suspending functions so callers can await a parsed
 * HttpBaseResponse. Each execute method builds the request from getRequest(), enqueues it on the
 * client's innerHttpClient, and resumes the coroutine from the OkHttp callback. Successful
 * responses are parsed by ExecuteResponseUtils with the client's pretreatment. Transport failures
 * become a KtException whose code and description HttpCodeEnum picks from the exception's class
 * name.
 */
package com.prirolix.lib.http.kt.lib.request

import com.prirolix.lib.http.kt.exception.KtException
import com.prirolix.lib.http.kt.lib.HttpClient
import com.prirolix.lib.http.kt.lib.HttpCodeEnum
import com.prirolix.lib.http.kt.lib.response.ExecuteResponseUtils
import com.prirolix.lib.http.kt.lib.response.HttpBaseResponse

import java.io.IOException
import java.lang.reflect.Type

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.isActive
import kotlinx.coroutines.suspendCancellableCoroutine

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * Subclasses supply getRequest(); the same HttpClient is handed to AbstractRequest and kept here
 * to reach its OkHttp client and pretreatment.
 */
abstract class AbstractRequestKt constructor(private val mClient: HttpClient) : AbstractRequest(
    mClient
) {

    /**
     * Parses the body into clazz; unlike execute2 and execute3, its catch block and onFailure
     * resume with the exception without checking isActive.
     */
    suspend fun <T> execute1(clazz: Class<T>): HttpBaseResponse<T> {
        // Cancellation resumes the caller at once. The HTTP call keeps running if the
        // caller is cancelled, and the isActive checks below only decide whether to resume.
        return suspendCancellableCoroutine { continuation ->
            // 请求对象
            val request = getRequest()
            // The !! makes a null request throw NullPointerException inside the suspend block, so
            // the caller gets that exception and nothing is enqueued.
            val call: Call = mClient.innerHttpClient.newCall(request!!)

            call.enqueue(object : Callback {
                override fun onResponse(call: Call, response: Response) {
                    try {
                        // The cast is unchecked because of type erasure; any exception from
                        // parsing or from the cast lands in the catch below.
                        val result = ExecuteResponseUtils.execute(
                            mClient,
                            request, response, clazz, mClient.pretreatment
                        ) as HttpBaseResponse<T>
                        // If the coroutine is no longer active, the parsed result is dropped
                        // rather than resumed.
                        if (continuation.context.isActive) {
                            continuation.resume(result)
                        }
                    } catch (e: Throwable) {
                        continuation.resumeWithException(e)
                    }
                }

                override fun onFailure(call: Call, e: IOException) {
                    // The exception's simple class name selects the code, e.g. a
                    // SocketTimeoutException passes "SocketTimeoutException" to switchEnum.
                    val exceptionEnum = HttpCodeEnum.switchEnum(e.javaClass.simpleName)
                    val ktException =
                        KtException(exceptionEnum.mCode, exceptionEnum.mDesc, e)
                    continuation.resumeWithException(ktException)
                }
            })
        }
    }

    /**
     * Passes a reflective Type as well as clz to the parser, so generic payload types can be
     * described; every resume here is guarded by isActive, so a cancelled caller receives neither
     * result nor error.
     */
    suspend fun <T> execute2(type: Type, clz: Class<T>): HttpBaseResponse<T> {
        return suspendCancellableCoroutine { continuation ->
            // 请求对象
            val request = getRequest()
            val call: Call = mClient.innerHttpClient.newCall(request!!)

            call.enqueue(object : Callback {
                override fun onResponse(call: Call, response: Response) {
                    try {
                        val result = ExecuteResponseUtils.execute(
                            mClient,
                            request, response, type, clz, mClient.pretreatment
                        ) as HttpBaseResponse<T>
                        if (continuation.context.isActive) {
                            continuation.resume(result)
                        }
                    } catch (e: Throwable) {
                        if (continuation.context.isActive) {
                            continuation.resumeWithException(e)
                        }
                    }
                }

                override fun onFailure(call: Call, e: IOException) {
                    // Failure is reported only while the caller is still active, and the call is
                    // cancelled before the KtException is built.
                    if (continuation.context.isActive) {
                        // 取消回调
                        call.cancel()
                        val exceptionEnum = HttpCodeEnum.switchEnum(e.javaClass.simpleName)
                        val ktException =
                            KtException(exceptionEnum.mCode, exceptionEnum.mDesc, e)
                        continuation.resumeWithException(ktException)
                    }
                }
            })
        }
    }

    /**
     * Follows the same steps and isActive guards as execute2, passing the same arguments to
     * ExecuteResponseUtils.
     */
    suspend fun <T> execute3(type: Type, clz: Class<T>): HttpBaseResponse<T> {
        return suspendCancellableCoroutine { continuation ->
            // 请求对象
            val request = getRequest()
            val call: Call = mClient.innerHttpClient.newCall(request!!)

            call.enqueue(object : Callback {
                override fun onResponse(call: Call, response: Response) {
                    try {
                        val result = ExecuteResponseUtils.execute(
                            mClient,
                            request, response, type, clz, mClient.pretreatment
                        ) as HttpBaseResponse<T>
                        if (continuation.context.isActive) {
                            continuation.resume(result)
                        }
                    } catch (e: Throwable) {
                        if (continuation.context.isActive) {
                            continuation.resumeWithException(e)
                        }
                    }
                }

                override fun onFailure(call: Call, e: IOException) {
                    if (continuation.context.isActive) {
                        // 取消回调
                        call.cancel()
                        val exceptionEnum = HttpCodeEnum.switchEnum(e.javaClass.simpleName)
                        val ktException =
                            KtException(exceptionEnum.mCode, exceptionEnum.mDesc, e)
                        continuation.resumeWithException(ktException)
                    }
                }
            })
        }
    }

}

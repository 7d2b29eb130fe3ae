/*
 * Adapts an AbstractRequestKt to IKtResult by calling its execute1, execute2 or execute3 and
 * unwrapping data where only the payload is wanted.
 */
package com.prirolix.lib.http.kt.result

import com.google.gson.reflect.TypeToken
import com.prirolix.lib.http.kt.lib.request.AbstractRequestKt
import com.prirolix.lib.http.kt.lib.response.HttpBaseResponse
import java.lang.reflect.Type
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * IKtResult over one request builder: each call runs that request once.
 */
class KtResult(private val request: AbstractRequestKt) : IKtResult {

    /**
     * The flow is cold: every collection sends the request again, on Dispatchers.IO, whatever the
     * collector's context.
     */
    override fun <T> launchFlow(clazz: Class<T>): Flow<T> =
        flow { emit(request.execute1(clazz).data) }.flowOn(Dispatchers.IO)

    override fun <T> launchFlow(cls: Class<T>, clazz: Type): Flow<T> =
        flow { emit(request.execute2(clazz, cls).data) }.flowOn(Dispatchers.IO)

    /**
     * The payload type is built at run time, e.g. User.class gives List<User>; the cast to List<T>
     * is unchecked.
     */
    override fun <T> launchArrayFlow(clazz: Class<T>): Flow<List<T>> = flow {
        @Suppress("UNCHECKED_CAST")
        val listType = TypeToken.getParameterized(List::class.java, clazz).type
        emit(request.execute3(listType, List::class.java).data as List<T>)
    }.flowOn(Dispatchers.IO)

    override fun <T> launchBaseResponseFlow(clazz: Class<T>): Flow<HttpBaseResponse<T>> =
        flow { emit(request.execute1(clazz)) }.flowOn(Dispatchers.IO)

    /**
     * This method itself does not change dispatcher, unlike the flows.
     */
    override suspend fun <T> suspendT(clazz: Class<T>): T = request.execute1(clazz).data

    override suspend fun <T> suspendT(clazz: Class<T>, type: Type): T = request.execute2(type, clazz).data
}

package com.prirolix.lib.http.kt.result

import com.prirolix.lib.http.kt.lib.response.HttpBaseResponse
import java.lang.reflect.Type
import kotlinx.coroutines.flow.Flow

/**
 * The ways a built request can be run: as a Flow or as a suspending call, giving the payload or
 * the whole envelope.
 */
interface IKtResult {
    fun <T : Any?> launchFlow(clazz: Class<T>): Flow<T>

    fun <T : Any?> launchFlow(cls: Class<T>, clazz: Type): Flow<T>

    fun <T : Any?> launchArrayFlow(clazz: Class<T>): Flow<List<T>>

    fun <T : Any?> launchBaseResponseFlow(clazz: Class<T>): Flow<HttpBaseResponse<T>>

    suspend fun <T : Any?> suspendT(clazz: Class<T>): T

    suspend fun <T : Any?> suspendT(clazz: Class<T>, type: Type): T
}

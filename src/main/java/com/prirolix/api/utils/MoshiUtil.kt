/*
 * Wraps one shared Moshi instance with reified helpers that convert Kotlin values to JSON and
 * back. Each helper captures the full generic type through an anonymous MoshiTypeReference
 * subclass, then asks Moshi for an adapter of that type.
 */
package com.prirolix.api.utils

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Moshi 工具
 */
object MoshiUtil {

    /**
     * KotlinJsonAdapterFactory is added last, so adapters registered ahead of it take priority. It
     * handles Kotlin classes through reflection.
     */
    val moshi: Moshi = Moshi.Builder()
        .addLast(KotlinJsonAdapterFactory())
        .build()

    inline fun <reified T> toJson(src: T, indent: String = ""): String {
        return try {
            // The anonymous subclass keeps T in its generic superclass. For T = List<String>, this
            // yields List<String> rather than a raw List.
            val type: Type =
                (object : MoshiTypeReference<T>() {}.javaClass.genericSuperclass as ParameterizedType)
                    .actualTypeArguments.first()
            val adapter = moshi.adapter<T>(type).indent(indent)
            adapter.toJson(src)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    inline fun <reified T> fromJson(jsonStr: String): T? {
        return try {
            val type: Type =
                (object : MoshiTypeReference<T>() {}.javaClass.genericSuperclass as ParameterizedType)
                    .actualTypeArguments.first()
            moshi.adapter<T>(type).fromJson(jsonStr)
        } catch (e: Exception) {
            e.printStackTrace()
            // Parse errors and type mismatches end here as null, the same result that JSON null
            // gives.
            null
        }
    }

    inline fun <reified T> getGenericType(): Type {

        return (object : MoshiTypeReference<T>() {}.javaClass.genericSuperclass as ParameterizedType)
            .actualTypeArguments
            .first()
    }

    abstract class MoshiTypeReference<T>
}

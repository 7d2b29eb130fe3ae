/*
 * Wraps the app's Coil loader in a copy whose interceptor chain waits on a shared MutableStateFlow
 * flag. Every ImageLoader call is delegated to that copy, while pause and resume only flip the
 * flag. The public constructor creates the flag first and then builds the copy around
 * context.imageLoader, so the interceptor and this object share one flag.
 */
package com.prirolix.bis.friends

import android.content.Context
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import coil.ImageLoader
import coil.imageLoader
import coil.intercept.Interceptor
import coil.request.ImageResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first

/**
 * 可暂停的图片加载器：列表滚动时 [pause]，停止滚动后 [resume]。
 *
 * 它与应用的默认加载器共用内存和磁盘缓存。暂停期间，已在内存缓存里的图片照常显示，其余请求挂起，
 * 直到恢复后才继续加载。
 */
class PausableImageLoader private constructor(
    private val paused: MutableStateFlow<Boolean>,
    delegate: ImageLoader
) : ImageLoader by delegate {

    /**
     * Each instance gets its own flag, starting false, so a new loader starts unpaused.
     */
    constructor(context: Context) : this(MutableStateFlow(false), context)

    private constructor(paused: MutableStateFlow<Boolean>, context: Context) :
            this(paused, withPause(paused, context.imageLoader))

    /** 暂停尚未命中内存缓存的加载 */
    fun pause() {
        paused.value = true
    }

    /** 恢复加载，挂起中的请求随即继续 */
    fun resume() {
        paused.value = false
    }

    /**
     * Waits while paused, unless the request's image is already in the memory cache.
     */
    private class PauseInterceptor(
        private val paused: MutableStateFlow<Boolean>,
        private val base: ImageLoader
    ) : Interceptor {
        override suspend fun intercept(chain: Interceptor.Chain): ImageResult {
            // A request with no memory cache key, or a base loader with no memory cache, counts as
            // not cached and so waits while paused.
            val cached = chain.request.memoryCacheKey?.let { base.memoryCache?.get(it) } != null
            if (!cached) {
                // first suspends until the flag reads false, and returns at once if it already
                // does.
                paused.first { !it }
            }
            return chain.proceed(chain.request)
        }
    }

    private companion object {
        /** A loader sharing the base loader's caches, with the pause interceptor added. */
        fun withPause(paused: MutableStateFlow<Boolean>, base: ImageLoader): ImageLoader =
            base.newBuilder()
                .components(base.components.newBuilder().add(PauseInterceptor(paused, base)).build())
                .build()
    }
}

/**
 * 动态列表提供的图片加载器；没有提供时为 null，图片使用默认加载器。
 */
val LocalPausableImageLoader: ProvidableCompositionLocal<PausableImageLoader?> =
    staticCompositionLocalOf { null }

/*
 * Keeps a registry of composable services keyed by type string, filled from ServiceLoader on first
 * access; later registrations add to or replace entries.
 */
package com.prirolix.api.home

import java.util.ServiceLoader

/**
 * 已注册的组件管理中心
 */
object ComposeServiceManager {

    /**
     * Lazy, so ServiceLoader runs only on the first lookup or registration; a loaded service with
     * a repeated type overwrites the earlier one.
     */
    private val composeMapper: HashMap<String, IComposableService<*>> by lazy {
        HashMap<String, IComposableService<*>>().apply {
            val serviceLoader = ServiceLoader.load(IComposableService::class.java)

            serviceLoader.forEach { it ->
                put(it.type, it)
            }
        }
    }

    fun getComposable(key: String): IComposableService<*>? {
        return composeMapper[key]
    }

    fun getComposable(key: String, default: IComposableService<*>): IComposableService<*> {
        return composeMapper[key] ?: default
    }

    /**
     * 注册一个Compose 组件
     */
    fun registerService(service: IComposableService<*>) {
        composeMapper[service.type] = service
    }

}

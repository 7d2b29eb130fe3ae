package com.prirolix.app.base

import android.app.Application
import android.content.Context

/**
 * The app's route tables are hand-kept classes in com.alibaba.android.arouter.routes (one
 * ARouter$$Group$$<group> and ARouter$$Providers$$<group> beside each module's screens). ARouter
 * reads their names from its cache when the package version matches, so the start writes that
 * cache before ARouter's first init.
 */
object RouteTable {
    private const val ROUTES = "com.alibaba.android.arouter.routes"

    /** The route groups, by the first segment of their paths. */
    val GROUPS = listOf(
        "account", "call", "chat", "common", "contacts", "dynamic", "home", "login", "me", "message",
        "settings", "vip"
    )

    fun className(kind: String, name: String) = "$ROUTES.ARouter\$\$$kind\$\$$name"

    private fun exists(name: String) = runCatching { Class.forName(name) }.isSuccess

    fun preload(app: Application) {
        val names = linkedSetOf(
            className("Root", "arouterapi"), className("Providers", "arouterapi"),
            className("Root", "app"), className("Interceptors", "app")
        )
        GROUPS.map { className("Providers", it) }.filterTo(names) { exists(it) }
        @Suppress("DEPRECATION")
        val info = app.packageManager.getPackageInfo(app.packageName, 0)
        app.getSharedPreferences("SP_AROUTER_CACHE", Context.MODE_PRIVATE).edit()
            .putStringSet("ROUTER_MAP", names)
            .putString("LAST_VERSION_NAME", info.versionName)
            .putInt("LAST_VERSION_CODE", @Suppress("DEPRECATION") info.versionCode)
            .commit()
    }
}

package com.prirolix.api.common

import com.prirolix.lib.base.extension.router

/** Opens a web page in the app's web view screen, with its title. */
fun toWebView(title: String, url: String) {
    router().build(CommonRoutePath.COMMON_WEB_VIEW_URL)
        .withString(CommonRoutePath.KEY_LOCATION_TITLE, title)
        .withString("url", url)
        .navigation()
}

/** Opens a web page titled by this text. */
@JvmName("toWebViewTitled")
fun String.toWebView(url: String) = toWebView(this, url)

/*
 * Opens the web-confirm login screen and passes the key as the "loginKey" extra.
 */
package com.prirolix.api.login

import com.prirolix.lib.base.extension.router

fun toWebConfirmActivity(key: String) {
    router().build(LoginRoutePath.LOGIN_WEB_CONFIRM)
        .withString("loginKey", key)
        .navigation()
}

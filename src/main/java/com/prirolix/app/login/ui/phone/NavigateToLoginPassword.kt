/*
 * Callable object that opens the /login/LoginPasswordActivity route through the app router.
 */
package com.prirolix.app.login.ui.phone

import com.prirolix.lib.base.extension.router

internal object NavigateToLoginPassword : () -> Unit {
    override fun invoke() {
        router().build("/login/LoginPasswordActivity").navigation()
    }
}

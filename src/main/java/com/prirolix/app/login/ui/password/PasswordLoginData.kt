/*
 * Holds the password login form's phone, password, privacy choice and button-enabled flag as one
 * state value.
 */
package com.prirolix.app.login.ui.password

data class PasswordLoginData(
    var phone: String = "",
    var password: String = "",
    var isSelectPrivacy: Boolean = false,
    var isEnableLoginBtn: Boolean = false
)

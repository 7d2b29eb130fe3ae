/*
 * Collects the ARouter paths for the login screens and the login service. It also holds the string
 * keys and integer values that are passed to those screens as extras.
 */
package com.prirolix.api.login

object LoginRoutePath {

    /**
     * Every path below starts with this prefix. ARouter takes the first path segment as the route
     * group, so all login pages share one group.
     */
    private const val PREFIX = "/login"

    /**
     * 登录服务
     */
    const val LOGIN_SERVICE = "$PREFIX/accountService"

    /**
     * 二维码登录
     */
    const val LOGIN_WEB_CONFIRM = "$PREFIX/WebConfirmLoginActivity"

    /**
     * ID号登录
     */
    const val ID_LOGIN_URL = "$PREFIX/id"

    /**
     * 手机号登录
     */
    const val PHONE_LOGIN_URL = "$PREFIX/PhoneLoginActivity"

    /**
     * 密码登录
     */
    const val LOGIN_LOGIN_PASSWORD = "$PREFIX/LoginPasswordActivity"

    /**
     * 忘记密码
     */
    const val FORGOT_PASSWORD = "$PREFIX/ForgotPasswordActivity"

    /**
     * 重置密码
     */
    const val RESET_PASSWORD = "$PREFIX/ResetPasswordPasswordActivity"

    /**
     * 设置密码
     */
    const val SET_PASSWORD = "$PREFIX/SetPasswordPasswordActivity"

    /**
     * 设置密码成功
     */
    const val SET_PASSWORD_SUCCESS = "$PREFIX/SettingPasswordSuccessActivity"

    /**
     * Extra keys are plain strings, so the sending screen and the receiving screen must both use
     * these constants.
     */
    const val KEY_TYPE = "type"

    const val KEY_PHONE = "phone"

    /**
     * These two integer codes (1 and 2) must stay distinct for any comparison against them to tell
     * the cases apart.
     */
    const val KEY_DATA_MODIFY = 1

    const val KEY_DATA_RESET = 2

}

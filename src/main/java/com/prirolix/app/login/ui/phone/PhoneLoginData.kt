/*
 * Holds the phone login form's values and display flags.
 */
package com.prirolix.app.login.ui.phone

import com.prirolix.app.login.R
import com.prirolix.lib.base.BaseApp

/**
 * Each default instance reads the get-code label from resources, so BaseApp.baseApp must already
 * be set.
 */
data class PhoneLoginData(
    // 手机号
    var phone: String = "",
    // 验证码
    var checkNumber: String = "",
    // 获取验证码 或 倒计时字符串
    var timeCountDownStr: String = BaseApp.baseApp.getString(R.string.login_get_check_code),
    // 是否显示倒计时
    var isShowGetCodeTimes: Boolean = false,
    // 隐私协议是否选中
    var isSelectPrivacy: Boolean = false,
    // 登录按钮是否可点击
    var isEnable: Boolean = false
)

package com.prirolix.app.login.ui.password

import com.prirolix.app.login.R
import com.prirolix.lib.base.BaseApp

/**
 * 找回密码
 */
data class PhoneSettingPassword(
    var phone: String = "",
    var checkNumber: String = "",
    var password: String = "",
    var timeCountDownStr: String = BaseApp.baseApp.getString(R.string.login_get_check_code),
    var isShowGetCodeTimes: Boolean = false,
    var isEnable: Boolean = false,
)

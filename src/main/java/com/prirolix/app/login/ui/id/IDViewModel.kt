/*
 * Holds the ID-login form as Compose state, exposing read-only views while the setters validate
 * input. Each input reports one condition bit through check: 1 for the privacy agreement, 2 for a
 * password of at least six characters, 4 for a ten-digit ID. onCheckConditionOk copies the enabled
 * flag into isEnable, and onLogin needs bit 1 before calling the repository.
 */
package com.prirolix.app.login.ui.id

import android.app.Application
import android.text.TextUtils
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import com.prirolix.app.login.repo.LoginRepo
import com.prirolix.app.login.ui.BaseLoginViewModel
import kotlinx.coroutines.launch

class IDViewModel(application: Application) : BaseLoginViewModel(application) {

  private val _id = mutableStateOf("")
  // 不需要暴露可编辑的 State，对外暴露 readonly State 即可
  val id: State<String> = _id

  private val _password = mutableStateOf("")
  val password: State<String> = _password

  private val _check = mutableStateOf(false)
  val check: State<Boolean> = _check

  private val _isEnable = mutableStateOf(false)
  val isEnable: State<Boolean> = _isEnable

  /**
   * 通知界面更新 ID 值
   */
  fun setIdValue(id: String) {
    // 只允许输入 数字
    if (TextUtils.isDigitsOnly(id) && id.length <= 10) {
      _id.value = id
      // 条件位 4：ID 为 10 位
      check(4, id.isNotEmpty() && id.length == 10)
    }
  }

  /**
   * 通知界面更新密码值
   */
  fun setPasswordValue(value: String) {
    _password.value = value
    // 条件位 2：密码至少 6 位
    check(2, value.isNotEmpty() && value.length >= 6)
  }

  /**
   * 选中隐私协议按钮，更新界面显示状态
   */
  override fun onSelectPrivacy(isSelect: Boolean) {
    // The stored flag is the inverse of isSelect, so passing true unchecks the agreement and
    // reports false for bit 1.
    _check.value = !isSelect
    // 条件位 1：已同意隐私协议
    check(1, !isSelect)
  }

  override fun onCheckConditionOk(isEnable: Boolean) {
    super.onCheckConditionOk(isEnable)
    _isEnable.value = isEnable
  }

  /**
   * 点击登录
   */
  fun onLogin() {
    if (!getConditionIsOK(1)) {
      showPrivacyDialog()
    } else {
      /**
       * 协程
       */
      getVMScope().launch {
        showLoading()
        val resp = LoginRepo.loginId(_id.value, _password.value)
        // 返回数据，处理登录逻辑
        processLoginLogic(resp)
        dismissLoading()
      }
    }
  }
}

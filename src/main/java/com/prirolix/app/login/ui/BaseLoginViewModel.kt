/*
 * A base view model for login screens that keeps the validity of the form fields as bits in one
 * integer, and drives the SMS-code countdown and the privacy dialog. The phone and code handlers
 * filter their input and set or clear the PHONE and CHECK_NUM bits through check. check then tells
 * onCheckConditionOk whether every bit in the getIsOK mask is set. Subclasses supply the behaviour
 * by overriding the empty open hooks. processLoginLogic logs into IM, stores the user, navigates
 * by infoStatus and emits FlowBus events.
 */
package com.prirolix.app.login.ui

import android.app.Application
import android.content.Intent
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.core.text.isDigitsOnly
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.hjq.toast.Toaster
import com.prirolix.api.account.AccountService
import com.prirolix.api.login.LoginService
import com.prirolix.app.login.R
import com.prirolix.app.login.repo.response.LoginResp
import com.prirolix.bis.common.store.StoreManager
import com.prirolix.bis.common.vm.BaseBisViewModel
import com.prirolix.lib.base.bus.FlowBus
import com.prirolix.lib.base.extension.router
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

open class BaseLoginViewModel(app: Application) : BaseBisViewModel(app) {

    @Autowired
    @JvmField var accountService: AccountService? = null
    @Autowired
    @JvmField var loginService: LoginService? = null

    init {
        // Fills the @Autowired fields during construction; every call made through them uses a
        // safe call, so a null service is skipped.
        router().inject(this)
    }


    internal val reGetSmsStr by lazy { getStr(R.string.login_re_get_code) }
    private val phoneNumberHint by lazy { getStr(R.string.login_please_input_phone_number) }
    internal val getCodeBtnStr by lazy { getStr(R.string.login_get_check_code) }

    //按 1 2 4 8 16 ... 来算 总和为 isOK 的时候 就代表 都OK了
    private var isCheckBit = 0


    /**
     * Only this class writes the backing state; the UI reads it through the read-only
     * showPrivacyDialog.
     */
    private val _showPrivacyDialog = mutableStateOf(false)
    val showPrivacyDialog: State<Boolean> = _showPrivacyDialog



    /**
     * 处理登录逻辑
     *
     * 此函数负责处理用户登录后的一系列逻辑，包括保存用户信息、更新UI、处理IM登录等
     *
     * @param loginResp 登录响应对象，包含用户登录后返回的信息
     */
    suspend fun processLoginLogic(loginResp: LoginResp) {
        // 将登录响应对象转换为用户信息对象
        val userInfo = loginResp.toUserInfo()
        // 调用IM登录接口，进行IM系统的登录
        loginService?.imLogin(userInfo.wtId, userInfo.imToken)
        // 保存用户信息到本地
        accountService?.saveUser(userInfo)

        // 保存用户ID
        StoreManager.saveWtId(userInfo.wtId)

        // 根据登录响应中的信息判断是否是新用户，并更新UI
        if (loginResp.infoStatus == 0) {
            // 如果是新用户，引导用户完善信息
            router().build("/account/fillAccountInfo")
                .navigation()
        } else {
            // 如果是老用户，直接进入主页
            router()
                .build("/home/HomeActivity")
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .navigation()
            // 显示登录成功的提示
            Toaster.show(getStr(R.string.login_login_success))
        }
        // 通过FlowBus发送登录成功的事件
        FlowBus.emit("login_success", Unit)
        // 发送到Home流程
        FlowBus.emit("Home-toHome", "loginSuccess")
    }



    /**
     * 当电话号码更改时的处理逻辑
     *
     * @param login 用户输入的电话号码字符串
     */
    fun onPhoneChange(login: String) {
        // Input with a non-digit or more than 11 characters is ignored, and neither the hook nor
        // the bit changes. An empty string passes isDigitsOnly and clears PHONE.
        if (login.isDigitsOnly() && login.length <= 11) {
            onPhoneValueOK(login)
            check(PHONE, login.length == 11)
        }
    }


    /**
     * 检查条件是否通过，并执行相应的操作。
     *
     * @param select 选择或取消的条件编号。
     * @param isPass 是否通过选择或取消的条件。
     */
    fun check(select: Int, isPass: Boolean) {
        val old = isCheckBit

        // A pass ORs the flag in, and a fail ANDs with its complement; for example, bits 6 with
        // CHECK_NUM 2 cleared gives 6 and ~2 = 4.
        isCheckBit = if (isPass) {
        isCheckBit or select
    } else {
        isCheckBit and select.inv()
    }

        // Because of this early return, onCheckConditionOk fires only when a bit actually changes,
        // not on every keystroke.
        if (old == isCheckBit) return

        val isOK = getIsOK()
        // The result is true only when all bits of the mask are set; with mask 6 and bits 4, 4 and
        // 6 is 4, so the result is false.
        onCheckConditionOk((isCheckBit and isOK) == isOK)
    }

    /**
     * 当检查号发生变化时调用。
     *
     * @param checkNumber 新的检查号
     */
    fun onChangeCheckNumber(checkNumber: String) {
        // This uses the same filter as the phone, with 6 digits setting the bit, but here check
        // runs before the hook.
        if (checkNumber.isDigitsOnly() && checkNumber.length <= 6) {
            check(CHECK_NUM, checkNumber.length == 6)
            onChangeCheckNumberOK(checkNumber)
        }
    }

    /**
     * 检查条件是否满足。
     *
     * @param condition 要检查的条件。
     * @return 如果指定的条件满足，则返回true；否则返回false。
     */
    fun getConditionIsOK(condition: Int): Boolean {
        // The result is true when any bit of condition is set, so a multi-bit mask is not an
        // all-of test.
        return (condition and isCheckBit) > 0
    }

    /**
     * 处理点击获取验证码的操作。
     * 当用户点击获取验证码按钮时调用此方法。
     * 它首先检查输入的手机号码是否有效，如果无效，则显示相应的错误信息。
     * 如果手机号码有效，则尝试获取验证码，并开始倒计时。
     */
    fun onClickGetCode() {
        if (!getConditionIsOK(PHONE)) {
            Toaster.show(phoneNumberHint)
            return
        }

        // 在VMScope中启动协程，以便异步获取验证码和倒计时。
        vmScope.launch {
            // The base getCheckCode returns false, so no countdown starts unless a subclass
            // overrides it.
            val canGetCheckCode = getCheckCode()
            if (canGetCheckCode) {
                onShowTime("${reGetSmsStr}($TIME)")


                timeCountDownTask {
                    // 更新倒计时显示，直到倒计时结束时重新显示获取验证码按钮。
                    onShowTime("${reGetSmsStr}($it)")
                    // The -1 tick still reaches onShowTime first, and then onShowGetCodeBtn
                    // restores the button one second after 0 is shown.
                    if (it <= -1) {

                        // 当倒计时结束时，重置获取验证码按钮的显示。
                        onShowGetCodeBtn(getCodeBtnStr)
                    }
                }
            }
        }
    }





    /**
     * 处理隐私协议不同意的点击事件
     *
     * 当用户不同意隐私协议时，此方法将被调用。它主要负责更新UI状态，
     * 关闭隐私政策对话框，表示用户没有同意隐私协议。
     */
    fun onClickDisagree() {
        // 更新隐私政策对话框的显示状态为隐藏
        _showPrivacyDialog.value = false
    }


    /**
     * 处理隐私协议同意的点击事件
     *
     * 当用户同意隐私协议时，此函数将被调用。它主要负责更新界面状态，
     * 隐藏隐私协议对话框，并通知相关组件隐私选项的状态。
     */
    fun onClickAgree() {
        // 隐藏隐私协议对话框
        _showPrivacyDialog.value = false
        // 通知相关组件隐私选项的状态. Subclasses store the inverse of the passed (current)
        // state, so false marks the privacy option as agreed.
        onSelectPrivacy(false)
    }


    /**
     * 显示隐私协议对话框
     *
     * 该函数用于处理UI状态，当需要告知用户应用的隐私协议时调用。
     * 它通过更新状态来触发UI显示隐私协议对话框。
     */
    fun showPrivacyDialog() {
        _showPrivacyDialog.value = true
    }


    /**
     * 设置隐私协议对话框的显示状态
     *
     * @param isShow 布尔值，指示是否显示隐私协议对话框如果为true，则显示对话框；如果为false，则隐藏对话框
     */
    fun setShowPrivacyDialog(isShow: Boolean) {
        _showPrivacyDialog.value = isShow
    }


    /**
     * 表示用户是否选择了隐私选项。
     *
     * @param isSelect 如果用户选择了隐私选项，则为true；否则为false。
     */
    open fun onSelectPrivacy(isSelect: Boolean) {}

    /**
     * 倒计时任务
     *
     * 此函数用于执行一个倒计时任务，每秒触发一次回调[callTime]，
     * 倒计时结束后，返回-1作为结束标志
     *
     * @param callTime 每秒触发一次的回调函数，用于接收剩余时间
     */
    private fun timeCountDownTask(callTime: (Int) -> Unit) {
        vmScope.launch {
            // The loop waits one second before each value from 59 down to 0, then one more second
            // before sending -1, about 61 seconds in all.
            for (i in TIME downTo 0) {
                delay(1000)
                callTime(i)
            }
            delay(1000)
            callTime(-1)
        }
    }


    /**
     * This is the mask that must be fully set; the default OK is PHONE or CHECK_NUM = 6, and
     * subclasses override it for other field sets.
     */
    open fun getIsOK(): Int {
        return OK
    }


    /**
     * 在电话号码更改OK时调用的内部函数。
     *
     * @param phone 电话号码的新更改字符串。
     */
    open fun onPhoneValueOK(phone: String) {

    }

    /**
     * 显示获取验证码按钮时调用的函数。
     *
     * @param getCodeBtnStr 获取验证码按钮的显示字符串。
     */
    open fun onShowGetCodeBtn(getCodeBtnStr: String) {

    }
    /**
     * 在验证码更改OK时调用的内部函数。
     *
     * @param checkNumber 验证码的新更改数字。
     */
    open fun onChangeCheckNumberOK(checkNumber: String) {

    }
    /**
     * 获取验证码的内部挂起函数。
     *
     * @return 如果成功获取验证码则返回true，否则返回false。
     */
    open suspend fun getCheckCode(): Boolean {
        return false
    }


    /**
     * 展示倒计时的内部函数。
     *
     * @param timeCountStr 倒计时的字符串表示。
     */
    open fun onShowTime(timeCountStr: String) {

    }


    /**
     * 支持修改检查条件是否满足时调用。
     *
     * @param b 如果检查条件满足，则为true，否则为false。
     */
    open fun onCheckConditionOk(b: Boolean) {

    }

}

/*
 * Finishes or skips the account-info step. Both paths run in the view model's coroutine scope and
 * report to the server through AccountRepo. Each then updates the stored user through the injected
 * AccountService and posts true to fillInfoSuccess. The fill path uploads the avatar first when a
 * path is given, formats the birthday as a UTC date-time string and turns a blank nickname into
 * null before sending. accountService is set by the router during construction, so it is ready
 * before either action runs.
 */
package com.prirolix.bis.account.ui.info

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.LiveData
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.prirolix.api.account.AccountService
import com.prirolix.api.account.UserInfo
import com.prirolix.bis.account.repo.AccountRepo
import com.prirolix.bis.common.repo.FileRepo
import com.prirolix.bis.common.vm.BaseBisViewModel
import com.prirolix.lib.base.bus.SingleLiveData2
import com.prirolix.lib.base.extension.router
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.launch

@SuppressLint("SimpleDateFormat")
class FillAccountInfoViewModel(
    app: Application
) : BaseBisViewModel(app = app) {

    companion object {
        private const val TAG = "FillAccountInfoViewMode"
    }

    @Autowired
    @JvmField
    var accountService: AccountService? = null

    /**
     * This block must stay after the accountService declaration. Property initializers and init
     * blocks run in source order, so a later "= null" would overwrite the injected value.
     */
    init {
        router().inject(this)
    }

    /**
     * 是否完成信息填充
     */
    private val _fillInfoSuccess = SingleLiveData2<Boolean>()
    val fillInfoSuccess: LiveData<Boolean> = _fillInfoSuccess

    /**
     * 填充用户信息
     * @param avatarPath 头像文件路径
     * @param nickname 昵称
     * @param birthday 出生日期
     */
    fun fillUserInfo(avatarPath: String?, nickname: String?, birthday: Long?) {
        // The steps run one after another in this coroutine. The upload finishes before the server
        // call, and the local save happens only after the server call returns, so the stored user
        // matches what was sent.
        getVMScope().launch {
            // 图片有效性
            val imgUri = if (avatarPath.isNullOrEmpty()) null else FileRepo.uploadImage(avatarPath).url
            // 生日有效性
            var formatBirthday: String? = null
            // Long.MIN_VALUE means no birthday, sent as null; dates before 1970 are negative.
            if (birthday != null && birthday != Long.MIN_VALUE) {
                val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                // The picker gives UTC midnight, so UTC keeps the picked day: 86400000 is
                // "1970-01-02 00:00:00".
                dateFormat.timeZone = TimeZone.getTimeZone("UTC")
                formatBirthday = dateFormat.format(Date(birthday))
            }
            // 昵称有效性
            val formatNickName = if (nickname.isNullOrBlank()) null else nickname
            // 提交服务器
            AccountRepo.fillAccountInfo(imgUri, formatNickName, formatBirthday)
            // Missing values are saved locally as empty strings; infoStatus becomes 1 (filled).
            accountService?.let { acService->
                acService.run {
                    // If accountService or its user is null, the local save is skipped, but
                    // success is still posted below.
                    user?.let { acService.saveUser(it.copy(
                        nickname = formatNickName ?: "",
                        avatar = imgUri ?: "",
                        birthday = formatBirthday ?: "",
                        infoStatus = UserInfo.INFO_STATUS_FILLED
                    )) }
                }
            }
            // 发送结束信号
            _fillInfoSuccess.postValue(true)
        }
    }

    /**
     * 跳过填充用户信息
     */
    fun skipFillAccountInfo() {
        getVMScope().launch {
            AccountRepo.skipFillAccountInfo()


            accountService?.let { ac_s->
                run {    //保存用户信息
                    ac_s.run {
                        val us = ac_s.user
                        // Only infoStatus changes; other fields of the stored user are kept.
                        us?.let { ac_s.saveUser(it.copy(
                            infoStatus = UserInfo.INFO_STATUS_FILLED
                        )) }
                    }
                }
            }
            _fillInfoSuccess.postValue(true)
        }
    }
}

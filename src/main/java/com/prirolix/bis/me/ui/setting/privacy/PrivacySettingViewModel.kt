/*
 * Backs a privacy settings screen with four on/off toggles, exposed as read-only Compose State,
 * plus navigation to related list pages. loadConfig fetches the user config, caches it in
 * userConfig, saves it through StoreManager and seeds every toggle from it. Each setter sends a
 * one-field UserConfigReq, then updates its toggle and, when a config is cached, patches and
 * re-saves that copy, so loadConfig must finish first for the store to follow.
 */
package com.prirolix.bis.me.ui.setting.privacy

import android.app.Application

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.prirolix.api.login.LoginService
import com.prirolix.api.me.UserConfig
import com.prirolix.bis.common.store.StoreManager
import com.prirolix.bis.common.vm.BaseBisViewModel
import com.prirolix.bis.me.repo.MeRepo
import com.prirolix.bis.me.repo.req.UserConfigReq
import com.prirolix.lib.base.extension.router

import kotlinx.coroutines.launch

/**
 * 隐私设置
 */
class PrivacySettingViewModel(application: Application) : BaseBisViewModel(application) {

    @JvmField
    @Autowired
    var loginService: LoginService? = null

    init {
        router().inject(this)
    }

    /**
     * Holds the last config from loadConfig; while it is null, the setters skip updating the
     * stored copy.
     */
    private var userConfig: UserConfig? = null


    private val _isOpenValidStatus: MutableState<Boolean> = mutableStateOf(false)
    val isOpenValidStatus: State<Boolean> = _isOpenValidStatus


    //是否允许被邀请加入群聊
    private val _isOpenJoinGroupStatus: MutableState<Boolean> = mutableStateOf(false)
    val isOpenJoinGroupStatus: State<Boolean> = _isOpenJoinGroupStatus


    //音视频
    private val _audioStatus = mutableStateOf(false)
    val audioStatus: State<Boolean> = _audioStatus


    private val _isMessStatus = mutableStateOf(false)
    val isMessStatus: State<Boolean> = _isMessStatus


    fun loadConfig() {
        vmScope.launch {
            // with makes the fetched config the receiver, so this@PrivacySettingViewModel is
            // needed to reach the field of the same name.
            with(MeRepo.getUserConfig()) {
                this@PrivacySettingViewModel.userConfig = this
                StoreManager.saveUserConfig(this)
                _isOpenValidStatus.value = this.isOpenValidStatus
                _isOpenJoinGroupStatus.value = this.isOpenJoinGroupStatus
                _isMessStatus.value = this.isMessStatus
                _audioStatus.value = this.isAudioStatus
            }
        }
    }

    fun setOpenVaridStatus(isOpen: Boolean) {
        vmScope.launch {
            // Here open maps to 1 and closed to 0, e.g. isOpen true sends validStatus = 1.
            val id = if (isOpen) 1 else 0
            MeRepo.setConfigUser(
                config = UserConfigReq(
                    validStatus = id
                )
            )
            // Runs only after the request returns; if that call throws, the toggle and cache keep
            // their old values.
            _isOpenValidStatus.value = isOpen
            userConfig?.let {
                it.validStatus = id
                StoreManager.saveUserConfig(it)
            }
        }
    }

    fun setMessStatus(isOpen: Boolean) {
        vmScope.launch {
            // 关闭时提交 1
            val id = if (!isOpen) 1 else 0
            MeRepo.setConfigUser(
                config = UserConfigReq(
                    messStatus = id
                )
            )
            _isMessStatus.value = isOpen
            userConfig?.let {
                it.messStatus = id
                StoreManager.saveUserConfig(it)
            }
        }
    }

    /**
     * 接受音视频推送
     */
    fun setAudioStatus(isOpen: Boolean) {
        vmScope.launch {
            // 关闭时提交 1
            val id = if (!isOpen) 1 else 0
            MeRepo.setConfigUser(
                config = UserConfigReq(
                    audioStatus = id
                )
            )
            _audioStatus.value = isOpen
            userConfig?.let {
                it.audioStatus = id
                StoreManager.saveUserConfig(it)
            }
        }

    }

    /**
     *允许被邀请加入群聊
     */
    fun setOpenJoinGroupStatus(isOpen: Boolean) {
        vmScope.launch {
            val id = if (isOpen) 1 else 0
            MeRepo.setConfigUser(
                config = UserConfigReq(
                    joinGroupStatus = id
                )
            )
            // Unlike the other setters, the cache is saved before the toggle state changes.
            userConfig?.let {
                it.joinGroupStatus = id
                StoreManager.saveUserConfig(it)
            }
            _isOpenJoinGroupStatus.value = isOpen
        }

    }


    fun openSubPage() {
        router().build("/me/SubPrivacyActivity").navigation()
    }

    fun toBlackListPage() {
        // One list screen serves three lists; the type 1, 2 or 3 and its title select which one,
        // as in the two methods below.
        router()
            .build("/me/LimitListSelectActivity")
            .withString("title", "已拉黑用户")
            .withInt("type", 1)
            .navigation()

    }


    fun dotHeSeePage() {
        router()
            .build("/me/LimitListSelectActivity")
            .withString("title", "不让TA看")
            .withInt("type", 2)
            .navigation()
    }


    fun dotLookAtHim() {
        router()
            .build("/me/LimitListSelectActivity")
            .withString("title", "不看TA")
            .withInt("type", 3)
            .navigation()
    }


}

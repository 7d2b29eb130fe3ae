/*
 * Holds six privacy switches as Compose state, loads them from MeRepo and writes each change back.
 * loadConfig fetches a UserConfig, keeps it in userConfig, saves it through StoreManager and
 * copies its six flags into the switch states. Each setter launches a coroutine that sends a
 * one-field UserConfigReq, patches the same field on the held userConfig, saves it, then sets the
 * switch. Before loadConfig finishes, userConfig is null, so setters skip the cache update and
 * only change the switch.
 */
package com.prirolix.bis.me.ui.setting.privacy.sub

import android.app.Application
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

class SubPrivacyViewModel(app: Application) : BaseBisViewModel(app) {

    @JvmField
    @Autowired
    var loginService: LoginService? = null

    /**
     * Setters mutate this same object before saving it, so the cache only follows changes once
     * loadConfig has filled it.
     */
    var userConfig: UserConfig? = null

    /**
     * 显示手机号查找状态
     */
    private val _isOpenPhoneSearchStatus = mutableStateOf(false)
    /**
     * Callers get read-only State; only this class writes the backing value.
     */
    val isOpenPhoneSearchStatus: State<Boolean> = _isOpenPhoneSearchStatus

    /**
     * 关联号查找方式
     */
    private val _isOpenCornetSearchStatus = mutableStateOf(false)
    val isOpenCornetSearchStatus: State<Boolean> = _isOpenCornetSearchStatus

    /**
     * 搜索到我的方式
     */
    private val _isOpenSearchAddStatus = mutableStateOf(false)
    val isOpenSearchAddStatus: State<Boolean> = _isOpenSearchAddStatus

    /**
     * 通过扫一扫方式
     */
    private val _isOpenQrcodeAddStatus = mutableStateOf(false)
    val isOpenQrcodeAddStatus: State<Boolean> = _isOpenQrcodeAddStatus

    /**
     * 群聊  开启群聊是否支持点击头像邀请
     */
    private val _isOpenGroupAddStatus = mutableStateOf(false)
    val isOpenGroupAddStatus: State<Boolean> = _isOpenGroupAddStatus

    /**
     * 通过名片 开启个人名片 点击是否支持添加好友
     */
    private val _isOpenCardAddStatus = mutableStateOf(false)
    val isOpenCardAddStatus: State<Boolean> = _isOpenCardAddStatus

    init {
        // Fills @Autowired fields such as loginService when the view model is built.
        router().inject(this)
    }


    fun loadConfig() {
        // If getUserConfig throws, nothing below runs and every switch keeps its default of false.
        getVMScope().launch {

            val config = MeRepo.getUserConfig()
            userConfig = config
            // 保存配置到缓存
            StoreManager.saveUserConfig(config)

            // All six switches come from one fetched config, so the screen shows a single
            // snapshot.
            _isOpenPhoneSearchStatus.value = config.isOpenPhoneSearchStatus
            _isOpenCornetSearchStatus.value = config.isOpenCornetSearchStatus
            _isOpenSearchAddStatus.value = config.isOpenSearchAddStatus
            _isOpenQrcodeAddStatus.value = config.isOpenQrcodeAddStatus
            _isOpenGroupAddStatus.value = config.isOpenGroupAddStatus
            _isOpenCardAddStatus.value = config.isOpenCardAddStatus

        }
    }




    /**
     * 设置手机号查找方式
     */
    fun setPhoneSearchStatus(isOpen: Boolean) {
        getVMScope().launch {
            // The flag is inverted here: isOpen true sends 0, false sends 1, and only this field
            // is set in the request.
            val req = UserConfigReq(
                phoneSearchStatus = if (isOpen) 0 else 1
            )
            // The request comes first; if it throws, the cache and the switch stay unchanged.
            MeRepo.setConfigUser(req)
            // 修改保存缓存
            userConfig?.let {
                // Uses the same 0/1 encoding as the request so the cached config matches what was
                // sent.
                it.phoneSearchStatus = if (isOpen) 0 else 1
                StoreManager.saveUserConfig(it)
            }
            // Set last, so the switch moves only after the server call returns.
            _isOpenPhoneSearchStatus.value = isOpen
        }
    }

    /**
     * 设置关联号查找方式
     */
    fun setCornetSearchStatus(isOpen: Boolean) {
        getVMScope().launch {
            val req = UserConfigReq(
                cornetSearchStatus = if (isOpen) 0 else 1
            )
            // Same order as setPhoneSearchStatus: request, then cache, then switch.
            MeRepo.setConfigUser(req)
            // 修改保存缓存
            userConfig?.let {
                it.cornetSearchStatus = if (isOpen) 0 else 1
                StoreManager.saveUserConfig(it)
            }
            _isOpenCornetSearchStatus.value = isOpen
        }
    }


    /**
     * 设置搜索ID
     */
    fun setSearchAddStatus(isOpen: Boolean) {
        getVMScope().launch {
            val req = UserConfigReq(
                searchAddStatus = if (isOpen) 0 else 1
            )
            // A throwing request here leaves searchAddStatus and its switch as they were.
            MeRepo.setConfigUser(req)
            // 修改保存缓存
            userConfig?.let {
                it.searchAddStatus = if (isOpen) 0 else 1
                StoreManager.saveUserConfig(it)
            }
            _isOpenSearchAddStatus.value = isOpen
        }
    }

    /**
     * 设置通过扫一扫添加我
     */
    fun setQrcodeAddStatus(isOpen: Boolean) {
        getVMScope().launch {
            val req = UserConfigReq(
                qrcodeAddStatus = if (isOpen) 0 else 1
            )
            MeRepo.setConfigUser(req)
            // 修改保存缓存
            userConfig?.let {
                // Off is stored as 1, on as 0, matching the request.
                it.qrcodeAddStatus = if (isOpen) 0 else 1
                StoreManager.saveUserConfig(it)
            }
            _isOpenQrcodeAddStatus.value = isOpen
        }
    }

    /**
     * 邀请群聊
     */
    fun setGroupAddStatus(isOpen: Boolean) {
        getVMScope().launch {
            val req = UserConfigReq(
                groupAddStatus = if (isOpen) 0 else 1
            )
            // Same request-first flow for groupAddStatus.
            MeRepo.setConfigUser(req)
            // 修改保存缓存
            userConfig?.let {
                it.groupAddStatus = if (isOpen) 0 else 1
                StoreManager.saveUserConfig(it)
            }
            _isOpenGroupAddStatus.value = isOpen
        }
    }

    /**
     * 点击开启开启个人名片
     */
    fun setCardAddStatus(isOpen: Boolean) {
        getVMScope().launch {
            val req = UserConfigReq(
                cardAddStatus = if (isOpen) 0 else 1
            )
            // As above, a failing request leaves cardAddStatus and the switch unchanged.
            MeRepo.setConfigUser(req)
            // 修改保存缓存
            userConfig?.let {
                it.cardAddStatus = if (isOpen) 0 else 1
                StoreManager.saveUserConfig(it)
            }
            _isOpenCardAddStatus.value = isOpen
        }
    }


}

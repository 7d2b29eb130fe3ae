/*
 * Backs the general settings screen, keeping Compose state for the reply-status, phrase and
 * auto-reply switches, the auto-reply text and the delete-confirm dialog. loadConfig fetches the
 * user config from MeRepo, fills that state and caches the config through StoreManager. Each
 * setter sends one field to the server, updates its switch and then patches and re-caches
 * userConfig. loadConfig should complete first, or the setters skip the cache update. Cache
 * clearing and message-history clearing run on the IO scope behind the loading indicator.
 */
package com.prirolix.bis.me.ui.setting.general

import android.app.Application
import android.content.Context

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf

import com.hjq.toast.Toaster
import com.prirolix.api.login.LoginService
import com.prirolix.api.me.UserConfig
import com.prirolix.bis.common.datamodel.DelAllConversationClearMsg
import com.prirolix.bis.common.store.StoreManager
import com.prirolix.bis.common.vm.BaseBisViewModel
import com.prirolix.bis.me.repo.MeRepo
import com.prirolix.bis.me.repo.req.UserConfigReq
import com.prirolix.lib.base.bus.FlowBus
import com.prirolix.lib.base.extension.router
import com.prirolix.lib.base.utils.CacheDataManager

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class GeneralSettingViewModel(app: Application) : BaseBisViewModel(app) {

    lateinit var loginService: LoginService

    /**
     * Stays null until loadConfig finishes, and every setter only updates and re-saves the cached
     * config when it is non-null.
     */
    var userConfig: UserConfig? = null

    private val _isOpenInputStatus = mutableStateOf(false)
    val isOpenInputStatus: State<Boolean> = _isOpenInputStatus

    private val _isPhraseSwitch = mutableStateOf(false)
    val isPhraseSwitch: State<Boolean> = _isPhraseSwitch

    private val _isAutoReplay = mutableStateOf(false)
    val isAutoReplay: State<Boolean> = _isAutoReplay

    private val _isShowDelConfirmDialog = mutableStateOf(false)
    /**
     * Backed by Compose state, so the UI can assign it directly and recompose when the
     * delete-confirm dialog opens or closes.
     */
    var isShowDelConfirmDialog: Boolean
        get() = _isShowDelConfirmDialog.value
        set(value) {
            _isShowDelConfirmDialog.value = value
        }

    private val _autoReplayText = mutableStateOf("")
    /**
     * Holds the text being edited, which saveAutoReplayText reads and sends as is.
     */
    var autoReplayText: String
        get() = _autoReplayText.value
        set(value) {
            _autoReplayText.value = value
        }

    init {
        // Fills loginService through the ARouter syringe
        router().inject(this)
    }


    fun loadConfig() {
        vmScope.launch {
            val config = MeRepo.getUserConfig()
            userConfig = config
            _isAutoReplay.value = config.isAutoReplyStatus
            // A null autoReplyMsg becomes an empty string, so the text field never holds null.
            _autoReplayText.value = config.autoReplyMsg ?: ""

            // 保存用户设置
            StoreManager.saveUserConfig(config)

            _isOpenInputStatus.value = config.isOpenInputStatus
            _isPhraseSwitch.value = config.isPhraseSwitch
        }

    }


    fun setPhraseSwitch(isOpen: Boolean) {
        vmScope.launch {
            // Converts the Boolean to the server's 1/0 form, for example true sends phraseSwitch =
            // 1.
            val open = if (isOpen) 1 else 0
            MeRepo.setConfigUser(UserConfigReq(phraseSwitch = open))
            // The switch changes only after setConfigUser returns, so if the call throws, the
            // coroutine ends and the old value stays shown.
            _isPhraseSwitch.value = isOpen
            userConfig?.let {
                it.phraseSwitch = open
                StoreManager.saveUserConfig(it)
            }
        }
    }


    fun setReceiveStatus(isOpen: Boolean) {
        vmScope.launch{
            // The server flag is inverted: switching on sends inputStatus = 0, switching off sends
            // 1, and the cached inputStatus stores that same value.
            val open = if (!isOpen) 1 else 0
            MeRepo.setConfigUser(UserConfigReq(inputStatus = open))
            _isOpenInputStatus.value = isOpen

            userConfig?.let {
                it.inputStatus = open
                // 保存用户设置
                StoreManager.saveUserConfig(it)
            }

        }
    }

    fun clearAllCache(context: Context) {
        // dismissLoading runs only after clearAllCache returns on the IO scope.
        getIOScope().launch {
            showLoading()
            CacheDataManager.clearAllCache(context)
            dismissLoading()
        }
    }

    fun cleanMessageHistory() {
        getIOScope().launch {
            showLoading()
            // Only emits the delete-all event; whichever subscribers receive it do the deletion,
            // and this method does not wait for them to finish.
            FlowBus.emit("Conversation-DEL_ALL_CLEAR_MSG", DelAllConversationClearMsg("all"))
            // The success toast follows this fixed 2000 ms delay rather than any completion
            // signal.
            delay(2000)
            Toaster.show("消息清除成功")
            dismissLoading()
        }
    }

    fun toFontSizePage() {
        // Navigates by route path, so this string must match the path registered for the font size
        // page.
        router().build("/me/FontSizeActivity").navigation()
    }

    fun setAutoReplay(isOpen: Boolean) {
        vmScope.launch {
            val open = if (isOpen) 1 else 0
            MeRepo.setConfigUser(UserConfigReq(autoReplyStatus = open))
            _isAutoReplay.value = isOpen

            userConfig?.let {
                it.autoReplyStatus = open
                StoreManager.saveUserConfig(it)
            }

        }
    }

    fun saveAutoReplayText() {
        vmScope.launch {
            // The empty check returns before showLoading, so no dismiss is needed, and text made
            // only of spaces passes it.
            if (autoReplayText.isEmpty()) {
                Toaster.show("请输入自动回复内容")
                return@launch
            }
            showLoading()
            MeRepo.setConfigUser(UserConfigReq(autoReplyMsg = autoReplayText))

            userConfig?.let {
                it.autoReplyMsg = autoReplayText
                StoreManager.saveUserConfig(it)
            }

            dismissLoading()
        }
    }

}

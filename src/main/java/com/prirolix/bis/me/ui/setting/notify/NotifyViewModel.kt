/*
 * Backs the notification settings and the about page. loadConfig fetches the user's config, caches
 * it in StoreManager and copies four flags into Compose state that the screens read.
 * setReceiveStatus writes to the server first, then updates the switch and the cached config, and
 * then emits a FlowBus event. The update flow runs in a fixed order: update must find a newer
 * build and store it in version before downLoadAndInstallApk does anything. The download then
 * drives currentProgress and isLoading until it closes the dialog and opens the package.
 */
package com.prirolix.bis.me.ui.setting.notify

import android.app.Activity
import android.app.Application
import android.content.pm.PackageInfo
import android.os.Build
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import com.hjq.toast.Toaster
import com.prirolix.api.me.UserConfig
import com.prirolix.bis.common.repo.FileRepo
import com.prirolix.bis.common.store.StoreManager
import com.prirolix.bis.common.vm.BaseBisViewModel
import com.prirolix.bis.me.repo.MeRepo
import com.prirolix.bis.me.repo.model.VersionModel
import com.prirolix.bis.me.repo.req.UserConfigReq
import com.prirolix.lib.base.bus.FlowBus
import com.prirolix.lib.base.extension.router
import com.prirolix.lib.base.utils.FileUtil
import java.io.File
import kotlinx.coroutines.launch

/**
 * 通知与声音设置，以及关于页的版本检查与更新
 */
class NotifyViewModel(app: Application) : BaseBisViewModel(app) {

    /**
     * Null until loadConfig returns; setters before then change only the server and the switch.
     */
    private var userConfig: UserConfig? = null

    /**
     * Each setting keeps a private mutable state and exposes it read-only, so only this class
     * changes the switches. All of them start false until loadConfig returns.
     */
    private val _receiveStatus = mutableStateOf(false)
    val receiveStatus: State<Boolean> = _receiveStatus

    private val _imSoundStatus = mutableStateOf(false)
    val imSoundStatus: State<Boolean> = _imSoundStatus

    private val _shcokStatus = mutableStateOf(false)
    val shcokStatus: State<Boolean> = _shcokStatus

    private val _imRingStatus = mutableStateOf(false)
    val imRingStatus: State<Boolean> = _imRingStatus

    private val _version = mutableStateOf<VersionModel?>(null)
    val version: State<VersionModel?> = _version

    private val _isShowVersion = mutableStateOf(false)
    val isShowVersion: State<Boolean> = _isShowVersion

    /** 下载进度 0..1 */
    private val _currentProgress = mutableFloatStateOf(0f)
    val currentProgress: State<Float> = _currentProgress

    /** 是否正在下载安装包 */
    private val _isLoading = mutableStateOf(false)
    val isLoading: State<Boolean> = _isLoading

    fun loadConfig() {
        vmScope.launch {
            val config = MeRepo.getUserConfig()
            userConfig = config
            StoreManager.saveUserConfig(config)
            _receiveStatus.value = config.isOpenReceiveStatus
            _imSoundStatus.value = config.isOpenImSoundStatus
            _shcokStatus.value = config.isOpenShcokStatus
            _imRingStatus.value = config.isImRingStatus
        }
    }

    /**
     * 接收消息通知；receiveStatus 为 0 表示接收。推送随之注册或注销
     */
    fun setReceiveStatus(isOpen: Boolean) {
        vmScope.launch {
            val status = if (isOpen) 0 else 1
            // The request is awaited before any local change. If it throws, the rest of the block
            // is skipped, and the switch, the cache and the event keep their previous state.
            MeRepo.setConfigUser(UserConfigReq(receiveStatus = status))
            _receiveStatus.value = isOpen
            userConfig?.let {
                it.receiveStatus = status
                StoreManager.saveUserConfig(it)
            }
            FlowBus.emit("ME-userReceiveMessageChanged", isOpen)
        }
    }

    /**
     * 投诉与建议
     */
    fun feedback() {
        router().build("/settings/contactFeedback").navigation()
    }

    /**
     * 检查更新：服务器版本号大于当前安装的版本号时弹出更新窗口
     */
    fun update() {
        vmScope.launch {
            showLoading()
            val model = MeRepo.getVersion()
            dismissLoading()
            // With a server versionCode of 105 and an installed 104, the dialog opens; at 104 or
            // higher, only the toast shows.
            if (model.versionCode > installedVersionCode()) {
                _version.value = model
                _isShowVersion.value = true
            } else {
                Toaster.show("已是最新版本")
            }
        }
    }

    fun hideVersionDialog() {
        // A running download keeps going; only the dialog closes.
        _isShowVersion.value = false
    }

    /**
     * 下载安装包并交给系统安装
     */
    fun downLoadAndInstallApk(activity: Activity) {
        val model = _version.value ?: return
        // A second tap while downloading is ignored.
        if (_isLoading.value || model.downloadUrl.isBlank()) return
        _isLoading.value = true
        _currentProgress.floatValue = 0f
        // externalCacheDir is null when external storage is unavailable, so the internal cache is
        // used instead. The name carries the version code, for example update_105.apk, so one
        // build always maps to one path.
        val apk = File(activity.externalCacheDir ?: activity.cacheDir, "update_${model.versionCode}.apk")
        ioScope.launch {
            try {
                FileRepo.downloadFile(model.downloadUrl, apk.absolutePath) { progress ->
                    _currentProgress.floatValue = progress / 100f
                }
                _isShowVersion.value = false
                FileUtil.openFile(apk.absolutePath, apk.name)
            } finally {
                // Runs even when the download throws, so a failed attempt does not block the next
                // tap.
                _isLoading.value = false
            }
        }
    }

    @Suppress("DEPRECATION")
    private fun installedVersionCode(): Long {
        val context = getApplication<Application>()
        val info: PackageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        // longVersionCode exists from API 28, and older devices only have the int versionCode,
        // which is why the deprecation warning is suppressed.
        return if (Build.VERSION.SDK_INT >= 28) info.longVersionCode else info.versionCode.toLong()
    }
}

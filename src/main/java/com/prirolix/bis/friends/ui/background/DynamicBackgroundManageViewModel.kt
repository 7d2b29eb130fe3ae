/*
 * Holds the observable list of dynamic backgrounds for a Compose screen and switches which one is
 * selected. getBackgroundList loads the list from DynamicRepo and adds a custom placeholder when
 * every entry is a default. setBackground and uploadAndSetBackground update the server and then
 * both call notifyBackgroundChanged, which marks the chosen entry as used, saves its URL on the
 * cached user and emits it on FlowBus. The init block asks the router to inject the autowired
 * accountService.
 */
package com.prirolix.bis.friends.ui.background

import android.app.Application
import android.net.Uri
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.prirolix.api.account.AccountService
import com.prirolix.bis.common.repo.FileRepo
import com.prirolix.bis.common.vm.BaseBisViewModel
import com.prirolix.bis.friends.model.DynamicBackgroundInfo
import com.prirolix.bis.friends.repo.DynamicRepo
import com.prirolix.lib.base.bus.FlowBus
import com.prirolix.lib.base.extension.router
import com.prirolix.lib.base.utils.FileUtil
import kotlinx.coroutines.launch

class DynamicBackgroundManageViewModel(val app: Application) : BaseBisViewModel(app) {
    @Autowired
    @JvmField
    var accountService: AccountService? = null

    init {
        router().inject(this);
    }

    /**
     * Compose snapshot list, so UI reading backgroundList recomposes on clear, add and replace;
     * backgroundList exposes it read-only.
     */
    private val _backgroundList = mutableStateListOf<DynamicBackgroundInfo>()
    val backgroundList: List<DynamicBackgroundInfo> = _backgroundList


    fun getBackgroundList() {
        vmScope.launch {
            val list = DynamicRepo.getDynamicBackgroundList().map { it.toDynamicBackgroundInfo() }
            // all returns true for an empty list as well, so an empty response still yields the
            // lone custom placeholder.
            val allDefault = list.all { it.default }
            _backgroundList.run {
                clear()
                addAll(list)

                // No custom background yet: append a placeholder entry
                if (allDefault) {
                    // The placeholder is not default, so a later upload finds it through
                    // indexOfFirst and replaces it.
                    add(
                        DynamicBackgroundInfo(
                            "custom", "", "自定义背景", default = false, used = mutableStateOf(false)
                        )
                    )
                }
            }
        }
    }

    fun setBackground(info: DynamicBackgroundInfo) {
        vmScope.launch {
            showLoading()
            DynamicRepo.setDynamicBackground(info.id)
            notifyBackgroundChanged(info)
            dismissLoading()
        }
    }

    fun uploadAndSetBackground(bgUri: Uri?) {
        if (bgUri == null) {
            return
        }
        vmScope.launch {
            showLoading()
            val fileRespond = FileRepo.uploadImage(FileUtil.getPathFromUri(bgUri))
            // A null upload url is sent as an empty string.
            val info = DynamicRepo.setDynamicCustomBackground(fileRespond.url ?: "")
                .toDynamicBackgroundInfo()
            DynamicRepo.setDynamicBackground(info.id)

            //添加进列表
            _backgroundList.run {
                // The first non-default entry is the placeholder or an earlier custom background,
                // so an upload overwrites that slot instead of adding another; append only when
                // none exists.
                val index =
                    indexOfFirst { !it.default }
                if (index != -1) {
                    this[index] = info
                } else {
                    add(info)
                }
            }

            notifyBackgroundChanged(info)
            dismissLoading()
        }
    }

    private suspend fun notifyBackgroundChanged(info: DynamicBackgroundInfo) {
        // Entries whose id matches become used and every other entry becomes unused.
        backgroundList.forEach { it.used.value = it.id == info.id }

        // Without an account service or cached user the stored user is left as is, but the bus
        // event below still fires.
        accountService?.run {
            user?.let { saveUser(it.copy(dynamicBackground = info.url)) }
        }

        FlowBus.emit("Dynamic-UpdateDynamicBackground", info.url)
    }
}

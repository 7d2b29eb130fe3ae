/*
 * Holds the Compose state for the user profile screen: the user info, the password-set flag, level
 * progress, banners and a close flag. The init block first injects accountService through the
 * router, then starts three concurrent child coroutines. One listens for the refresh event and
 * calls loadingUser, one loads the user config into userConfig and the store, and one caches the
 * banners in the store. loadingUser shows the cached account user, then the fetched one, and fills
 * banners and experience values in parallel coroutines. The remaining methods open routed pages or
 * a web view.
 */
package com.prirolix.bis.me.ui

import android.app.Application
import android.util.Log
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.prirolix.api.account.AccountService
import com.prirolix.api.account.UserInfo
import com.prirolix.api.common.toWebView
import com.prirolix.api.config.WebUrlConfig
import com.prirolix.api.me.UserConfig
import com.prirolix.bis.common.datamodel.BannerItem
import com.prirolix.bis.common.store.StoreManager
import com.prirolix.bis.common.vm.BaseBisViewModel
import com.prirolix.bis.me.repo.MeRepo
import com.prirolix.lib.base.bus.FlowBus
import com.prirolix.lib.base.extension.router
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class UserViewModel(app: Application) : BaseBisViewModel(app) {
    /**
     * Stays null until router().inject runs in init; every use goes through ?. so a missing
     * service does not throw.
     */
    @Autowired
    @JvmField
    var accountService: AccountService? = null

    private var job: Job? = null
    /**
     * Only caches the fetched list in the store and leaves _banners unchanged; a repo failure
     * propagates to the caller.
     */
    suspend fun initBannerData() {
        MeRepo.getBannerList().run {
            StoreManager.saveBannerList(this)
        }
    }

    suspend fun getBannerData() {
        var result: List<BannerItem>? = StoreManager.getBannerList()
        // The repo is hit only when the store has no list; a failed fetch is printed and leaves
        // result null.
        if (StoreManager.getBannerList() == null) try {
            result = MeRepo.getBannerList()
            StoreManager.saveBannerList(result)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        // Any non-null result, even an empty list, replaces the shown banners; a null result keeps
        // the old ones.
        if (result != null) {
            _banners.clear()
            _banners.addAll(result)
        }
    }

    var userConfig: UserConfig? = null

    private var isJump = false

    private var _isClose = mutableStateOf(false)
    var isClose: State<Boolean> = _isClose

    private var _isSetPasswd = mutableStateOf(false)
    var isSetPasswd: State<Boolean> = _isSetPasswd

    private var _user = mutableStateOf<UserInfo?>(null)
    var user: State<UserInfo?> = _user

    private var _levelProgress = mutableStateOf(0f)
    var levelProgress: State<Float> = _levelProgress


    private val _state = mutableStateOf(false)
    var state: State<Boolean> = _state

    private val _nextLevelExp = mutableStateOf("")
    val nextLevelExp: State<String> = _nextLevelExp

    private val _nextLevel = mutableStateOf(0)
    val nextLevel: State<Int> = _nextLevel

    private val _banners = mutableStateListOf<BannerItem>()
    val banners: List<BannerItem>
        get() = _banners

    init {
        router().inject(this)
        getVMScope().launch {
            launch {
                // Each event on this key reloads the user; catch swallows upstream errors, so
                // collection just ends on failure.
                FlowBus.autoRemoveCollect("ME-REFRESH_USER_INFO").catch { }
                    .collect {
                        loadingUser()
                    }
            }
            launch {
                MeRepo.getUserConfig().also {
                    userConfig = it
                    StoreManager.saveUserConfig(it)
                }
            }
            launch {
                initBannerData()
            }
        }
    }

    override fun onCleared() {
        if (job?.isActive == true) {
            job?.cancel()
        }
    }


    fun loadingUser() {
        getVMScope().apply {
            // The cached user is published first so the screen is filled before the network call
            // returns.
            launch {
                accountService?.user?.let {
                    _user.value = it
                    _isSetPasswd.value = it.isSetPwd
                }
                val info = accountService?.fetchUserInfo()
                // If the service is missing or the fetch returns null, the user becomes null and
                // the flag false, overwriting the cached values.
                _isSetPasswd.value = info?.isSetPwd ?: false
                _user.value = info
            }

            launch { getBannerData() }

            // Starts its own coroutine, so it runs alongside the user and banner loads.
            getUserExperienceInfo()
        }
    }

    fun toEditPage() {
        router().build("/me/EditUserActivity").navigation()
    }

    fun toSettingPage() {
        router().build("/me/UserSettingActivity").navigation()
    }

    fun toAboutPage() {
        router().build("/me/AboutActivity").navigation()
    }

    fun toFeedback() {
        router().build("/me/HelpActivity").navigation()
    }


    fun toCollectionPage() {
        router().build("/me/CollectActivity").navigation()
    }

    fun toLevelPage() {
        // With no user or token, the query carries an empty token value.
        val token = accountService?.user?.token ?: ""
        val url = WebUrlConfig.getUserLevelUrl() + "?token=$token" +
                "&platform=1&time=${System.currentTimeMillis()}"
        // 日志中隐藏 token
        Log.e("h5", url.replace("token=$token", "token=***"))
        toWebView("海豚飞语等级", url)
    }

    // 关闭提示
    fun close() {
        _isClose.value = true
    }

    fun toSetPassword() {
        // The phone extra is an empty string when no user is loaded.
        router().build("/login/ResetPasswordPasswordActivity")
            .withString("phone", _user.value?.mobile ?: "")
            .navigation()
    }

    private fun getUserExperienceInfo() {
        getVMScope().apply {
            launch {
                MeRepo.getUserExperienceInfo().also {
                    // Without nextGrowCount none of the three values change. Example:
                    // currentGrowCount 30 and nextGrowCount 120 give the label "120" and progress
                    // 0.25; a null currentGrowCount counts as 0.
                    if (it.nextGrowCount != null) {
                        _nextLevelExp.value = (it.nextGrowCount).toString()
                        _nextLevel.value = it.currentLevel ?: 0
                        _levelProgress.value =
                            (it.currentGrowCount?.toFloat() ?: 0f) / it.nextGrowCount.toFloat()
                    }

                }
            }
        }
    }

    fun toVipCenterPage() {
        router().build("/vip/vipCenter").navigation()
    }

    fun toOrderPage() {
        router().build("/vip/OrderListActivity").navigation()
    }

    fun jumpToPage(data: BannerItem) {

        if (data.jumpUrl.isBlank()) return
        // 跳原生或者H5
        if (data.jumpUrl.contains("http://") || data.jumpUrl.contains("https://")) {
            toWebView(data.title, data.jumpUrl)
        } else {
            router()
                .build(data.jumpUrl)
                .withString("phone", _user.value?.mobile ?: "")
                .navigation()
        }
    }
}

/*
 * Loads one of three user lists from MeRepo into Compose state, chosen by an integer type, and
 * lets the screen remove entries or open a user card. loadData records the type that removeItem
 * later passes to MeRepo.removeList, so loadData must run first. The router fills accountService
 * during init.
 */
package com.prirolix.bis.me.ui.setting.limit

import android.app.Application
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.mutableStateListOf
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.prirolix.api.account.AccountService
import com.prirolix.bis.common.vm.BaseBisViewModel
import com.prirolix.bis.me.repo.MeRepo
import com.prirolix.bis.me.repo.resp.BaseUserVo
import com.prirolix.lib.base.extension.router
import kotlinx.coroutines.launch

class MemberListViewModel(app: Application) : BaseBisViewModel(app) {

    @JvmField
    @Autowired
    var accountService: AccountService? = null

    /**
     * 类型
     */
    var type: Int = 0

    private val _isEmptyList = mutableStateOf(false)
    /**
     * True when the last completed load returned no users; removeItem does not update it.
     */
    val isBlackList: Boolean get() = _isEmptyList.value

    //列表
    private val _list = mutableStateListOf<BaseUserVo>()
    /**
     * Read-only view of the state list, so Compose still sees every change made through _list.
     */
    val list = _list as List<BaseUserVo>

    init {
        router().inject(this)
    }

    fun loadData(type: Int) {
        this.type = type
        getVMScope().launch {
            showLoading()
            // Types 1, 2 and 3 each pick a repository list; any other value hides the loading
            // indicator and leaves the current list untouched.
            val res = when (type) {
                1 -> {
                    MeRepo.friendBlackList()
                }

                2 -> {
                    MeRepo.lookAtHimList()
                }

                3 -> {
                    MeRepo.dotHimSeeList()
                }

                else -> {
                    dismissLoading()
                    return@launch
                }
            }
            _list.clear()
            _list.addAll(res)
            _isEmptyList.value = list.isEmpty()
            dismissLoading()
        }
    }

    fun removeItem(user: BaseUserVo) {
        showLoading()
        getVMScope().launch {
            // The row leaves the list before the repository call runs, and every entry with the
            // same wtId goes with it.
            _list.removeIf { it.wtId == user.wtId }
            dismissLoading()
            MeRepo.removeList(type, user)
        }
    }


    fun toUserPage(it: BaseUserVo) {
        accountService?.toUserCard(it.wtId)
    }
}

/*
 * Holds the screen state for the users under one tag and handles renaming the tag, multi-select
 * mode and removing the selected users. initTagUserList must run first, because it stores the tag
 * id and name that every later repository call and title update reads. refreshTagList reloads the
 * members and resets the title count. It runs on start, after a rename or delete, and whenever an
 * "Account-tagListRefresh" bus event arrives. Renames and deletes also emit
 * "Account-tagManagerListRefresh" so the tag manager list reloads.
 */
package com.prirolix.bis.account.ui.tag.list

import android.app.Application

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf

import com.hjq.toast.Toaster
import com.prirolix.api.account.TagUser
import com.prirolix.bis.account.repo.UserTagRepo
import com.prirolix.bis.common.vm.BaseBisViewModel
import com.prirolix.lib.base.bus.FlowBus
import com.prirolix.lib.base.extension.router

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class Tag4UserListViewModel(application: Application) : BaseBisViewModel(application) {

    private var count = 0

    /**
     * 是否显示重命名弹窗
     */
    private val _isShowRenameTagDialog = mutableStateOf(false)
    val isShowReNameTagDialog: State<Boolean> = _isShowRenameTagDialog

    /**
     * 是否点击多选按钮
     */
    private val _isSelectModel = mutableStateOf(false)
    val isSelectModel: State<Boolean> = _isSelectModel

    /**
     * 选中数量
     */
    private val _count: MutableState<Int> = mutableIntStateOf(0)
    val countState: State<Int> = _count

    /**
     * 是否正在加载数据
     */
    private val _isLoading = mutableStateOf(true)
    val isLoading: MutableState<Boolean> = _isLoading

    /**
     * 成员列表
     */
    private val _listTags = mutableStateListOf<TagUser>()
    val listTags: List<TagUser> = _listTags

    /**
     * 标签id
     */
    private var tagId = ""

    private var mTagName = ""

    /**
     * 选中的数据
     */
    private var select: MutableSet<TagUser> = mutableSetOf()

    /**
     * On failure the loading flag is cleared, so the screen leaves its initial loading state
     * instead of waiting forever.
     */
    override fun processError(throwable: Throwable) {
        super.processError(throwable)
        _isLoading.value = false
    }

    fun initTagUserList(tagId: String, tagName: String, count: Int) {
        this.tagId = tagId
        this.mTagName = tagName
        this.count = count
        // The given count is shown at once; refreshTagList then replaces it with the real list
        // size.
        setTagOrNumber(tagName, count)
        refreshTagList()
    }

    private fun setTagOrNumber(tagName: String, count: Int) {
        setTitleStr(tagName)
        setNumber("($count)")
    }

    init {
        getIOScope().launch {
            // collectLatest may cancel an unfinished handler when a new event arrives, but
            // refreshTagList only launches a coroutine, so each event still triggers a reload.
            FlowBus.autoRemoveCollect("Account-tagListRefresh").collectLatest {
                refreshTagList()
            }
        }
    }

    internal fun refreshTagList() {
        getVMScope().launch {
            val list = UserTagRepo.tagUserList(tagId)
            // The title count comes from the fetched list. For example, if init passed 5 and the
            // server returns 3 users, the title shows "(3)".
            setTagOrNumber(mTagName, list.size)
            _listTags.clear()
            _listTags.addAll(list)
            _isLoading.value = false
        }
    }

    override fun isOverErrorProcess(): Boolean {
        return true
    }

    fun dismissReNameTagDialog() {
        _isShowRenameTagDialog.value = false
    }

    fun reNameTag(tagName: String) {
        _isShowRenameTagDialog.value = false
        showLoading()
        getVMScope().launch {
            UserTagRepo.reNameTag(tagId, tagName)
            // The name is updated before the refresh so the reloaded title shows the new name.
            mTagName = tagName
            refreshTagList()
            FlowBus.emit("Account-tagManagerListRefresh", "managerTagListRefresh")
            dismissLoading()
        }
    }

    fun onShowReNameDialog() {
        _isShowRenameTagDialog.value = true
    }

    fun toAddTagPage(tagId: String) {
        router().build("/account/AddTagListActivity")
            .withString("tagId", tagId)
            .navigation()
    }

    fun joinToSelectModel() {
        _isSelectModel.value = true
    }

    fun exitToSelectModel() {
        _isSelectModel.value = false
    }

    fun deleteUser() {
        // If nothing is selected, the user gets a toast and no request is sent.
        if (select.isEmpty()) {
            Toaster.show("请选择需要移除的好友")
            return
        }
        getVMScope().launch {
            showLoading()
            val list = select.map { it.wtId }
            UserTagRepo.delUser(this@Tag4UserListViewModel.tagId, list)
            // After removal the selection is emptied and countState drops to 0 before select mode
            // ends.
            select.clear()
            _count.value = select.size
            refreshTagList()
            dismissLoading()
            exitToSelectModel()
            FlowBus.emit("Account-tagManagerListRefresh", "managerTagListRefresh")
        }
    }

    fun tagSelect(user: TagUser) {
        // Toggles the user in or out of the selection and mirrors it on the user's check flag. For
        // example, tapping A and then B gives 2, and tapping A again gives 1.
        if (select.contains(user)) {
            select.remove(user)
            user.run { _isCheck.value = false }
        } else {
            select.add(user)
            user.run { _isCheck.value = true }
        }
        _count.value = select.size
    }
}

/*
 * Backs a screen that adds users to a tag: initTagList stores the tag id and loads each user's tag
 * status into a Compose state list, tagSelect toggles users in an ordered selection set whose size
 * is published as listSize, and addUserList2Tag submits the selected ids, broadcasts two refresh
 * events and closes the screen.
 */
package com.prirolix.bis.account.ui.tag.addtaglist

import android.app.Application
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import com.prirolix.api.contacts.IndexBean
import com.prirolix.bis.account.repo.UserTagRepo
import com.prirolix.bis.account.repo.resp.TagStatusUser
import com.prirolix.bis.common.vm.BaseBisViewModel
import com.prirolix.lib.base.bus.FlowBus
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class AddTagListModel(app: Application) : BaseBisViewModel(app) {

    var tagId = ""

    private val _tagList = mutableStateListOf<TagStatusUser>()
    /**
     * Points at the same observable list, so the UI sees each reload without a copy.
     */
    var tagList: List<IndexBean> = _tagList

    private val _state = mutableIntStateOf(0)
    var listSize: State<Int> = _state
    /**
     * Insertion order is kept, so ids are submitted in the order users were picked.
     */
    private val select = LinkedHashSet<TagStatusUser>()

    // 获取标签人员状态列表
    private fun getTagStateList() {
        getVMScope().launch {

            val list = async {
                UserTagRepo.tagStatusUserList(tagId)
            }.await()

            // Clearing first makes a reload replace the previous rows instead of appending to
            // them.
            _tagList.clear()// 清空
            _tagList.addAll(list)
        }
    }


    fun initTagList(tagId: String?) {
        this.tagId = tagId ?: ""
        getTagStateList()
    }


    fun tagSelect(user: TagStatusUser) {
        if (user.tagStatus == 1) return // 状态为 1 的成员不可选
        if (select.contains(user)) {
            select.remove(user)
            user._isSelect.value = false
        } else {
            select.add(user)
            user._isSelect.value = true
        }
        // Example: picking two users and then unpicking one leaves listSize at 1.
        _state.value = select.size
    }


    fun addUserList2Tag() {
        getVMScope().launch {
            showLoading()
            val list = select.map { it.wtId }
            UserTagRepo.addUserList2Tag(tagId, list)
            FlowBus.emit("Account-tagListRefresh", "managerTagListRefresh")// 刷新列表
            FlowBus.emit("Account-tagManagerListRefresh", "managerTagListRefresh")// 刷新列表
            dismissLoading()
            destroyActivity()
        }
    }

}

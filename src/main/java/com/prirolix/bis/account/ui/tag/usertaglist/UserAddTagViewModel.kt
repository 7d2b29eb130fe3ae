/*
 * Loads a friend's tag list, tracks which tags are chosen and saves that choice. A load fetches
 * tags into listTags, and the per-tag _select flags mirror the selectTag list. Adding a tag
 * refetches the list and toggles the new tag. Saving posts the joined tag names and a refresh
 * event, then closes the screen.
 */
package com.prirolix.bis.account.ui.tag.usertaglist

import android.app.Application
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import com.prirolix.bis.account.repo.UserTagRepo
import com.prirolix.bis.account.repo.resp.UserFriedTag
import com.prirolix.bis.common.vm.BaseBisViewModel
import com.prirolix.lib.base.bus.FlowBus
import kotlinx.coroutines.launch

class UserAddTagViewModel(application: Application) : BaseBisViewModel(application) {
    private val _isShowAddTagDialog = mutableStateOf(false)
    val isShowAddTagDialog: State<Boolean> = _isShowAddTagDialog

    private val _listTags = mutableStateListOf<UserFriedTag>()
    val listTags: List<UserFriedTag> = _listTags

    /**
     * Chosen tags persist across refreshes; contains and remove use UserFriedTag equality, so a
     * refetched tag matches only if it equals the earlier object.
     */
    private var selectTag = mutableStateListOf<UserFriedTag>()

    private var wtId = ""

    private val _isLoading = mutableStateOf(true)
    val isLoading: MutableState<Boolean> = _isLoading

    override fun isOverErrorProcess() = true
    /**
     * On any error, only the loading flag is cleared.
     */
    override fun processError(throwable: Throwable) {
        _isLoading.value = false
    }

    fun initTagInfo(wtId: String) {
        this.wtId = wtId
        ioScope.launch {
            refreshTagList(true)
        }
    }

    /**
     * An already chosen tag shows as selected. Otherwise a tag with tagStatus 1 is added and
     * selected on the first load but shown unselected on later refreshes, and every other tag is
     * unselected. For example, after adding a tag, a status-1 tag stays selected only if selectTag
     * still holds it.
     */
    suspend fun refreshTagList(isFirst: Boolean) {
        val tmpTagList = userTagList(wtId)
        tmpTagList.forEach {
            if (selectTag.contains(it)) {
                it._select.value = true
            } else {
                if (it.tagStatus == 1) {
                    if (isFirst) selectTag.add(it)
                    it._select.value = isFirst
                } else
                    it._select.value = false
            }
        }
        // The list is replaced only after every flag is set.
        _listTags.clear()
        _listTags.addAll(tmpTagList)
        _isLoading.value = false
    }

    private suspend fun userTagList(wtId: String) = UserTagRepo.getFriendUserTagList(wtId)


    fun dismissAddTagDialog() {
        _isShowAddTagDialog.value = false
    }

    fun onConfirmAddTag(tagName: String) {
        _isShowAddTagDialog.value = false
        showLoading()
        vmScope.launch {
            UserTagRepo.addTag(tagName)
            //刷新一遍标签列表
            refreshTagList(false)

            // Every tag whose name matches is toggled, so a match that is already chosen becomes
            // unchosen.
            listTags.forEach {
                if (it.tagName == tagName) {
                    isChecked(it)
                }
            }
            dismissLoading()
        }
    }

    fun onShowAddTag() {
        _isShowAddTagDialog.value = true
    }

    /**
     * 点击标签
     * 已经选中的在点击一次需要取消选择 没有选择的需要默认加到已选中的列表
     */
    fun isChecked(item: UserFriedTag) {
        if (selectTag.contains(item)) {
            //取消选择
            item._select.value = false
            selectTag.remove(item)
        } else {
            //未选中 选择 加入到已选择列表
            item._select.value = true
            selectTag.add(item)
        }
    }

    fun saveTagsList() {
        vmScope.launch {
            showLoading()
            // Only the ids of the chosen tags are sent; an empty selection sends an empty list.
            UserTagRepo.saveUserTagList(wtId, selectTag.map { it.id })
            // Names are joined as, for example, "work,family" and collected by UserSetTagViewModel
            // as its tag text.
            val tags = selectTag.joinToString(",") { it.tagName }
            FlowBus.emit("Account-refreshUserTag", tags)
            //刷新列表
            FlowBus.emit("Account-refreshUser", "refreshUser")
            dismissLoading()
            //直接关闭页面
            destroyActivity()
        }
    }
}

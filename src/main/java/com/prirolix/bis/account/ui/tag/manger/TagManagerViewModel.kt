/*
 * Holds the state of a tag management screen as Compose state: the tag list, dialog visibility, a
 * delete-selection mode and the set of picked tags. On creation it loads the tags, and it reloads
 * them whenever the "Account-tagManagerListRefresh" bus event arrives. Adding a tag reloads the
 * list and opens that tag's page. Deleting sends the selected tags to UserTagRepo and then
 * reloads. Selection lives both in selectTag and in each Tag's _select flag, which setChecked and
 * switchSelectModel keep in step.
 */
package com.prirolix.bis.account.ui.tag.manger

import android.app.Application
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import com.hjq.toast.Toaster
import com.prirolix.api.account.Tag
import com.prirolix.bis.account.repo.UserTagRepo
import com.prirolix.bis.common.vm.BaseBisViewModel
import com.prirolix.lib.base.bus.FlowBus
import com.prirolix.lib.base.extension.router
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class TagManagerViewModel(application: Application) : BaseBisViewModel(application) {

    private val _isShowAddTagDialog = mutableStateOf(false)
    val isShowAddTagDialog: State<Boolean> = _isShowAddTagDialog

    private val _isShowDelTagDialog = mutableStateOf(false)
    val isShowDelTagDialog: State<Boolean> = _isShowDelTagDialog

    // 是否为 选择删除模式
    private val _isSelectModel = mutableStateOf(false)
    val isSelectModel: State<Boolean> = _isSelectModel

    //选择标签的数量
    private val _tagNumber = mutableIntStateOf(0)
    val tagNumber: State<Int> = _tagNumber

    private val _listTags = mutableStateListOf<Tag>()
    val listTags: List<Tag> = _listTags

    private val _isLoading = mutableStateOf(true)
    val isLoading = _isLoading

    /**
     * Holds the tags picked for deletion. Its size is mirrored into _tagNumber, and each member
     * has _select set to true while it is in this set.
     */
    private var selectTag = mutableSetOf<Tag>()

    init {
        getVMScope().launch {
            // Both jobs are children of one launch, so the first load and the bus collector run
            // concurrently.
            launch {
                refreshTagList()
            }
            launch {
                // collectLatest cancels an unfinished reload when a newer refresh event arrives.
                FlowBus.autoRemoveCollect<String>("Account-tagManagerListRefresh").collectLatest {
                    refreshTagList()
                }
            }
        }
    }

    override fun processError(throwable: Throwable) {
        // Clears the loading flag when an error reaches here, so the screen does not stay in its
        // first loading state.
        _isLoading.value = false
    }

    override fun isOverErrorProcess(): Boolean {
        return true
    }

    /**
     * Replaces the whole list with the repository result rather than merging, and ends the first
     * loading state.
     */
    private suspend fun refreshTagList() {
        val list = UserTagRepo.tagList()
        _listTags.clear()
        _listTags.addAll(list)
        _isLoading.value = false
    }

    fun dismissAddTagDialog() {
        _isShowAddTagDialog.value = false
    }

    fun onConfirmAddTag(tagName: String) {
        _isShowAddTagDialog.value = false
        showLoading()
        getVMScope().launch {
            UserTagRepo.addTag(tagName)
            refreshTagList()
            // The new tag is found by name in the reloaded list, so with duplicate names the first
            // match wins. If nothing matches, no page opens, but loading is still dismissed.
            val tag = _listTags.firstOrNull { it.tagName == tagName }
            if (tag != null){
                router().build("/account/AddTagListActivity")
                    .withString("tagId",tag.id)
                    .navigation()
            }
            dismissLoading()
        }
    }


    fun onShowAddTag() {
        _isShowAddTagDialog.value = true
    }

    /**
     * Toggles one tag. For example, picking A and then B gives tagNumber 2, and tapping A again
     * drops it to 1 and clears A's flag.
     */
    fun setChecked(item: Tag) {
        if (selectTag.contains(item)) {
            item._select.value = false
            selectTag.remove(item)
        } else {
            item._select.value = true
            selectTag.add(item)
        }
        _tagNumber.value = selectTag.size
    }

    fun startUserListPage(item: Tag) {
        router().build("/account/User4TagListActivity")
            .withString("tagId", item.id)
            .withString("tagName", item.tagName)
            .withInt("count", item.memberCount)
            .navigation()
    }

    fun deleteTag() {
        dismissDelTagDialog()
        // Stops an empty delete request, the same check that showDelTagDialog makes.
        if (selectTag.isEmpty()){
            Toaster.show("请选择需要删除的标签")
            return
        }
        showLoading()
        getVMScope().launch {
            UserTagRepo.delTag(selectTag.toList())
            _isSelectModel.value = false
            refreshTagList()
            dismissLoading()
        }
        switchSelectModel()
    }

    /**
     * Leaving select mode clears every selection flag and resets the count to 0. Entering it only
     * flips the mode.
     */
    fun switchSelectModel() {
        if (_isSelectModel.value){
            selectTag.forEach {
                it._select.value = false
            }
            selectTag.clear()
            _tagNumber.value = 0
        }
        _isSelectModel.value = !isSelectModel.value
    }

    fun dismissDelTagDialog() {
        _isShowDelTagDialog.value = false
    }

    fun showDelTagDialog() {
        if (selectTag.isEmpty()){
            Toaster.show("请选择需要删除的标签")
            return
        }
        _isShowDelTagDialog.value = true
    }


}

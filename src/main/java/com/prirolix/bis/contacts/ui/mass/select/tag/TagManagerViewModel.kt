/*
 * Keeps the tag list for a tag picker screen, loading it from ContactsRepo at start and loading it
 * again each time an "Account-tagManagerListRefresh" event arrives on FlowBus. Tapping a tag
 * toggles it in selectTag and flips the tag's own select flag, and tagNumber is kept equal to the
 * size of that set. Sending emits the selected set on FlowBus, opens the group send screen and
 * closes the current activity.
 */
package com.prirolix.bis.contacts.ui.mass.select.tag

import android.app.Application

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf

import com.prirolix.api.account.Tag
import com.prirolix.bis.common.vm.BaseBisViewModel
import com.prirolix.bis.contacts.repo.ContactsRepo
import com.prirolix.lib.base.bus.FlowBus
import com.prirolix.lib.base.extension.router

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * # Description:	标签管理
 */
class TagManagerViewModel(application: Application) : BaseBisViewModel(application) {

    /**
     * 标签列表
     */
    private val _listTags = mutableStateListOf<Tag>()
    val listTags: List<Tag> = _listTags

    /**
     * 是否为选择模式
     */
    private val _isSelectModel = mutableStateOf(true)
    val isSelectModel: State<Boolean> = _isSelectModel

    private val _isLoading = mutableStateOf(true)
    val isLoading = _isLoading

    /**
     * 当前选择的标签
     */
    var selectTag = mutableSetOf<Tag>()

    /**
     * 当前选择标签数量
     */
    private val _number = mutableIntStateOf(0)
    val tagNumber: State<Int> = _number

    init {
        vmScope.launch {
            launch {
                refreshTagList()
            }
            launch {
                //监听标签变化动作
                FlowBus.autoRemoveCollect<String>("Account-tagManagerListRefresh").collectLatest {
                    refreshTagList()
                }
            }
        }

    }

    override fun processError(throwable: Throwable) {
        // Clears the loading flag so the screen stops showing progress after a failure, even
        // though no tags were loaded.
        _isLoading.value = false
    }


    /**
     * 刷新标签列表
     */
    private suspend fun refreshTagList() {
        val list = ContactsRepo.tagList()
        // Clearing before adding replaces the whole list, so reloading never duplicates entries.
        _listTags.clear()
        _listTags.addAll(list)
        _isLoading.value = false
    }

    /**
     * 由当前页面自行处理错误
     */
    override fun isOverErrorProcess(): Boolean {
        return true
    }

    /**
     * 点击item
     */
    fun setChecked(item: Tag) {

        // Tapping the same tag twice undoes the first tap; for example, select then deselect
        // leaves the count at 0.
        if (selectTag.contains(item)) {
            item._select.value = false
            selectTag.remove(item)
        } else {
            item._select.value = true
            selectTag.add(item)
        }

        _number.intValue = selectTag.size
    }

    /**
     * 跳转到标签用户列表页面
     */
    fun startUserListPage(item: Tag) {
        router()
            .build("/account/User4TagListActivity")
            .withString("tagId", item.id)
            .withString("tagName", item.tagName)
            .withInt("count", item.memberCount).navigation()
    }

    /**
     * 跳转到群发页面
     */
    fun startSendPage() {

        // With nothing selected, there is no emit and no navigation.
        if (selectTag.isEmpty()) {
            return
        }

        // The emit runs in a coroutine, so it may finish after the navigation below has started.
        vmScope.launch {
            FlowBus.emitReplay1("Conversation-selectTag", selectTag)
        }

        router()
            .build("/contacts/GroupSendMessageActivity")
            .navigation()
        destroyActivity()
    }
}

/*
 * Holds a group's blacklist as observable Compose state and stages removals locally until they are
 * saved. loadData stores the group id and fetches the list, and a bus subscription started in init
 * reloads it when a change event for the same group arrives. deleteBlack hides a member at once
 * and queues it, while saveDelBlackList sends all queued ids in one request.
 */
package com.prirolix.bis.chat.ui.setting.group.manager.black

import android.app.Application
import androidx.compose.runtime.mutableStateListOf
import com.prirolix.api.event.model.GroupChangeInfo
import com.prirolix.bis.chat.model.GroupMemberInfoWithSelect
import com.prirolix.bis.chat.repo.GroupManagerRepo
import com.prirolix.bis.chat.repo.req.GroupId2WtIdsReq
import com.prirolix.bis.common.vm.BaseBisViewModel
import com.prirolix.lib.base.bus.FlowBus
import com.prirolix.lib.base.extension.router
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class GroupBlackListViewModel(app: Application) : BaseBisViewModel(app) {

    private val _groupManagerListInfo =
        mutableStateListOf<GroupMemberInfoWithSelect>()
    val groupManagerListInfo: List<GroupMemberInfoWithSelect> = _groupManagerListInfo

    var groupId = ""

    /**
     * Members hidden in the UI but not yet sent; being a set, the same object added twice is
     * queued once.
     */
    private val selectList = mutableSetOf<GroupMemberInfoWithSelect>()
    init {
        // Reload the blacklist when this group's info changes
        getIOScope().launch {
            FlowBus.autoRemoveCollect<GroupChangeInfo>("Group-refreshGroupInfo")
                .collectLatest {
                    if (it.groupId == groupId){
                        blackList(groupId)
                    }
                }
        }
    }


    fun loadData(groupId: String) {
        this.groupId = groupId
        blackList(groupId)
    }

    fun blackList(groupId: String) {
        getVMScope().launch {
            showLoading()
            val list = GroupManagerRepo.getBlackList(groupId).run {
                map {
                    it.toMemberSelect()

                }

            }
            // The whole list is replaced, so a reload shows members hidden by deleteBlack again
            // while they stay queued.
            _groupManagerListInfo.clear()
            _groupManagerListInfo.addAll(list)
            dismissLoading()
        }
    }



    fun toSelectMemberListPage() {
        router().build("/chat/MemberListActivity")
            .withInt("data", 2)
            .withString("id", groupId)
            .navigation()
    }



    fun deleteBlack(item: GroupMemberInfoWithSelect) {
        _groupManagerListInfo.removeIf { member -> member.wtId == item.wtId }
        selectList.add(item)
    }



    fun saveDelBlackList() {
        getVMScope().launch {
            showLoading()
            val list = selectList.map { it.wtId }
            val req = GroupId2WtIdsReq(groupId, list)
            GroupManagerRepo.removeBlack(req)
            // The queue is emptied after removeBlack returns, and the displayed list is not
            // fetched again.
            selectList.clear()
            dismissLoading()
        }
    }
}

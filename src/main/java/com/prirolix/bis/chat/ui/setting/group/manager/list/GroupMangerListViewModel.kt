/*
 * Keeps a group's manager list as Compose state, loads it through GroupManagerRepo, and reloads it
 * when a "Group-refreshGroupInfo" bus event names the same group. Removals are staged: deleting a
 * row only hides it and queues it, and nothing reaches the repo until saveDeleteMange sends every
 * queued id in one request. Call loadData first, because the event filter and both requests read
 * groupId.
 */
package com.prirolix.bis.chat.ui.setting.group.manager.list

import android.app.Application

import androidx.compose.runtime.mutableStateListOf

import com.prirolix.api.event.model.GroupChangeInfo
import com.prirolix.bis.chat.model.GroupMemberInfoWithSelect
import com.prirolix.bis.chat.repo.GroupManagerRepo
import com.prirolix.bis.chat.repo.req.ManagerAddOrRemoveReq
import com.prirolix.bis.common.vm.BaseBisViewModel
import com.prirolix.lib.base.bus.FlowBus
import com.prirolix.lib.base.extension.router

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class GroupMangerListViewModel(app: Application) : BaseBisViewModel(app) {

    private val _groupManagerListInfo = mutableStateListOf<GroupMemberInfoWithSelect>()
    val groupManagerListInfo:List<GroupMemberInfoWithSelect> get() = _groupManagerListInfo


    var groupId = ""


    init {
        // Reload the manager list when this group's info changes
        ioScope.launch {
            FlowBus.autoRemoveCollect<GroupChangeInfo>("Group-refreshGroupInfo")
                .collectLatest {
                    if (it.groupId == groupId){
                        managerList(groupId)
                    }
                }
        }
    }
    fun loadData(groupId:String) {
        this.groupId = groupId
        managerList(groupId)
    }
    /**
     * Members hidden from the list but not yet removed on the server.
     */
    var selectList = mutableSetOf<GroupMemberInfoWithSelect>()

    private  fun managerList(id:String){
        vmScope.launch {
            showLoading()
            val res =
                GroupManagerRepo. managerList(id).map {v->
                    v.toMemberSelect()
                }
            // The list is replaced, not merged, so a refresh shows rows that deleteManger hid
            // while they stay queued in selectList.
            _groupManagerListInfo.clear()
            _groupManagerListInfo.addAll(res)
            dismissLoading()


        }
    }

    fun toSelectMangeListPage(){
        router().build("/chat/MemberListActivity")
            .withInt("data",1)
            .withString("id",groupId)
            .withInt("limitNumber",20)
            .navigation()
    }

    fun deleteManger(item:GroupMemberInfoWithSelect){
        // Matches by wtId, so every row with that id is hidden.
        _groupManagerListInfo.removeIf { it.wtId == item.wtId }
        selectList.add(item)
    }

    fun saveDeleteMange(){
        if (selectList.isEmpty()) return
        vmScope.launch {
            showLoading()

            val list = selectList.map {
                 it.wtId
            }
            val req = ManagerAddOrRemoveReq(groupId,1,list)
            GroupManagerRepo.addOrRemoveManager(req)
            // The queue is cleared only after the request call returns.
            selectList.clear()
            dismissLoading()
        }

    }
}

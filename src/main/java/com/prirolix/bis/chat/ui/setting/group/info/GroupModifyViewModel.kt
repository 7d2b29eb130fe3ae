/*
 * Backs the group edit screens. Each modify method launches in vmScope and shows loading. It sends
 * one edit request through GroupManagerRepo, then broadcasts the new value on FlowBus under a key
 * for that field, then dismisses loading. The four text edits then close the activity. The avatar
 * edit first uploads the image through FileRepo and keeps the screen open. Basic group info is
 * loaded separately into Compose state for the UI to read.
 */
package com.prirolix.bis.chat.ui.setting.group.info

import android.app.Application
import android.net.Uri

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf

import com.prirolix.api.common.ConversationCustomIfo
import com.prirolix.api.event.model.GroupChangeInfo
import com.prirolix.bis.chat.repo.GroupManagerRepo
import com.prirolix.bis.chat.repo.req.EditGroupInfoReq
import com.prirolix.bis.chat.repo.req.EditUserGroupInfoReq
import com.prirolix.bis.chat.repo.req.GroupIdReq
import com.prirolix.bis.chat.repo.response.SimpleGroupInfo
import com.prirolix.bis.common.repo.FileRepo
import com.prirolix.bis.common.vm.BaseBisViewModel
import com.prirolix.lib.base.bus.FlowBus
import com.prirolix.lib.base.utils.FileUtil

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class GroupModifyViewModel(app: Application) : BaseBisViewModel(app) {

    /**
     * Has no replay, so only collectors subscribed at the moment of emission receive the local
     * avatar path.
     */
    private val _modifyAvatarSuccess = MutableSharedFlow<String>()
    val modifyAvatarSuccess: SharedFlow<String> = _modifyAvatarSuccess.asSharedFlow()

    private var _simpleGroupInfo: MutableState<SimpleGroupInfo?> = mutableStateOf(null)
    /**
     * A read-only view of the same state object, so the UI sees every assignment made in
     * getSimpleGroupInfo.
     */
    val simpleGroupInfo = _simpleGroupInfo as State<SimpleGroupInfo?>

    /**
     * 修改群名称
     */
    fun modifyGroupName(id: String, name: String, originGroupName: String) {
        vmScope.launch {
            showLoading()
            // An unchanged or blank name still closes the screen, just without a request. For
            // example, "  " is blank, so no edit is sent.
            if (name == originGroupName || name.isBlank()) {
                dismissLoading()
                destroyActivity()
                return@launch
            }
            GroupManagerRepo.editGroupInfo(EditGroupInfoReq(groupName = name, groupNumber = id))

            // This runs only after editGroupInfo returns, so listeners hear about the change only
            // once the request is done.
            FlowBus.emit("Group-modifyGroupNameSuccess", GroupChangeInfo(id, name))
            dismissLoading()
            destroyActivity()
        }
    }

    /**
     * 修改群头像
     */
    fun modifyGroupAvatar(id: String, avatar: Uri?) {
        // A null Uri returns before loading is shown, so the screen shows no effect.
        avatar ?: return

        vmScope.launch {
            showLoading()
            val path = FileUtil.getPathFromUri(avatar)
            val resp = FileRepo.uploadImage(path)
            // A response without a url becomes an empty string, and that string is sent as
            // groupAvatar and broadcast.
            val url = resp.url ?: ""
            GroupManagerRepo.editGroupInfo(
                EditGroupInfoReq(groupAvatar = url, groupNumber = id)
            )
            // Emits the local file path, while the FlowBus event below carries the uploaded URL.
            _modifyAvatarSuccess.emit(path)
            FlowBus.emit("Group-modifyGroupAvatarSuccess", GroupChangeInfo(id, url))
            // Unlike the text edits, this does not call destroyActivity, so the screen stays open
            // after the update.
            dismissLoading()
        }
    }

    /**
     * 修改群内昵称
     */
    fun modifyGroupNickname(id: String, nickname: String, originNickname: String) {
        vmScope.launch {
            showLoading()
            // Follows the same no-op rule as modifyGroupName: an unchanged or blank nickname
            // closes without a request.
            if (nickname == originNickname || nickname.isBlank()) {
                dismissLoading()
                destroyActivity()
                return@launch
            }
            GroupManagerRepo.editUserGroupInfo(
                EditUserGroupInfoReq(
                    groupNickname = nickname,
                    groupNumber = id,
                )
            )

            FlowBus.emit("Group-modifyGroupNicknameSuccess", GroupChangeInfo(id, nickname))

            dismissLoading()
            destroyActivity()
        }
    }

    /**
     * 修改群备注
     */
    fun modifyGroupRemark(id: String, remark: String, originRemark: String) {
        vmScope.launch {
            showLoading()
            // An unchanged or blank remark closes the screen without touching either the group
            // data or the conversation data.
            if (remark == originRemark || remark.isBlank()) {
                dismissLoading()
                destroyActivity()
                return@launch
            }

            // The member-level remark is saved first. The conversation data below is updated only
            // after this returns.
            GroupManagerRepo.editUserGroupInfo(
                EditUserGroupInfoReq(
                    groupNameRemark = remark,
                    groupNumber = id,
                )
            )

            // 同时设置当前群会话的备注名
            GroupManagerRepo.modifyConversationCustomData(
                conversationId = "group_$id",
                conversationCustomIfo = ConversationCustomIfo(remark)
            )

            // Fires only after both the group remark and the conversation data have been written.
            FlowBus.emit("Group-modifyGroupRemarkSuccess", GroupChangeInfo(id, remark))
            dismissLoading()
            destroyActivity()
        }
    }

    /**
     * 修改群公告
     */
    fun modifyGroupNotice(id: String, groupNotice: String, originGroupNotice: String) {
        vmScope.launch {
            showLoading()
            // An unchanged or blank notice closes the screen without a request, so a notice cannot
            // be cleared through here.
            if (groupNotice == originGroupNotice || groupNotice.isBlank()) {
                dismissLoading()
                destroyActivity()
                return@launch
            }
            GroupManagerRepo.editGroupInfo(
                EditGroupInfoReq(groupNumber = id, groupNotice = groupNotice)
            )

            FlowBus.emit("Group-modifyGroupNoticeSuccess", GroupChangeInfo(id, groupNotice))
            dismissLoading()
            destroyActivity()
        }
    }

    fun getSimpleGroupInfo(id: String) {
        vmScope.launch {
            // The state holds null until this returns. Each call replaces the value, so the last
            // completed load wins.
            _simpleGroupInfo.value = GroupManagerRepo.getGroupSimpleInfo(GroupIdReq(id))
        }
    }
}

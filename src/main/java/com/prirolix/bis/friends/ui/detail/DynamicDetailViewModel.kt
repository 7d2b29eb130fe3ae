/*
 * Holds the Compose state for one dynamic's detail screen and sends likes, comments, deletion and
 * group links to DynamicRepo, each in a coroutine on getVMScope(). The init block injects
 * accountService, copies the current user's wtId into selfId and starts a FlowBus listener.
 * Callers must set dynamicId before any request, because it starts empty. Each update replaces
 * dynamicDetail with a copy built from the server response. While dynamicDetail is null those
 * copies stay null, so the results are dropped.
 */
package com.prirolix.bis.friends.ui.detail

import android.app.Application

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.prirolix.api.account.AccountService
import com.prirolix.bis.common.vm.BaseBisViewModel
import com.prirolix.bis.friends.model.DynamicGroupInfo
import com.prirolix.bis.friends.model.DynamicInfo
import com.prirolix.bis.friends.repo.DynamicRepo
import com.prirolix.bis.friends.repo.req.AddDynamicCommentReq
import com.prirolix.bis.friends.repo.req.PraiseDynamicReq
import com.prirolix.lib.base.bus.FlowBus
import com.prirolix.lib.base.extension.router

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class DynamicDetailViewModel(val app: Application) : BaseBisViewModel(app) {
    /**
     * Each coroutine reads dynamicId when it runs, so changing it mid-request changes later calls.
     */
    var dynamicId: String
    private val _loaded = mutableStateOf(false)
    val loaded: State<Boolean> = _loaded

    @Autowired
    @JvmField
    var accountService: AccountService? = null

    private val _dynamicDetail = mutableStateOf<DynamicInfo?>(null)
    val dynamicDetail: State<DynamicInfo?> = _dynamicDetail

    private val _selfId = mutableStateOf("")
    val selfId: State<String> = _selfId

    init {
        dynamicId = ""
        // This must run before accountService is read below. Otherwise the field is still null and
        // selfId stays empty.
        router().inject(this)
        accountService?.user?.let {
            _selfId.value = it.wtId
        }

        registerEvent()
    }

    fun setOriginalDetail(originalDetail: DynamicInfo?) {
        this._dynamicDetail.value = originalDetail
    }

    fun getDynamicDetail() {
        getVMScope().launch {
            val dynamicDetailInfo = DynamicRepo.getDynamicDetail(dynamicId)
            // The two fetches run one after the other, not in parallel.
            val dynamicExtraInfo = DynamicRepo.getDynamicExtraInfo(dynamicId)
            _dynamicDetail.value = dynamicDetailInfo.toDynamicInfo(dynamicExtraInfo, selfId.value)
            // This is set only after dynamicDetail, so a UI that waits on loaded sees the fetched
            // detail.
            _loaded.value = true
        }
    }

    fun praiseDynamic(like: Boolean) {
        getVMScope().launch {
            // The flag is inverted on the wire: like=true sends 0 and like=false sends 1.
            val req = PraiseDynamicReq(dynamicId, if (like) 0 else 1)
            val resp = DynamicRepo.praiseDynamic(req)
            // The server's status wins over the requested one, and a null praiseList becomes an
            // empty list.
            val minePraiseStatus = resp.minePraiseStatus == 1
            val praiseList = resp.praiseList?.map { it.toDynamicFriendInfo() } ?: emptyList()
            this@DynamicDetailViewModel._dynamicDetail.value =
                this@DynamicDetailViewModel._dynamicDetail.value?.copy(
                    like = minePraiseStatus,
                    likeFriendList = praiseList
                )
        }
    }

    fun addComment(replyCommentId: String? = null, content: String) {
        getVMScope().launch {
            val resp =
                DynamicRepo.addDynamicComment(AddDynamicCommentReq(content, dynamicId, replyCommentId))
            // The whole comment list is replaced by the server's list. A null response clears it
            // to empty.
            val commentsList = resp?.commentsList?.map { it.toDynamicCommentInfo() } ?: emptyList()
            _dynamicDetail.value = _dynamicDetail.value?.copy(
                commentList = commentsList
            )
        }
    }

    fun deleteComment(commentId: String) {
        getVMScope().launch {
            val resp = DynamicRepo.deleteDynamicComment(commentId)
            val commentsList = resp?.commentsList?.map { it.toDynamicCommentInfo() } ?: emptyList()
            _dynamicDetail.value =
                _dynamicDetail.value?.copy(commentList = commentsList)
        }
    }

    fun deleteDynamic() {
        getVMScope().launch {
            showLoading()
            DynamicRepo.deleteDynamic(dynamicId)
            dismissLoading()
            // This is emitted only after the delete returns and before the activity closes.
            FlowBus.emit("Dynamic-DynamicDelete", dynamicId)
            destroyActivity()
        }
    }

    fun relateGroup(groupList: List<DynamicGroupInfo>) {
        getVMScope().launch {
            showLoading()
            DynamicRepo.relateGroup(dynamicId, groupList.map { it.id })
            // The state and the event each get their own copies of the groups, so neither shares
            // objects with the caller's list.
            _dynamicDetail.value = _dynamicDetail.value?.copy(
                groupList = groupList.map { it.copy() }
            )
            FlowBus.emit("Dynamic-GroupRelate", dynamicId to groupList.map { it.copy() })
            dismissLoading()
        }
    }

    fun clickFriend(wtId: String) {
        accountService?.toUserCard(wtId, 1)
    }

    // Drops a deleted group from the shown detail's group list.
    private fun registerEvent() {
        getVMScope().launch {
            launch {
                // collectLatest cancels unfinished handling when a newer event arrives. A
                // non-String payload throws ClassCastException.
                FlowBus.autoRemoveCollect("Dynamic-GroupDelete").collectLatest {
                    val groupId = it as String
                    val list =
                        _dynamicDetail.value?.groupList?.toMutableList() ?: mutableListOf()
                    val removed = list.removeIf { it.id == groupId }
                    // The state is written only when a group matched; a null detail yields an
                    // empty list, so nothing changes.
                    if (removed) {
                        _dynamicDetail.value =
                            _dynamicDetail.value?.copy(groupList = list)
                    }
                }
            }
        }
    }
}

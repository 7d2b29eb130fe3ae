/*
 * Keeps two app-wide pieces of state in a singleton: the group list in groupLiveData and the
 * folded conversations in _mFoldList. Alongside them are suspend calls that write group changes to
 * the server. Only refreshGroupList and the two-list updateGroup post to groupLiveData; the
 * create, update, delete, hide and sort calls leave it untouched, so the shown list stays as it
 * was until one of those two runs. Within this object, the fold list is changed only by
 * addFoldConversion and deleteOtherListInFold.
 */
package com.prirolix.bis.message.repo

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.MutableLiveData
import com.prirolix.bis.message.repo.model.ConversationGroupBean
import com.prirolix.bis.message.repo.model.ConversationInfo
import com.prirolix.bis.message.repo.req.AddConversationGroupReq
import com.prirolix.bis.message.repo.req.DelConversationGroupReq
import com.prirolix.bis.message.repo.req.HideConversationGroupReq
import com.prirolix.bis.message.repo.req.RelationReq
import com.prirolix.bis.message.repo.req.SaveSortConversationGroupReq
import com.prirolix.bis.message.repo.req.UpdateConversationGroupReq
import com.prirolix.lib.http.kt.KtHttpClient
import com.prirolix.lib.http.kt.lib.request.IdReq

/**
 * 会话分组：分组列表、增删改、排序和显示隐藏都保存在服务端；分组内的会话同时记在 IM 的会话分组中
 * （见 ConversationRepo）。另外保存全部会话页同步过来的折叠会话。
 */
object ConversationGroupRepo {

    /** 全部会话分组（含隐藏的），每次 refreshGroupList 或本地更新后发出 */
    val groupLiveData = MutableLiveData<List<ConversationGroupBean>>()

    /** 折叠的会话（收纳箱），所有会话列表页共用这一份 */
    val _mFoldList: SnapshotStateList<ConversationInfo> = mutableStateListOf()

    /**
     * 重新拉取分组列表并发给 groupLiveData
     */
    suspend fun refreshGroupList(): List<ConversationGroupBean> {
        val list = KtHttpClient.get()
            .url(Url.SESSION_GROUP_LIST)
            .suspendT<List<ConversationGroupBean>>()
        // postValue hands the list to the main thread later, so observers may see it after this
        // call has already returned it. Several posts made before that delivery collapse into the
        // last one.
        groupLiveData.postValue(list)
        return list
    }

    /**
     * 新增分组
     */
    suspend fun createConversationGroup(req: AddConversationGroupReq): Boolean {
        KtHttpClient.post()
            .url(Url.SESSION_GROUP_ADD)
            .params(req)
            .suspendT<Any>()
        // Returns true once the request completes; no path here returns false.
        return true
    }

    /**
     * 修改分组的名称和分组内的会话
     */
    suspend fun updateGroup(id: String, groupName: String, relationList: List<RelationReq>): Boolean {
        KtHttpClient.post()
            .url(Url.SESSION_GROUP_UPDATE)
            .params(UpdateConversationGroupReq(id, groupName, relationList))
            .suspendT<Any>()
        return true
    }

    /**
     * 本地更新分组的显示状态和顺序（服务端已保存）：showGroupList 依次显示，其余分组隐藏。
     */
    fun updateGroup(showGroupList: List<ConversationGroupBean>, allGroupList: List<ConversationGroupBean>) {
        val showIds = showGroupList.map { it.id }
        // Example: with all = [A, B, C, D] and show = [C, A], this posts C (sort 0) and A (sort 1)
        // with hideStatus 1, then B (sort 2) and D (sort 3) with hideStatus 0. Hidden groups keep
        // their order from allGroupList. copy() gives each group fresh unread and selection state.
        val shown = showGroupList.mapIndexed { index, group -> group.copy(hideStatus = 1, sort = index) }
        val hidden = allGroupList.filter { it.id !in showIds }
            .mapIndexed { index, group -> group.copy(hideStatus = 0, sort = shown.size + index) }
        groupLiveData.postValue(shown + hidden)
    }

    /**
     * 分组详情，relationList 为分组内的会话
     */
    suspend fun sessionGroupByIdUser(req: IdReq): ConversationGroupBean = KtHttpClient.post()
        .url(Url.SESSION_GROUP_INFO)
        .params(req)
        .suspendT<ConversationGroupBean>()

    /**
     * 删除分组
     */
    suspend fun delGroup(id: String): Boolean {
        KtHttpClient.post()
            .url(Url.SESSION_GROUP_DELETE)
            .params(DelConversationGroupReq(mutableListOf(id)))
            .suspendT<Any>()
        return true
    }

    /**
     * 设置分组的显示状态（1 显示，0 隐藏）
     */
    suspend fun hideGroup(id: String, hideStatus: Int): Boolean {
        KtHttpClient.post()
            .url(Url.SESSION_GROUP_HIDE)
            .params(HideConversationGroupReq(id, hideStatus))
            .suspendT<Any>()
        return true
    }

    /**
     * 保存分组顺序，ids 为排好序的分组 id
     */
    suspend fun saveSortGroup(ids: List<String>): Boolean {
        KtHttpClient.post()
            .url(Url.SESSION_GROUP_SORT)
            .params(SaveSortConversationGroupReq(ids.toMutableList()))
            .suspendT<Any>()
        return true
    }

    /**
     * 加入折叠的会话，同一会话以新的为准
     */
    fun addFoldConversion(foldList: List<ConversationInfo>) {
        if (foldList.isEmpty()) return
        // union keeps the incoming item when an equal one is already folded, and sorted() then
        // orders the result by ConversationInfo's own comparison.
        val list = foldList.union(_mFoldList).sorted()
        _mFoldList.clear()
        _mFoldList.addAll(list)
    }

    /**
     * 不再折叠的会话移出收纳箱
     */
    fun deleteOtherListInFold(otherList: List<ConversationInfo>) {
        if (otherList.isEmpty()) return
        // Matches by ConversationInfo equality; using a set makes each membership check cheap.
        _mFoldList.removeAll(otherList.toSet())
    }
}

package com.prirolix.bis.message.repo

import android.util.Log
import androidx.annotation.WorkerThread
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMConversationListFilter
import com.tencent.imsdk.v2.V2TIMConversationListener
import com.tencent.imsdk.v2.V2TIMConversationOperationResult
import com.tencent.imsdk.v2.V2TIMConversationResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.prirolix.bis.common.repo.FriendUserRepo
import com.prirolix.bis.message.repo.model.ConversationInfo
import com.prirolix.bis.message.repo.req.SetGroupTopReq
import com.prirolix.bis.message.service.ALL
import com.prirolix.bis.message.service.ATFilter
import com.prirolix.bis.message.service.AT_ME_CHAT
import com.prirolix.bis.message.service.GROUP_CHAT
import com.prirolix.bis.message.service.SINGLE_CHAT
import com.prirolix.bis.message.service.UNREAD_CHAT
import com.prirolix.bis.message.service.UNREAD_FILTER
import com.prirolix.bis.message.service.C2CFilter
import com.prirolix.bis.message.service.GroupFilter
import com.prirolix.bis.message.utils.ConversationUtils
import com.prirolix.bis.message.utils.WTConversationLog
import com.prirolix.lib.base.bus.FlowBus
import com.prirolix.lib.base.extension.toJson
import com.prirolix.lib.http.kt.KtHttpClient
import com.prirolix.lib.im.exception.AddConversationException
import com.prirolix.lib.im.exception.ConversationException
import com.prirolix.lib.im.exception.CreateConversationException
import com.tencent.qcloud.tuicore.util.ErrorMessageConverter
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

object ConversationRepo {
    private val TAG: String = ConversationRepo::class.java.simpleName



    /**
     * 会话列表的过滤参数
     */
    var filterList: MutableList<V2TIMConversationListFilter>? = null

    /**
     * 会话列表的未读数缓存
     */
    var unReadMap: MutableMap<String, Long> = mutableMapOf()

    /**
     * 会话列表本地缓存
     */
    val allConversation = HashMap<String, ConversationInfo>()

    /**
     * Hands the IM SDK's conversation events to the Messages screens as the Conversation-* FlowBus
     * keys; unread counts first go into unReadMap.
     */
    private val conversationListener = object : V2TIMConversationListener() {
        private fun emit(key: String, value: Any, before: () -> Unit = {}) {
            MainScope().launch {
                before()
                FlowBus.emit(key, value)
            }
        }

        override fun onNewConversation(conversationList: List<V2TIMConversation>) =
            emit("Conversation-onNewConversation", ConversationUtils.convertV2TIMConversationList(conversationList))

        override fun onConversationChanged(conversationList: List<V2TIMConversation>) =
            emit("Conversation-onConversationChanged", ConversationUtils.convertV2TIMConversationList(conversationList))

        override fun onConversationDeleted(conversationIDList: List<String>) =
            emit("Conversation-onConversationDeleted", conversationIDList)

        override fun onTotalUnreadMessageCountChanged(totalUnreadCount: Long) =
            emit("Conversation-onTotalUnreadMessageCountChanged", "") { unReadMap[ALL] = totalUnreadCount }

        override fun onUnreadMessageCountChangedByFilter(filter: V2TIMConversationListFilter, totalUnreadCount: Long) {
            val unRead = conversationUnRead(filter, totalUnreadCount)
            emit("Conversation-onTotalUnreadMessageCountChanged", "") { unReadMap[unRead.groupName] = unRead.unReadCount }
        }

        override fun onConversationGroupCreated(groupName: String, conversationList: List<V2TIMConversation>) =
            emit("Conversation-onConversationGroupCreated", groupName)

        override fun onConversationGroupDeleted(groupName: String) = emit("Conversation-onConversationGroupDeleted", groupName)

        override fun onConversationGroupNameChanged(oldName: String, newName: String) =
            emit("Conversation-onConversationGroupNameChanged", Pair(oldName, newName))

        override fun onConversationsAddedToGroup(groupName: String, conversationList: List<V2TIMConversation>) =
            emit("Conversation-onConversationsAddedToGroup", Triple(groupName, conversationList.sumOf { it.unreadCount },
                ConversationUtils.convertV2TIMConversationList(conversationList)))

        override fun onConversationsDeletedFromGroup(groupName: String, conversationList: List<V2TIMConversation>, reason: Int) =
            emit("Conversation-onConversationsDeletedFromGroup", Triple(groupName, 0,
                ConversationUtils.convertV2TIMConversationList(conversationList)))
    }

    /** Starts handing conversation events to the Messages screens; calling it again adds nothing. */
    fun listenConversations() {
        V2TIMManager.getConversationManager().addConversationListener(conversationListener)
    }

    suspend fun deleteConversationGroup(name: String): Boolean = suspendCancellableCoroutine { continuation ->
        val v2TIMCallback = object : V2TIMCallback {
            override fun onSuccess() {
                if (continuation.isActive) {
                    continuation.resume(true)
                }
            }

            override fun onError(code: Int, desc: String?) {
                continuation.resume(true)
            }
        }
        V2TIMManager.getConversationManager().deleteConversationGroup(name, v2TIMCallback, )
        continuation.invokeOnCancellation {}
    }


    suspend fun renameConversationGroup(oldName: String, newName: String): Boolean = suspendCancellableCoroutine { continuation ->
        val v2TIMCallback = object : V2TIMCallback {
            override fun onSuccess() {
                if (continuation.isActive) {
                    continuation.resume(true)
                }
            }

            override fun onError(code: Int, desc: String?) {
                if (continuation.isActive) {
                    continuation.resumeWithException(ConversationException(code, desc ?: "重命名会话组失败"))
                }
            }
        }
        V2TIMManager.getConversationManager().renameConversationGroup(oldName, newName, v2TIMCallback)
    }

    suspend fun createConversationGroup(groupName: String, conversationIDList: List<String>): List<String> = suspendCancellableCoroutine { continuation ->
        val v2TIMValueCallback = object : V2TIMValueCallback<List<V2TIMConversationOperationResult>> {
            override fun onSuccess(result: List<V2TIMConversationOperationResult>?) {
                continuation.resume(conversationIDList)
            }

            override fun onError(code: Int, desc: String?) {
                continuation.resumeWithException(CreateConversationException(code, desc))
            }

        }
        V2TIMManager.getConversationManager().createConversationGroup(groupName, conversationIDList, v2TIMValueCallback)
    }

    suspend fun addConversationsToGroup(groupName: String, conversationIDList: List<String>): List<String> =
        suspendCancellableCoroutine { continuation ->
            val v2TIMValueCallback = object : V2TIMValueCallback<List<V2TIMConversationOperationResult>> {
                override fun onSuccess(result: List<V2TIMConversationOperationResult>?) {
                    WTConversationLog.e("zshh",result?.toJson().toString())
                    continuation.resume(conversationIDList)
                }

                override fun onError(code: Int, desc: String?) {
                    continuation.resumeWithException(AddConversationException(code, desc))
                }
            }
            V2TIMManager.getConversationManager().addConversationsToGroup(groupName, conversationIDList, v2TIMValueCallback)
        }

    suspend fun deleteConversationsFromGroup(groupName: String, conversationIDList: List<String>): Boolean =
        suspendCancellableCoroutine { continuation ->
            val v2TIMValueCallback = object : V2TIMValueCallback<List<V2TIMConversationOperationResult>> {
                override fun onSuccess(result: List<V2TIMConversationOperationResult>?) {
                    continuation.resume(true)
                }

                override fun onError(code: Int, desc: String?) {
                    continuation.resumeWithException(ConversationException(code, desc))
                }
            }
            V2TIMManager.getConversationManager().deleteConversationsFromGroup(groupName, conversationIDList, v2TIMValueCallback)
        }


    @WorkerThread
    suspend fun loadConversation(
        startSeq: Long,
        loadCount: Int,
    ): Triple<Long, Boolean, List<ConversationInfo>> {
        val data = _loadConversation(startSeq, loadCount)
        val userFriedList = FriendUserRepo.userFriedList()
        data.third.forEach { conversationInfo ->
            userFriedList.forEach { user ->
                if (conversationInfo.id == user.id) {
                    conversationInfo.vipInfo.value = user.vipInfo
                }
            }
        }
        return data
    }


    /**
     * 加载部分会话列表，分页加载
     * @param startSeq 起始序列号，第一次拉取使用 0
     * @param loadCount
     * @return first: nextSeq，second: isFinished，third: 会话信息
     */
    private suspend fun _loadConversation(
        startSeq: Long,
        loadCount: Int,
    ): Triple<Long, Boolean, List<ConversationInfo>> =
        suspendCancellableCoroutine { continuation ->
            Log.i(TAG, "开始加载会话列表 $startSeq loadCount $loadCount")

            V2TIMManager.getConversationManager().getConversationList(startSeq, loadCount, object : V2TIMValueCallback<V2TIMConversationResult> {
                override fun onSuccess(v2TIMConversationResult: V2TIMConversationResult) {
                    var dataList = v2TIMConversationResult.conversationList
                    val infoDataList = ConversationUtils.convertV2TIMConversationList(dataList)
                    continuation.resume(Triple(v2TIMConversationResult.nextSeq, v2TIMConversationResult.isFinished, infoDataList))
                }

                override fun onError(code: Int, desc: String?) {
                    val desc2 = ErrorMessageConverter.convertIMError(code, desc.orEmpty())
                    WTConversationLog.e(TAG, "加载会话列表失败,code = $code, desc = $desc2")
                    continuation.resumeWithException(ConversationException(code, desc))
                }
            })
        }


    suspend fun loadConversation(
        filter: V2TIMConversationListFilter,
        startSeq: Long,
        loadCount: Int,
    ): Triple<Long, Boolean, List<ConversationInfo>> = suspendCancellableCoroutine { continuation ->
        Log.i(TAG, "开始加载会话列表 $startSeq loadCount $loadCount")
        val v2TIMValueCallback = object : V2TIMValueCallback<V2TIMConversationResult> {
            override fun onSuccess(v2TIMConversationResult: V2TIMConversationResult) {
                WTConversationLog.i(TAG, v2TIMConversationResult.toJson().toString())
                var dataList = v2TIMConversationResult.conversationList
                val infoDataList = ConversationUtils.convertV2TIMConversationList(dataList)
                WTConversationLog.i(
                    TAG,
                    "加载会话列表成功 size ${infoDataList.size} nextSeq ${v2TIMConversationResult.nextSeq} isFinished ${v2TIMConversationResult.isFinished}"
                )
                if (infoDataList.isNotEmpty()) {
                    val first = infoDataList.first()
                    val last = infoDataList.last()
                    WTConversationLog.i(TAG, "会话列表第一个和最后一个信息 first $first last $last")
                }

                continuation.resume(Triple(v2TIMConversationResult.nextSeq, v2TIMConversationResult.isFinished, infoDataList))
            }

            override fun onError(code: Int, desc: String?) {
                val desc2 = ErrorMessageConverter.convertIMError(code, desc.orEmpty())
                WTConversationLog.e(TAG, "加载会话列表失败,code = $code, desc = $desc2")
                continuation.resumeWithException(ConversationException(code, desc))
            }
        }
        V2TIMManager.getConversationManager().getConversationListByFilter(filter, startSeq, loadCount, v2TIMValueCallback)
    }


    suspend fun deleteListConversation(conversationIdMap: Map<String, Boolean?>, isDeleteMessage: Boolean): Boolean =
        suspendCancellableCoroutine { continuation ->
            val conversationIdList = ArrayList(conversationIdMap.keys)

            val totalElements: Int = conversationIdList.size
            val chunkSize = 100
            var completedBatches = 0
            val totalBatches = (totalElements + chunkSize - 1) / chunkSize // 计算总批次数量
            var hasErrorOccurred = false

            // 没有要删除的会话时不会有回调，直接返回成功
            if (totalElements == 0) {
                continuation.resume(true)
                return@suspendCancellableCoroutine
            }

            for (i in 0..<totalElements step chunkSize) {
                val end = minOf(i + chunkSize, totalElements)
                val currentChunk = conversationIdList.subList(i, end)

                WTConversationLog.i(TAG, "Processing elements from index $i to $end")

                val callback = object : V2TIMValueCallback<List<V2TIMConversationOperationResult>> {

                    override fun onSuccess(v2TIMConversationOperationResults: List<V2TIMConversationOperationResult>?) {
                        completedBatches++
                        if (completedBatches == totalBatches && !hasErrorOccurred) {
                            if (continuation.isActive) {
                                continuation.resume(true)
                            }
                        }
                    }

                    override fun onError(code: Int, desc: String?) {
                        hasErrorOccurred = true
                        if (continuation.isActive) {
                            continuation.resumeWithException(ConversationException(code, desc ?: "会话删除失败"))
                        }
                    }
                }
                V2TIMManager.getConversationManager().deleteConversationList(currentChunk, isDeleteMessage, callback)
            }

            continuation.invokeOnCancellation {}
        }

    suspend fun setConversationTop(isGroup: Boolean, id: String, isTop: Boolean): Boolean {
        if (isGroup) {
            return setGroupTop(SetGroupTopReq(id, SetGroupTopReq.getIsTopValue(isTop)))
        }
        return suspendCancellableCoroutine { continuation ->
            V2TIMManager.getConversationManager().pinConversation("c2c_$id", isTop, object : V2TIMCallback {

                override fun onSuccess() {
                    if (continuation.isActive) {
                        continuation.resume(true)
                    }
                }

                override fun onError(code: Int, desc: String?) {
                    if (continuation.isActive) {
                        continuation.resumeWithException(ConversationException(code, desc ?: "设置会话置顶失败"))
                    }
                }
            })
            continuation.invokeOnCancellation {

            }
        }
    }


    //会话归档
    suspend fun markConversationFold(ids: String, isFold: Boolean) = markConversationFold(arrayListOf(ids), isFold)

    suspend fun markConversationFold(conversationIDList: List<String>, isFold: Boolean): Boolean =
        suspendCancellableCoroutine { continuation ->
            V2TIMManager.getConversationManager()
                .markConversation(conversationIDList, V2TIMConversation.V2TIM_CONVERSATION_MARK_TYPE_FOLD, isFold,
                    object : V2TIMValueCallback<List<V2TIMConversationOperationResult>> {
                        override fun onError(code: Int, desc: String?) {
                            if (continuation.isActive) {
                                continuation.resumeWithException(ConversationException(code, desc ?: "设置为归档会话失败"))
                            }
                        }

                        override fun onSuccess(v2TIMConversationOperationResults: List<V2TIMConversationOperationResult>?) {
                            if (continuation.isActive) {
                                continuation.resume(true)
                            }
                        }
                    })
            continuation.invokeOnCancellation { }
        }

    suspend fun setDoNotDisturb(user1: String = "", user2: String = "", groupId: String = "", isGroup: Boolean, isDoNotDisturb: Boolean): Boolean =
        suspendCancellableCoroutine { continuation ->
            // 2：接收消息但不提醒，0：正常接收并提醒
            val opt = if (isDoNotDisturb) 2 else 0
            if (!isGroup) {
                V2TIMManager.getMessageManager().setC2CReceiveMessageOpt(mutableListOf(user1, user2), opt, object : V2TIMCallback {
                    override fun onSuccess() {
                        if (continuation.isActive) {
                            continuation.resume(true)
                        }
                    }

                    override fun onError(code: Int, desc: String?) {
                        if (continuation.isActive) {
                            continuation.resumeWithException(ConversationException(code, desc ?: "设置群消息免打扰失败"))
                        }
                    }

                })
            } else {
                V2TIMManager.getMessageManager().setGroupReceiveMessageOpt(groupId, opt, object : V2TIMCallback {
                    override fun onSuccess() {
                        if (continuation.isActive) {
                            continuation.resume(true)
                        }
                    }

                    override fun onError(code: Int, desc: String?) {
                        continuation.resumeWithException(ConversationException(code, desc ?: "设置群消息免打扰失败"))
                    }

                })
            }
        }


    /**
     * 清空会话的聊天记录，会话保留
     */
    suspend fun clearHistoryMessage(conversationId: String): Boolean = suspendCancellableCoroutine { continuation ->
        val callback = object : V2TIMCallback {
            override fun onSuccess() {
                if (continuation.isActive) {
                    continuation.resume(true)
                }
            }

            override fun onError(code: Int, desc: String?) {
                if (continuation.isActive) {
                    continuation.resumeWithException(ConversationException(code, desc ?: "清空聊天记录失败"))
                }
            }
        }
        if (conversationId.startsWith("group_")) {
            V2TIMManager.getMessageManager().clearGroupHistoryMessage(conversationId.removePrefix("group_"), callback)
        } else {
            V2TIMManager.getMessageManager().clearC2CHistoryMessage(conversationId.removePrefix("c2c_"), callback)
        }
    }

    suspend fun cleanConversationUnreadMessageCount(conversationInfo: ConversationInfo): Boolean = suspendCancellableCoroutine { continuation ->
        V2TIMManager.getConversationManager().cleanConversationUnreadMessageCount(conversationInfo.conversationId, 0, 0, object : V2TIMCallback {
            override fun onSuccess() {
                WTConversationLog.i(TAG, "markConversationUnread->cleanConversationUnreadMessageCount success")
                if (continuation.isActive) {
                    continuation.resume(true)
                }
            }

            override fun onError(code: Int, desc: String) {
                val errorDetail = "cleanConversationUnreadMessageCount error:$code, desc:${ErrorMessageConverter.convertIMError(code, desc)}"
                WTConversationLog.e(TAG, errorDetail)
                if (continuation.isActive) {
                    continuation.resumeWithException(ConversationException(code, desc))
                }
            }

        })
        continuation.invokeOnCancellation {

        }
    }


    @WorkerThread
    suspend fun loadAllConversion() {
        isCode = false
        if (isLoading) return
        if (isCode) return
        isLoading = true
        var data = loadConversationAll(0L, 50)
        while (true) {
            data.third.forEach { allConversation.put(it.conversationId, it) }

            if (data.second) break
            if (isCode) break
            isLoading = true
            data = loadConversationAll(data.first, 50)
        }
    }


    // 为 true 时停止加载全部会话
    private var isCode = false
    private var isLoading = false

    /**
     * 加载部分会话列表，分页加载
     * @param startSeq 起始序列号，第一次拉取使用 0
     * @param loadCount
     * @return first: nextSeq，second: isFinished，third: 会话信息
     */
    suspend fun loadConversationAll(
        startSeq: Long,
        loadCount: Int,
    ): Triple<Long, Boolean, List<ConversationInfo>> =
        suspendCancellableCoroutine { continuation ->
            Log.i(TAG, "开始加载会话列表 $startSeq loadCount $loadCount")

            V2TIMManager.getConversationManager().getConversationList(startSeq, loadCount,  object : V2TIMValueCallback<V2TIMConversationResult> {
                override fun onSuccess(v2TIMConversationResult: V2TIMConversationResult) {
                    var dataList = v2TIMConversationResult.conversationList
                    val infoDataList = ConversationUtils.convertV2TIMConversationList(dataList)

                    WTConversationLog.i(
                        TAG,
                        "加载会话列表成功 size ${infoDataList.size} nextSeq ${v2TIMConversationResult.nextSeq} isFinished ${v2TIMConversationResult.isFinished}"
                    )
                    if (infoDataList.isNotEmpty()) {
                        val first = infoDataList.first()
                        val last = infoDataList.last()
                        WTConversationLog.i(TAG, "会话列表第一个和最后一个信息 first $first last $last")
                    }

                    continuation.resume(Triple(v2TIMConversationResult.nextSeq, v2TIMConversationResult.isFinished, infoDataList))
                }

                override fun onError(code: Int, desc: String?) {
                    val desc2 = ErrorMessageConverter.convertIMError(code, desc.orEmpty())
                    WTConversationLog.e(TAG, "加载会话列表失败,code = $code, desc = $desc2")
                    continuation.resumeWithException(ConversationException(code, desc))
                }
            })
        }

    /**
     * 销毁加载中标记
     */
    fun destroyLoading() {
        isCode = true
        isLoading = false
        allConversation.clear()
    }


    //统一设置会话置顶
    private suspend fun setGroupTop(top: SetGroupTopReq): Boolean {
        KtHttpClient.post().url(Url.SET_TOP).params(top).suspendT<Any>()
        return true
    }


    //会话分类
    suspend fun subscribeUnreadMessageCountByFilter(groupName: List<String>) {
        runCatching {
            if (filterList.isNullOrEmpty()) {
                filterList = mutableListOf()
            }
            filterList?.apply {
                add(GroupFilter)
                add(C2CFilter)
                add(UNREAD_FILTER)
                add(ATFilter)
                groupName.forEach { group ->
                    val filter = V2TIMConversationListFilter()
                    filter.conversationGroup = group
                    add(filter)
                }
            } ?: return

            filterList?.forEach {
                V2TIMManager.getConversationManager().subscribeUnreadMessageCountByFilter(it)
            }

            filterList?.map { getConversationUnRead(it) }?.apply {
                if (unReadMap.isEmpty()) {
                    unReadMap = mutableMapOf()
                }
                forEach {
                    unReadMap[it.groupName] = it.unReadCount
                }
                // 获取所有会话未读数
                val conversationAllRead = getConversationAllRead()
                unReadMap[conversationAllRead.groupName] = conversationAllRead.unReadCount
            }
            FlowBus.emit("Conversation-onTotalUnreadMessageCountChanged", "")
        }
    }


    //获取所有会话未读数
    private suspend fun getConversationAllRead(): ConversationUnRead = suspendCancellableCoroutine { continuation ->
        V2TIMManager.getConversationManager().getTotalUnreadMessageCount(object : V2TIMValueCallback<Long> {
            override fun onSuccess(t: Long?) {
                continuation.resume(ConversationUnRead(ALL, t ?: 0L))
            }

            override fun onError(code: Int, desc: String?) {
                continuation.resume(ConversationUnRead("", 0))
            }
        })
    }

    //    转化数据方式
    private suspend fun getConversationUnRead(filter: V2TIMConversationListFilter): ConversationUnRead = suspendCancellableCoroutine { continuation ->
        V2TIMManager.getConversationManager().getUnreadMessageCountByFilter(filter, object : V2TIMValueCallback<Long> {
            override fun onSuccess(t: Long?) {
                val getConversationUnRead = conversationUnRead(filter, t)
                continuation.resume(getConversationUnRead)
            }

            override fun onError(code: Int, desc: String?) {
                continuation.resume(ConversationUnRead("", 0))
            }
        })
    }


    // 判断是未读数还是的会话组的信息
    fun conversationUnRead(filter: V2TIMConversationListFilter, t: Long?) = when {
        filter.hasGroupAtInfo -> ConversationUnRead(AT_ME_CHAT, t ?: 0)
        filter.hasUnreadCount -> ConversationUnRead(UNREAD_CHAT, t ?: 0)
        filter.conversationType == V2TIMConversation.V2TIM_GROUP -> ConversationUnRead(GROUP_CHAT, t ?: 0)
        filter.conversationType == V2TIMConversation.V2TIM_C2C -> ConversationUnRead(SINGLE_CHAT, t ?: 0)
        else -> ConversationUnRead(filter.conversationGroup, t ?: 0)
    }

}

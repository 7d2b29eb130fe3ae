/*
 * Wraps each conversation-list event flow in a handler type that is bound to the
 * ConversationListViewModel, and exposes suspend entry points that each build a one-off collector,
 * task or refresher and run it. The extension functions only construct the handler. Collection
 * happens when the caller collects the returned flow, which emits Unit or, for deletions, Boolean.
 * Group events arrive as Flow<Any?>, and their value shapes are given only in the doc comments.
 */
package com.prirolix.bis.message.ui.list2

import com.prirolix.bis.message.repo.model.ConversationInfo
import kotlinx.coroutines.flow.Flow

/*
 * ConversationListViewModel 中各事件流和操作对应的处理类。
 */

/** 新会话 */
internal fun Flow<List<ConversationInfo>>.newConversationFlow(viewModel: ConversationListViewModel): Flow<Unit> =
    NewConversationFlow(this, viewModel)

/** 会话变化 */
internal fun Flow<List<ConversationInfo>?>.conversationChangedFlow(viewModel: ConversationListViewModel): Flow<Unit> =
    ChangedConversationFlow(this, viewModel)

/** 会话删除，值为会话 id */
internal fun Flow<List<String>?>.conversationDeletedFlow(viewModel: ConversationListViewModel): Flow<Boolean> =
    DeletedConversationFlow(this, viewModel)

/** 好友在线状态变化 */
internal fun Flow<String>.userStatusFlow(viewModel: ConversationListViewModel): Flow<Unit> =
    OnlineStatusFlow(this, viewModel)

/** 新建会话分组，值为分组名 */
internal fun Flow<Any?>.groupCreatedFlow(viewModel: ConversationListViewModel): Flow<Unit> =
    AddGroupFlow(this, viewModel)

/** 删除会话分组，值为分组名 */
internal fun Flow<Any?>.groupDeletedFlow(viewModel: ConversationListViewModel): Flow<Unit> =
    DelGroupFlow(this, viewModel)

/** 会话分组改名，值为 (旧名, 新名) */
internal fun Flow<Any?>.groupNameChangedFlow(viewModel: ConversationListViewModel): Flow<Unit> =
    ModifyGroupFlow(this, viewModel)

/** 会话加入分组，值为 (分组名, 未读数, 会话) */
internal fun Flow<Any?>.addedToGroupFlow(viewModel: ConversationListViewModel): Flow<Unit> =
    AddConversationFlow(this, viewModel)

/** 会话移出分组，值为 (分组名, 未读数, 会话) */
internal fun Flow<Any?>.deletedFromGroupFlow(viewModel: ConversationListViewModel): Flow<Unit> =
    DelConversationFlow(this, viewModel)

/** 首页底部导航切换时取消选择 */
internal suspend fun observeFirstLoad(viewModel: ConversationListViewModel) {
    // Suspends until the collector's run returns, so the caller's coroutine stays busy for as long
    // as it observes.
    HomeNavCollector(viewModel).run()
}

/** 打开当前分组的分组管理弹框 */
internal suspend fun observeSecondLoad(viewModel: ConversationListViewModel) {
    GroupManagerCollector(viewModel).run()
}

/** 删除选中的会话，并通知各分组页 */
internal suspend fun ConversationListViewModel.doDeleteConversation(map: Map<String, Boolean>, isDeleteMessage: Boolean) {
    // The delete task runs to completion before the group refresh below. The group pages are only
    // refreshed after the task's run returns.
    DeleteConversationTask(map, isDeleteMessage).run()
    // When groupViewModel is null, no group page is refreshed and the deletion still stands.
    groupViewModel?.refreshConversations()
}

/** 新增分组后刷新分组列表 */
internal suspend fun doAddNewGroup() {
    // Each refresher is a new instance, so no state is carried between calls.
    AddNewGroupRefresher().run()
}

/** 删除分组后刷新分组列表 */
internal suspend fun doDelGroup() {
    DelGroupRefresher().run()
}

/** 分组改名后刷新分组列表 */
internal suspend fun doModifyGroup() {
    ModifyGroupRefresher().run()
}

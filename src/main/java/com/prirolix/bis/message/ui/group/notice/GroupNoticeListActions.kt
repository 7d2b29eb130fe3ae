/*
 * Holds the group notice screen's event handling as top-level functions. Three collectors copy
 * per-tab read counts from bus events into the activity's groupNotify state. badgeAmount and
 * unreadCount turn that state into badge text, and tabText draws a tab title with its badge. The
 * remaining functions each wrap one row callback and its notice in a small invokable object and
 * call it immediately, so rows only pass plain lambdas.
 */
package com.prirolix.bis.message.ui.group.notice

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.prirolix.bis.common.websocket.GroupNotify
import com.prirolix.bis.message.repo.model.GroupNoticeResp
import com.prirolix.lib.base.bus.FlowBus
import com.prirolix.lib.base.ui.theme.lightPrimary
import com.prirolix.lib.base.ui.theme.messagePlugText
import com.prirolix.lib.base.ui.theme.primary
import com.prirolix.lib.base.ui.theme.secondary
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

/*
 * 群通知页面的事件和点击处理。
 */

/** 入群申请已读，页签的未读数清零 */
internal suspend fun loadPart1(activity: GroupNoticeListActivity) {
    // collectLatest suspends for as long as the bus flow stays active, so each loadPart function
    // must be launched in its own coroutine. Calling them one after another would block at the
    // first. copy keeps the other two counts, and each event value replaces the count instead of
    // adding to it.
    FlowBus.autoRemoveCollect<Int>("Group-GROUP_NOTIFICATION_JOIN_READ").collectLatest {
        activity.groupNotify.value = activity.groupNotify.value.copy(joinApplyUnRead = it)
    }
}

/** 我的申请已读 */
internal suspend fun loadPart2(activity: GroupNoticeListActivity) {
    // Same pattern as the join collector, but only selfApplyUnRead is replaced.
    FlowBus.autoRemoveCollect<Int>("Group-GROUP_NOTIFICATION_SELF_READ").collectLatest {
        activity.groupNotify.value = activity.groupNotify.value.copy(selfApplyUnRead = it)
    }
}

/** 其他通知已读 */
internal suspend fun loadPart3(activity: GroupNoticeListActivity) {
    // Same pattern again, replacing only otherUnRead.
    FlowBus.autoRemoveCollect<Int>("Group-GROUP_NOTIFICATION_OTHER_READ").collectLatest {
        activity.groupNotify.value = activity.groupNotify.value.copy(otherUnRead = it)
    }
}

/** 退出各页的选择模式 */
internal suspend fun cancelSelection() {
    // The payload is an empty string and carries nothing; only the event name matters.
    FlowBus.emit("Conversation-EXIT_SELECT_MODEL", "")
}

/** 页签的未读数：1 入群申请，2 我的申请，3 其他 */
internal fun badgeAmount(messageId: Int, groupNotify: MutableState<GroupNotify>): Int = when (messageId) {
    // Example: messageId 2 with selfApplyUnRead 7 returns 7. Any id outside 1 to 3 returns 0, so
    // that tab shows no badge.
    1 -> groupNotify.value.joinApplyUnRead
    2 -> groupNotify.value.selfApplyUnRead
    3 -> groupNotify.value.otherUnRead
    else -> 0
}

/** 未读数的显示文字，超过 99 显示 99+ */
internal fun unreadCount(badgeAmount: Int): String = if (badgeAmount > 99) "99+" else badgeAmount.toString()

/** 页签文字，有未读时带红色角标 */
@Composable
internal fun tabText(selected: Boolean, title: String, badgeAmount: Int, unReadCount: String) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(
            text = title,
            style = if (selected) MaterialTheme.typography.primary.copy(color = lightPrimary)
            else MaterialTheme.typography.secondary.copy(fontSize = 16.sp)
        )
        // Only counts above zero draw a badge, so zero and negative values hide it. A count of 120
        // arrives as the text 99+.
        if (badgeAmount > 0) {
            // widthIn from 16 to 40 dp keeps a single digit round while letting 99+ widen into a
            // pill. clip comes before background so the red fill follows the shape. The last
            // padding gives the text 4 dp on each side inside the fill.
            Box(
                modifier = Modifier
                    .padding(start = 4.dp)
                    .height(16.dp)
                    .widthIn(16.dp, 40.dp)
                    .clip(CircleShape)
                    .background(MaterialTheme.colorScheme.error)
                    .padding(horizontal = 4.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(text = unReadCount, style = MaterialTheme.typography.messagePlugText.copy(fontSize = 11.sp))
            }
        }
    }
}

/** 页面选中后加载 */
internal suspend fun loadPage(viewModel: NoticeViewModel, page: Int, selectedPage: Int) {
    // Passes the page index and the pager's current page; whether anything loads is decided inside
    // initPageIfSelected. It suspends in the caller's coroutine.
    initPageIfSelected(viewModel, page, selectedPage)
}

/** 下拉刷新 */
internal fun refreshAction(scope: CoroutineScope, viewModel: NoticeViewModel) {
    // A fresh refresh object is built for each pull and invoked at once. It receives the caller's
    // scope, while the load-more path receives only the view model.
    PageContentRefresh(scope, viewModel).invoke()
}

/** 上拉加载更多 */
internal fun loadMoreAction(viewModel: NoticeViewModel) {
    PageContentLoadMore(viewModel).invoke()
}

/** 长按进入选择模式 */
internal fun enterSelectAction(groupItem: GroupNoticeResp, enterSelect: (GroupNoticeResp) -> Unit) {
    // Each of these action functions wraps the callback and the notice in a one-shot object and
    // invokes it. The argument order differs between them (this one and toUserAction take the
    // notice first, the select, ignore and apply actions take the callback first), so check each
    // signature when calling.
    NoticeGroupItemEnterSelect(enterSelect, groupItem).invoke()
}

/** 点击通知：非选择模式时打开名片 */
internal fun cardClickAction(isSelectedModel: Boolean, groupItem: GroupNoticeResp, toCardPage: (GroupNoticeResp) -> Unit) {
    NoticeGroupItemToCardPage(isSelectedModel, toCardPage, groupItem).invoke()
}

/** 勾选通知 */
internal fun selectAction(onSelect: (GroupNoticeResp) -> Unit, groupItem: GroupNoticeResp) {
    NoticeGroupItemOnSelect(onSelect, groupItem).invoke()
}

/** 点击名称打开用户名片 */
internal fun toUserAction(groupItem: GroupNoticeResp, toUserPage: (GroupNoticeResp) -> Unit) {
    NoticeGroupItemToUserPage(toUserPage, groupItem).invoke()
}

/** 忽略 */
internal fun ignoreAction(onIgnore: (GroupNoticeResp) -> Unit, groupItem: GroupNoticeResp) {
    NoticeGroupItemOnIgnore(onIgnore, groupItem).invoke()
}

/** 同意 */
internal fun applyAction(onApply: (GroupNoticeResp) -> Unit, groupItem: GroupNoticeResp) {
    NoticeGroupItemOnApply(onApply, groupItem).invoke()
}

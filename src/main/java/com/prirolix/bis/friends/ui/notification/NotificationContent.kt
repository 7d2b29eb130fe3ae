/*
 * Builds one lazy row per notification, plus an empty-state row. User clicks go to the activity's
 * view model, and dynamic clicks open the detail route through the router. Delete only writes a
 * DynamicNotificationDeleteDialogInfo into shared state, which callers observe.
 */
package com.prirolix.bis.friends.ui.notification

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.prirolix.bis.common.datamodel.UIState
import com.prirolix.bis.friends.model.DynamicNotificationDeleteDialogInfo
import com.prirolix.bis.friends.model.DynamicNotificationInfo
import com.prirolix.lib.base.extension.router

/**
 * Renders the notifications in a lazy column, with the empty view once loading is over.
 */
@Composable
internal fun NotificationContent(
    notificationList: List<DynamicNotificationInfo>,
    activity: DynamicNotificationActivity,
    notificationDeleteDialogInfo: MutableState<DynamicNotificationDeleteDialogInfo?>,
    uiState: MutableState<UIState>
) {
    LazyColumn(
        modifier = Modifier.fillMaxSize()
    ) {
        // Keys come from notification ids, so ids must be unique in the list, because LazyColumn
        // rejects duplicate keys.
        items(
            count = notificationList.size,
            key = { index -> notificationList[index].id }
        ) { index ->
            val info = notificationList[index]
            val onUserClick = { activity.viewModel.clickUser(info.userInfo.wtId) }
            // remember(info) keeps the same lambda instance across recompositions until this row's
            // info changes, so NotificationItem is not handed a new callback each time.
            val onDynamicClick = remember(info) {
                {
                    router().build("/dynamic/dynamicDetail")
                        .withString("dynamicId", info.dynamicId)
                        .navigation()
                    // Makes the lambda's type () -> Unit rather than the navigation call's return
                    // type.
                    Unit
                }
            }
            val onDelete = remember(info) {
                { notificationDeleteDialogInfo.value = DynamicNotificationDeleteDialogInfo(notificationId = info.id) }
            }
            activity.NotificationItem(
                notification = info,
                onUserClick = onUserClick,
                onDynamicClick = onDynamicClick,
                onDelete = onDelete
            )
        }
        val current = uiState.value
        // For example, while loading, an empty list shows no rows, and once loading ends with zero
        // items, the empty view appears.
        val showEmpty = current !is UIState.Loading && notificationList.isEmpty()
        if (showEmpty) {
            item(key = "empty", contentType = "emptyView") {
                activity.EmpView(
                    icon = com.prirolix.bis.common.R.drawable.common_empty_notice,
                    topPadding = 160.dp,
                    text = stringResource(com.prirolix.bis.friends.R.string.dynamic_notification_empty)
                )
            }
        }
    }
}

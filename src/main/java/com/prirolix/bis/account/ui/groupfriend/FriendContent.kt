/*
 * Builds the composable body of a friend card column: an optional group member info row and a more
 * row, each opening another screen through the router. Both rows debounce taps with a remembered
 * uptime timestamp. They read the activity's user view model only when tapped, so the extras
 * passed reflect the model at click time rather than at composition.
 */
package com.prirolix.bis.account.ui.groupfriend

import android.os.SystemClock

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.prirolix.bis.common.ui.ItemGo
import com.prirolix.lib.base.extension.router
import com.prirolix.lib.base.ui.theme.divE4

/**
 * showGroupInfo is read inside the lambda, so a change to it recomposes this content and adds or
 * removes the member info row.
 */
private fun friendContent(
    showGroupInfo: State<Boolean> ,
    activity: UserCardGroupFriendActivity
): @Composable (ColumnScope) -> Unit =  { columnScope: ColumnScope ->
    with(columnScope) {
        Column(modifier = Modifier.fillMaxWidth().wrapContentSize()) {

            // 是否显示群信息
            if (showGroupInfo.value) {
                // 防止重复点击：记录上次点击时间
                val memberInfoLastClicked: MutableLongState = remember { mutableLongStateOf(0L) }
                // The timestamp above is remembered only while this branch is composed, so hiding
                // and then showing the row again resets it to 0.
                ItemGo(
                    Modifier.fillMaxWidth(),
                    "群成员信息",
                    false,
                    {
                        val currentTime = SystemClock.uptimeMillis()
                        // Example: taps at 5000 ms and 5800 ms of uptime; the first navigates
                        // (5000 - 0 > 1000), the second is dropped (800 is not over 1000).
                        if (currentTime - memberInfoLastClicked.longValue > 1000L) {
                            router()
                                .build("/account/MemberInfoActivity")
                                .withParcelable(
                                    "userGroupInfo",
                                    activity.userViewModel.groupMemberInfo.value
                                )
                                .navigation()
                        }
                        // This runs on every tap, including dropped ones, so tapping faster than
                        // once a second keeps blocking navigation until a full second passes.
                        memberInfoLastClicked.longValue = currentTime
                    }
                )
                HorizontalDivider(thickness = 0.5.dp, color = MaterialTheme.colorScheme.divE4)
            }

            // 更多
            val moreLastClicked: MutableLongState = remember { mutableLongStateOf(0L) }
            ItemGo(
                Modifier.fillMaxWidth(),
                "更多",
                false,
                {
                    val currentTime = SystemClock.uptimeMillis()
                    if (currentTime - moreLastClicked.longValue > 1000L) {
                        // When user info is null, from and addTime are sent as empty strings and
                        // both flags as false, because the elvis binds before == and 0 == 1 is
                        // false.
                        router()
                            .build("/account/UserFriendMoreActivity")
                            .withString(
                                "from",
                                activity.userViewModel.mUserInfo.value?.getApplySourceStr() ?: ""
                            )
                            .withString(
                                "addTime",
                                activity.userViewModel.mUserInfo.value?.createTime ?: ""
                            )
                            .withBoolean(
                                "lookMe",
                                activity.userViewModel.mUserInfo.value?.mineSpaceStatus ?: 0
                                        == 1
                            )
                            .withBoolean(
                                "lookHe",
                                activity.userViewModel.mUserInfo.value?.friendsSpaceStatus ?: 0
                                        == 1
                            )
                            .withString("wtId", activity.userId)
                            .navigation()
                    }
                    moreLastClicked.longValue = currentTime
                }
            )
        }
    }
}

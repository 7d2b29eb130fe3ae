/*
 * Debounced click handler that opens the group member info screen and passes the activity view
 * model's current group member info. The gap is set by debounceTime, and lastTimeClicked is
 * supplied by the caller so it can outlive this object across recompositions.
 */
package com.prirolix.bis.account.ui.groupfriend

import android.os.SystemClock

import androidx.compose.runtime.MutableLongState

import com.prirolix.lib.base.extension.router

// 群成员信息点击操作
private class MemberInfoClickAction(
    private val debounceTime: Long,
    private val lastTimeClicked: MutableLongState,
    private val activity: UserCardGroupFriendActivity
) : () -> Unit {
    override fun invoke() {
        val currentTime = SystemClock.uptimeMillis()
        if (currentTime - lastTimeClicked.longValue > debounceTime) {
            router()
                .build("/account/MemberInfoActivity")
                .withParcelable(
                    "userGroupInfo",
                    activity.userViewModel.groupMemberInfo.value
                )
                .navigation()
        }
        // Updated even when a tap is dropped, so repeated quick taps keep extending the lockout.
        lastTimeClicked.longValue = currentTime
    }
}

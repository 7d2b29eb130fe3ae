/*
 * Click handler that opens the create-group info page through the activity's view model, but only
 * when clicks are spaced far enough apart.
 */
package com.prirolix.bis.contacts.ui.group

import android.os.SystemClock

import androidx.compose.runtime.MutableLongState

// 防抖点击：距上次点击超过 debounceTime 才跳转创建群信息页，每次点击都会刷新时间
class DebounceClickLambda(
    private val debounceTime: Long,
    private val lastTimeClicked: MutableLongState,
    private val activity: CreateGroupActivity,
) : () -> Unit {
    override fun invoke() {
        val currentTime = SystemClock.uptimeMillis()
        // The check is a strict greater-than: with debounceTime 500 and the last click at 1000, a
        // click at 1500 is ignored and one at 1501 goes through.
        if (currentTime - lastTimeClicked.longValue > debounceTime) {
            (activity.getViewModel() as CreateGroupViewmodel).toCreateGroupInfoPage()
        }
        lastTimeClicked.longValue = currentTime
    }
}

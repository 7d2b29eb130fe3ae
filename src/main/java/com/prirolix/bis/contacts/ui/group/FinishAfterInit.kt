/*
 * Suspending event handler that finishes the create-group activity it is given.
 */
package com.prirolix.bis.contacts.ui.group

// 收到事件后关闭页面，事件内容不使用
internal suspend fun finishAfterInit(activity: CreateGroupActivity, it: String) {
    activity.finish()
}

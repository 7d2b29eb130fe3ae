/*
 * Reports whether the notification list held by this instance has any entries; a changed list
 * needs a new instance.
 */
package com.prirolix.bis.friends.ui.notification

import com.prirolix.bis.friends.model.DynamicNotificationInfo

/**
 * 是否显示清空按钮
 * - 条件：列表非空
 */
internal class HasNotificationsCheck(
    private val notificationList: List<DynamicNotificationInfo>
) : () -> Boolean {
    override fun invoke(): Boolean {
        return notificationList.isNotEmpty()
    }
}

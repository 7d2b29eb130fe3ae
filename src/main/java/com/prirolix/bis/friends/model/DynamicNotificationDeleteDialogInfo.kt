/*
 * Wraps a single notification id in its own typed value.
 */
package com.prirolix.bis.friends.model

data class DynamicNotificationDeleteDialogInfo(
    val notificationId: String
)

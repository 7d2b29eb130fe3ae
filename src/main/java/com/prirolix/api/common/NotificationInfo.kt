/*
 * Groups the values needed to post one notification, including channel and extras.
 */
package com.prirolix.api.common

import android.os.Bundle

data class NotificationInfo(
    val title: String,
    val content: String,
    val icon: String,
    val notificationId: Int,
    val channelId: String,
    val extras: Bundle
)

/*
 * Creates the app's three notification channels, opens system notification settings, checks
 * whether a channel can sound or vibrate, and posts notifications. Posting runs on a shared IO
 * coroutine: it wraps the info's extras in a broadcast to NotificationClickReceiver, loads the
 * large icon with Coil, builds the notification and shows it only if notification permission is
 * granted. createNotificationChannels should run first, since on Android 8 and later a
 * notification on a missing channel is not shown.
 */
package com.prirolix.bis.common.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.provider.Settings
import androidx.core.app.NotificationCompat
import coil.ImageLoader
import coil.request.ImageRequest
import com.hjq.permissions.XXPermissions
import com.prirolix.api.common.NotificationInfo
import com.prirolix.bis.common.R
import com.prirolix.lib.base.BaseApp
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * 通知消息工具类
 */
object NotificationUtil {

    /**
     * 新消息的渠道ID
     */
    const val CHANNEL_NEW_MESSAGE = "message"

    /**
     * 音视频通话的渠道ID
     */
    const val CHANNEL_CALL = "call"

    /**
     * 其他的渠道ID
     */
    const val CHANNEL_OTHER = "other"

    /**
     * 小米推送的渠道ID
     */
    const val CHANNEL_MI_PUSH = "139653"

    /**
     * oppo和vivo推送的渠道ID
     */
    const val CHANNEL_OPPO_VIVO = "IM"


    /**
     * 初始化通知渠道
     */
    fun createNotificationChannels(context: Context) {
        // The app name serves as each channel's description in system settings.
        val appName = context.getString(R.string.app_name)

        // 创建通知渠道
        val messageChannel = NotificationChannel(
            CHANNEL_NEW_MESSAGE,
            "新消息通知",
            NotificationManager.IMPORTANCE_HIGH
        ).apply {
            description = appName
        }

        // HIGH importance lets calls and new messages show as heads-up alerts.
        val callChannel = NotificationChannel(CHANNEL_CALL, "音视频通话邀请通知", NotificationManager.IMPORTANCE_HIGH).apply {
            description = appName
        }

        val otherChannel = NotificationChannel(CHANNEL_OTHER, "其他通知", NotificationManager.IMPORTANCE_DEFAULT).apply {
            description = appName
        }

        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Re-creating an existing id keeps the user's choices, so this may run on every start.
        notificationManager.createNotificationChannels(listOf(messageChannel, callChannel, otherChannel))
    }

    /**
     * 打开通知设置
     */
    fun openNotificationSetting(context: Context) {
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        context.startActivity(intent)
    }

    /**
     * 打开指定通知渠道的设置
     */
    fun openNotificationChannelSetting(context: Context, channelId: String) {
        // The package extra picks the app and the channel extra picks one of its channels, such as
        // CHANNEL_CALL.
        val intent = Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS)
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        intent.putExtra(Settings.EXTRA_CHANNEL_ID, channelId)
        context.startActivity(intent)
    }

    /**
     * 发通知
     * @param notificationInfo [NotificationInfo]
     */
    fun buildNotification(context: Context, notificationInfo: NotificationInfo) {
        // The function returns at once; building and posting happen later on the IO scope because
        // the icon load suspends.
        scope.launch {
            // 构建PendingIntent
            val intent = PendingIntent.getBroadcast(
                context,
                notificationInfo.notificationId,
                Intent(context, NotificationClickReceiver::class.java).apply {
                    // The extras must carry the "route" key the receiver reads; the notificationId
                    // request code keeps one PendingIntent per notification.
                    putExtras(notificationInfo.extras)
                },
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            // Null when the URL is null, loading fails or the image is not a bitmap; the
            // notification then has no large icon.
            val iconBitmap = getIconBitmap(notificationInfo.icon)

            // setPriority and setDefaults only matter below Android 8; on newer systems the
            // channel's settings decide sound, vibration and importance.
            val notification = NotificationCompat.Builder(context, notificationInfo.channelId)
                .setSmallIcon(R.drawable.common_ic_logo)
                .setLargeIcon(iconBitmap)
                .setContentTitle(notificationInfo.title)
                .setContentText(notificationInfo.content)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setDefaults(Notification.DEFAULT_ALL) //设置Defaults属性，添加声音、振动、呼吸灯效果
                .setAutoCancel(true)
                .setChannelId(notificationInfo.channelId)
                .setContentIntent(intent)
                .build()

            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // If the permission is denied the built notification is dropped.
            XXPermissions.with(context).permission("android.permission.POST_NOTIFICATIONS").request { _, allGranted ->
                if (allGranted) {
                    notificationManager.notify(notificationInfo.notificationId, notification)
                }
            }
        }
    }

    /**
     * 加载图片
     */
    private suspend fun getIconBitmap(url: String?): Bitmap? {
        val imageLoader = ImageLoader(BaseApp.application)
        val request = ImageRequest.Builder(BaseApp.application).data(url).build()
        val result = imageLoader.execute(request).drawable
        // Non-bitmap drawables, such as vector ones, give null.
        return (result as? BitmapDrawable)?.bitmap
    }

    /**
     * 检测通知渠道声音是否可用
     */
    fun isChannelEnableSound(context: Context, channelId: String): Boolean {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notificationChannel = notificationManager.getNotificationChannel(channelId)
        // Sound counts as on only if the channel exists, is at least DEFAULT importance (LOW is
        // silent) and has a sound set.
        return notificationChannel != null
                && notificationChannel.importance >= NotificationManager.IMPORTANCE_DEFAULT
                && notificationChannel.sound != null
    }

    /**
     * 检测通知渠道的震动是否可用
     */
    fun isChannelEnableVibration(context: Context, channelId: String): Boolean {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notificationChannel = notificationManager.getNotificationChannel(channelId)
        // Same existence and importance gate as the sound check, then the channel's own vibrate
        // flag.
        return notificationChannel != null
                && notificationChannel.importance >= NotificationManager.IMPORTANCE_DEFAULT
                && notificationChannel.shouldVibrate()
    }

    // 忽略通知构建过程中的异常
    private val coroutineExceptionHandler = CoroutineExceptionHandler { _, _ ->
    }

    /**
     * SupervisorJob keeps one failed job from cancelling the scope, so later calls still post; the
     * handler stops the failure from crashing the app.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO + coroutineExceptionHandler)
}

package com.prirolix.api.common

import android.app.Activity
import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * getCurrentActivity returns null while no Activity is shown. On Android 8 and later, a
 * notification posted to a channel that was never created is not shown, so
 * createNotificationChannels must run before buildNotification.
 */
interface CommonService : IProvider {

    /**
     * 获取当前正在显示的Activity
     *
     * @return 当前正在显示的Activity实例
     * @note 用于获取当前界面典型场景为实现跳转
     */
    fun getCurrentActivity(): Activity?

    /**
     * 处理TUI登录逻辑
     *
     * @param context 上下文
     * @param sdkAppId SDK应用ID
     * @param userId 用户ID
     * @param userSig 用户签名
     * @param callback 登录结果回调
     */
    fun tuiLogin(context: Context, sdkAppId: Int, userId: String, userSig: String, callback: Callback)

    /**
     * 获取是否存在主界面部分中
     *
     * @return 如果存在主界面部分返回true，否则返回false
     * @note 用于判断应用当前是否包含主界面
     */
    fun hasHomeActivity(): Boolean

    /**
     * 获取会话界面是否可见
     *
     * @return 如果会话界面可见返回true，否则返回false
     * @note 用于判断当前用户是否正在查看会话界面
     */
    fun conversationPageVisible(): Boolean

    /**
     * 报告会话界面可见性
     *
     * @param visible 会话界面是否可见
     * @note 用于通知服务会话界面的当前可见状态
     */
    fun reportConversationPageVisible(visible: Boolean)

    /**
     * 构建通知
     *
     * @param context 上下文
     * @param notificationInfo 通知信息
     * @note 用于构建并显示系统通知
     */
    fun buildNotification(context: Context, notificationInfo: NotificationInfo)

    /**
     * 创建通知渠道
     *
     * @param context 上下文
     */
    fun createNotificationChannels(context: Context)

    /**
     * 获取消息相关通知的渠道ID
     *
     * @return 消息通知渠道ID
     * @note 用于标识消息相关的通知渠道
     */
    fun getChannelIdMessage(): String

    /**
     * 获取呼叫相关通知的渠道ID
     *
     * @return 呼叫通知渠道ID
     * @note 用于标识呼叫相关的通知渠道
     */
    fun getChannelIdCall(): String

    /**
     * 获取其他类型通知的渠道ID
     *
     * @return 其他类型通知渠道ID
     * @note 用于标识其他类型的通知渠道
     */
    fun getChannelIdOther(): String
}

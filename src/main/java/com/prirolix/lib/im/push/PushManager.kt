/*
 * Connects the Tencent TIM push SDK to the app. init stores the SDK credentials, creates
 * notification channels through CommonService and attaches one push listener. The object's init
 * block injects the services and starts FlowBus collectors, which call registerPush or
 * unregisterPush on login, logout and changes to the receive setting. A received message goes
 * through parsePushMessage, which decodes the ext JSON into PushExt and, by action and chatType,
 * either builds a local notification or only plays sound or vibration. A tapped notification goes
 * through parseOfflineMessage: it opens the target screen at once when a home activity exists, or
 * else starts the boot activity with a bundle that handleIntent later turns into the same
 * navigation.
 */
package com.prirolix.lib.im.push

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.tencent.qcloud.tim.push.TIMPushCallback
import com.tencent.qcloud.tim.push.TIMPushListener
import com.tencent.qcloud.tim.push.TIMPushManager
import com.tencent.qcloud.tim.push.TIMPushMessage
import com.tencent.qcloud.tuicore.TUILogin
import com.prirolix.api.account.AccountService
import com.prirolix.api.chat.ChatService
import com.prirolix.api.common.CommonService
import com.prirolix.api.common.NotificationInfo
import com.prirolix.api.home.HomeService
import com.prirolix.api.utils.MoshiUtil
import com.prirolix.bis.common.notification.NotificationUtil
import com.prirolix.bis.common.utils.SoundVibrateUtil
import com.prirolix.lib.base.BaseApp
import com.prirolix.lib.base.bus.FlowBus
import com.prirolix.lib.base.extension.router
import com.prirolix.lib.base.utils.ImageUtil
import com.prirolix.lib.im.model.PushExt
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.flow.collectLatest

/**
 * A process-wide singleton: the scope, the listener and the injected services last as long as the
 * process, and the init block below runs on first access to any member.
 */
object PushManager {

    /**
     * Bundle keys shared by the start*Activity builders and handleIntent; renaming one side breaks
     * the round trip through the boot activity.
     */
    private const val KEY_ACTION = "action"
    private const val KEY_CHAT_TYPE = "chatType"

    /**
     * 日志标签。
     */
    private const val TAG = "PushManager"

    /**
     * The four services stay null until the init block's injection sets them; every use goes
     * through ?. or an elvis return, so a service that was not provided skips that step instead of
     * throwing.
     */
    @JvmField
    @Autowired
    var accountService: AccountService? = null

    @JvmField
    @Autowired
    var commonService: CommonService? = null

    @JvmField
    @Autowired
    var chatService: ChatService? = null

    @JvmField
    @Autowired
    var homeService: HomeService? = null

    /**
     * 应用上下文。
     */
    private var appContext: Context? = null

    /**
     * 腾讯云SDK的应用ID。
     */
    private var sdkAppId: Int = 0

    /**
     * 腾讯云SDK的应用密钥。
     */
    private var appKey: String = ""

    /**
     * 初始化推送管理器。
     *
     * @param appContext 应用上下文
     * @param sdkAppId 腾讯云SDK的应用ID
     * @param appKey 腾讯云SDK的应用密钥
     */
    fun init(appContext: Context, sdkAppId: Int, appKey: String) {
        // Stored for registerPush; until init has run appContext is null and registerPush makes no
        // SDK call.
        this.appContext = appContext
        this.sdkAppId = sdkAppId
        this.appKey = appKey
        // Channel creation is left to CommonService and is skipped when that service was not
        // injected.
        commonService?.createNotificationChannels(appContext)

        // With true, notifications for foreground messages are left to this object, which builds
        // its own in the parse*Message methods.
        TIMPushManager.getInstance().disablePostNotificationInForeground(true)
        // Calling init again attaches the same listener instance without a duplicate, because
        // addPushListener removes it first.
        addPushListener()
    }

    /**
     * 异常处理器，用于处理协程中的异常。
     */
    private val coroutineExceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        /**
         * 处理未捕获的异常。
         *
         * @param context 协程上下文
         * @param exception 未捕获的异常
         */
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // 忽略异常
        }
    }

    /**
     * 协程作用域，用于管理协程的生命周期。
     */
    private val scope: CoroutineScope =
        CoroutineScope(SupervisorJob() + Dispatchers.IO + coroutineExceptionHandler)

    /**
     * 初始化事件监听。
     */
    private fun initEvent() {
        // 启动一个协程作用域，在该作用域内可以启动多个子协程
        scope.launch {
            // 监听登录成功事件
            launch {
                // collectLatest cancels handling of an earlier login event that is still waiting
                // on getNetWorkUserConfig; the network config decides registration, and a null
                // config changes nothing.
                FlowBus.autoRemoveCollect<Unit>("login_success").collectLatest {
                    // 获取网络用户配置
                    val config = accountService?.getNetWorkUserConfig() ?: return@collectLatest
                    if (config.isOpenReceiveStatus) {
                        // 如果用户开启了接收状态，注册推送
                        registerPush()
                    } else {
                        // 如果用户未开启接收状态，取消注册推送
                        unregisterPush()
                    }
                }
            }
            // 监听退出登录成功事件
            launch {
                // Logout always unregisters, whatever the receive setting is.
                FlowBus.autoRemoveCollect<Unit>("logout_success").collectLatest {
                    // 取消注册推送
                    unregisterPush()
                }
            }
            // 监听用户接收消息状态改变事件
            launch {
                // The Boolean payload is the new receive setting: true registers and false
                // unregisters; a quick second change cancels waiting on the first call's result.
                FlowBus.autoRemoveCollect<Boolean>("ME-userReceiveMessageChanged").collectLatest {
                    if (it) {
                        // 如果用户接收消息，注册推送
                        registerPush()
                    } else {
                        // 如果用户不接收消息，取消注册推送
                        unregisterPush()
                    }
                }
            }
        }
    }

    /**
     * 注册推送。
     *
     * @return 注册是否成功的Boolean值
     */
    suspend fun registerPush(): Boolean {
        // 日志输出，表示注册推送的意图
        Log.d(TAG, "registerPush")
        // 使用suspendCancellableCoroutine来创建一个可取消的挂起协程，以便于在协程中处理异步操作
        return suspendCancellableCoroutine { continuation: CancellableContinuation<Boolean> ->
            // 构建TIMPushManager实例，准备进行推送注册
            appContext?.let {
                // The callback turns the SDK result into the suspend return value: true from
                // onSuccess, false from onError after logging the code and message.
                TIMPushManager.getInstance()
                    .registerPush(it, sdkAppId, appKey, object : TIMPushCallback<Any>() {
                        // 注册成功时的回调
                        override fun onSuccess(data: Any?) {
                            Log.d(TAG, "registerPush success")
                            continuation.resume(true)
                        }

                        // 注册失败时的回调
                        override fun onError(errCode: Int, errMsg: String?, data: Any?) {
                            Log.d(TAG, "registerPush failed, code: $errCode, msg: $errMsg, data: $data")
                            continuation.resume(false)
                        }
                    })
            }
        }
    }

    /**
     * 取消注册推送。
     *
     * @return 取消注册是否成功的Boolean值
     */
    suspend fun unregisterPush(): Boolean {
        // 日志输出，表示取消注册推送的意图
        Log.d(TAG, "unregisterPush")
        // 使用suspendCancellableCoroutine来创建一个可取消的挂起协程，以便于在协程中处理异步操作
        return suspendCancellableCoroutine { continuation: CancellableContinuation<Boolean> ->
            // 尝试取消注册推送
            TIMPushManager.getInstance().unRegisterPush(object : TIMPushCallback<Any>() {
                // 取消注册成功时的回调
                override fun onSuccess(data: Any?) {
                    Log.d(TAG, "unregisterPush success ${TUILogin.isUserLogined()}")
                    // unregisterPush does not read appContext, so it issues the SDK call even
                    // before init.
                    continuation.resume(true)
                }

                // 取消注册失败时的回调
                override fun onError(errCode: Int, errMsg: String?, data: Any?) {
                    Log.d(TAG, "unregisterPush failed, code: $errCode, msg: $errMsg, data: $data")
                    continuation.resume(false)
                }
            })
        }
    }

    /**
     * 添加推送监听器的函数。
     *
     * 该函数通过TIMPushManager添加一个TIMPushListener实例到推送管理器中，以确保应用能够接收到推送消息。
     */
    private fun addPushListener() {
        // 首先尝试移除已存在的推送监听器，以防重复添加
        TIMPushManager.getInstance().removePushListener(pushListener)

        // 再次添加推送监听器，确保监听器被正确设置
        TIMPushManager.getInstance().addPushListener(pushListener)
    }

    /**
     * 懒加载推送监听器。
     * 该推送监听器使用懒加载的方式，确保只有在第一次访问时才创建实例。
     * 通过调用 generatePushListener 生成并返回一个TIMPushListener实例。
     */
    private val pushListener: TIMPushListener by lazy {
        // First accessed by the removePushListener call in addPushListener; the same instance is
        // used for every later remove and add, so the removal matches what was added.
        generatePushListener()
    }

    /**
     * Runs after the property initializers above it, so scope already exists when initEvent
     * launches its collectors; moved above the scope declaration, initEvent would see an
     * uninitialized scope. Injection comes first so that the collectors find the services set.
     */
    init {
        // 注入依赖
        router().inject(this)
        // 初始化监听事件
        initEvent()
    }

    /**
     * 生成一个推送监听器。
     *
     * @return 推送监听器实例。
     */
    private fun generatePushListener(): TIMPushListener {
        // Both callbacks parse the same ext JSON: onRecvPushMessage notifies about received
        // messages, onNotificationClicked opens screens for tapped notifications, and revoke
        // events are ignored.
        return (object : TIMPushListener() {
            /**
             * 接收到推送消息时的回调。
             * @param message 推送消息内容。
             */
            override fun onRecvPushMessage(message: TIMPushMessage?) {
                // A null message is dropped without logging.
                if (message != null) {
                    Log.e(TAG, "onRecvPushMessage: $message")
                    parsePushMessage(message)
                }
            }

            /**
             * 推送消息被点击时的回调。
             * @param ext 附加信息。
             */
            override fun onNotificationClicked(ext: String?) {
                Log.e(TAG, "onNotificationClicked: $ext")
                parseOfflineMessage(ext)
            }

            /**
             * 推送消息被撤销时的回调。
             * @param messageID 被撤销的消息ID。
             */
            override fun onRevokePushMessage(messageID: String?) {}
        })
    }

    /**
     * 解析推送消息。
     * 根据推送消息的附加信息解析出推送拓展内容，根据不同的动作类型进行不同的处理。
     * @param message 推送消息内容。
     */
    private fun parsePushMessage(message: TIMPushMessage) {
        val pushExt = try {
            // The anonymous MoshiTypeReference subclass keeps PushExt as its superclass type
            // argument, which is read back here as the Type for the Moshi adapter.
            val type: Type = (object : MoshiUtil.MoshiTypeReference<PushExt>() {}.javaClass
                .genericSuperclass as ParameterizedType).actualTypeArguments.first()
            MoshiUtil.moshi.adapter<PushExt>(type).fromJson(message.ext)
        } catch (e: Exception) {
            // Any parse failure is printed and becomes null, so a malformed ext drops the message.
            e.printStackTrace()
            null
        }
        if (pushExt == null) return
        // action 1 goes to the chat parsers chosen by chatType 1 or 2, action 2 to
        // startCallActivity and action 3 to parseFriendApplyMessage; any other action or chatType
        // value does nothing.
        when (pushExt.entity.action) {
            1 -> {
                when (pushExt.entity.chatType) {
                    1 -> {
                        parseSingleChatMessage(message, pushExt)
                    }

                    2 -> {
                        parseGroupChatMessage(message, pushExt)
                    }
                }
            }

            2 -> {
                // A received call push builds no notification; it takes the same path as a tapped
                // call notification.
                startCallActivity(pushExt)
            }

            3 -> {
                parseFriendApplyMessage(message, pushExt)
            }
        }
    }

    /**
     * 解析单聊消息。
     * @param message 推送消息内容。
     * @param pushExt 推送拓展内容。
     */
    private fun parseSingleChatMessage(
        message: TIMPushMessage,
        pushExt: PushExt
    ) {
        // 获取当前应用的Activity实例
        val currentActivity = commonService?.getCurrentActivity() ?: return
        // 获取消息频道ID
        val channelIdMessage = commonService?.getChannelIdMessage() ?: return
        // 检查聊天页面是否可见
        val conversationPageVisible = commonService?.conversationPageVisible() ?: false
        // 获取当前正在聊天的目标ID
        val currentSingleChatId = chatService?.getCurrentSingleChatId() ?: ""
        // 启动协程处理后续操作
        scope.launch {
            // 根据发送者ID获取好友信息
            val info = accountService?.getFriedUser(pushExt.entity.sender) ?: return@launch
            // 获取好友显示名称
            val nickname = info.showName
            // 获取消息内容
            val content = message.desc ?: ""
            // 获取好友头像地址
            val faceUrl = ImageUtil.getOssUrl(pushExt.entity.faceUrl)
            // 通知ID：发送者ID能转为整数则使用，否则使用时间戳
            val messageId = pushExt.entity.sender.toIntOrNull() ?: (System.currentTimeMillis() / 1000).toInt()
            // 校验昵称和内容不为空
            if (nickname.isBlank() || content.isBlank()) return@launch
            // 获取启动单聊页面的Intent
            val intent = chatService?.getStartSingleChatIntent(
                currentActivity,
                pushExt.entity.sender,
                nickname,
                faceUrl
            ) ?: return@launch
            // 设置Intent标志，表示启动新任务
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // 设置路由到单聊页面
            intent.putExtra("route", "/chat/tuiC2cChat")
            // 创建通知信息对象
            val notificationInfo = NotificationInfo(
                nickname,
                content,
                faceUrl,
                messageId,
                channelIdMessage,
                intent.extras ?: Bundle()
            )
            // 获取用户本地配置
            val userConfig = accountService?.getLocalUserConfig() ?: return@launch
            // 检查用户是否允许接收消息
            if (!userConfig.isOpenReceiveStatus) return@launch
            // 检查会话是否设置了消息免打扰
            val isDoNotDisturb = chatService?.isConversationDoNotDisturb(pushExt.entity.sender, true) ?: false
            // The checks run in this order: blank name or text, missing chat intent, missing local
            // config, receive switch off, then do-not-disturb (true marks a single chat); each one
            // ends the coroutine with no sound and no notification. Activity, channel, page
            // visibility and open chat id were read before launch, so they reflect the moment the
            // push arrived.
            if (isDoNotDisturb) return@launch
            // 如果聊天页面可见，则播放声音和震动
            if (conversationPageVisible) {
                // While the conversation page is visible no notification is posted; sound and
                // vibration each follow whether the message channel has them enabled.
                SoundVibrateUtil.playSoundAndVibrator(
                    com.prirolix.bis.common.R.raw.message_sound,
                    NotificationUtil.isChannelEnableSound(currentActivity, channelIdMessage),
                    NotificationUtil.isChannelEnableVibration(currentActivity, channelIdMessage)
                )
                // Returning here skips the open-chat check below, so a visible conversation page
                // wins even when the open chat id matches.
                return@launch
            }
            // 如果正在查看当前聊天则只震动
            if (currentSingleChatId.isNotBlank() && currentSingleChatId == pushExt.entity.sender) {
                // The sender's chat is open: sound is forced off and only the channel's vibration
                // setting applies.
                SoundVibrateUtil.playSoundAndVibrator(
                    com.prirolix.bis.common.R.raw.message_sound,
                    false,
                    NotificationUtil.isChannelEnableVibration(currentActivity, channelIdMessage)
                )
                // Reached only when neither page applies. messageId, the sender parsed as Int, is
                // the id passed in NotificationInfo: sender "10023" gives 10023, while a sender
                // such as "u_1" falls back to the current epoch seconds cast to Int.
                return@launch
            }
            // 构建并显示通知
            commonService?.buildNotification(currentActivity, notificationInfo)
        }
    }

    /**
     * 解析群聊消息。
     * @param message 推送消息内容。
     * @param pushExt 推送拓展内容。
     */
    private fun parseGroupChatMessage(
        message: TIMPushMessage,
        pushExt: PushExt
    ) {
        // 获取当前Activity实例
        val currentActivity = commonService?.getCurrentActivity() ?: return
        // 获取消息渠道ID
        val channelIdMessage = commonService?.getChannelIdMessage() ?: return
        // 检查会话页面是否可见
        val conversationPageVisible = commonService?.conversationPageVisible() ?: false
        // 获取当前群聊ID
        val currentGroupChatId = chatService?.getCurrentGroupChatId() ?: ""
        // 启动协程处理异步任务
        scope.launch {
            // 获取群名称和群BossId
            val pair = chatService?.getGroupName(pushExt.entity.sender) ?: return@launch
            // getGroupName yields the pair in (groupBossId, title) order; a blank title makes the
            // notification show groupBossId instead, e.g. ("g42", "") gives nickname "g42", while
            // the blank title still goes unchanged to getStartGroupChatIntent.
            val (groupBossId, title) = pair
            // 设置群名称默认值
            val nickname = title.ifBlank { groupBossId }
            // 获取消息内容
            val content = message.desc ?: ""
            // 获取头像URL
            val faceUrl = ImageUtil.getOssUrl(pushExt.entity.faceUrl)
            // 通知ID：群ID能转为整数则使用，否则使用时间戳
            val messageId = pushExt.entity.sender.toIntOrNull() ?: (System.currentTimeMillis() / 1000).toInt()
            // 检查昵称和内容是否为空
            if (nickname.isBlank() || content.isBlank()) return@launch
            // 构建Intent
            val intent = chatService?.getStartGroupChatIntent(
                currentActivity,
                pushExt.entity.sender,
                nickname,
                title,
                faceUrl
            ) ?: return@launch
            // The flag and route are set before intent.extras is copied into NotificationInfo, so
            // the route reaches the notification bundle; the flag is not an extra and does not.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("route", "/chat/tuiGroupChat")
            // 构建通知信息
            val notificationInfo = NotificationInfo(
                nickname,
                content,
                faceUrl,
                messageId,
                channelIdMessage,
                intent.extras ?: Bundle()
            )
            // 获取用户本地配置
            val userConfig = accountService?.getLocalUserConfig() ?: return@launch
            // Reads the locally stored config, not the network one that initEvent reads.
            if (!userConfig.isOpenReceiveStatus) return@launch
            // 检查是否开启免打扰
            val isDoNotDisturb = chatService?.isConversationDoNotDisturb(pushExt.entity.sender, false) ?: false
            // The false argument marks the conversation as a group for the do-not-disturb lookup.
            if (isDoNotDisturb) return@launch
            // 会话页面可见时播放声音和震动
            if (conversationPageVisible) {
                SoundVibrateUtil.playSoundAndVibrator(
                    com.prirolix.bis.common.R.raw.message_sound,
                    NotificationUtil.isChannelEnableSound(currentActivity, channelIdMessage),
                    NotificationUtil.isChannelEnableVibration(currentActivity, channelIdMessage)
                )
                return@launch
            }
            // 正在查看当前群聊时只震动
            if (currentGroupChatId.isNotBlank() && currentGroupChatId == pushExt.entity.sender) {
                // Same rule as the single chat: the open group gets vibration only, and each
                // return here also skips the notification.
                SoundVibrateUtil.playSoundAndVibrator(
                    com.prirolix.bis.common.R.raw.message_sound,
                    false,
                    NotificationUtil.isChannelEnableVibration(currentActivity, channelIdMessage)
                )
                return@launch
            }
            // 构建并显示通知
            commonService?.buildNotification(currentActivity, notificationInfo)
        }
    }

    /**
     * 解析好友申请消息。
     * @param message 推送消息内容。
     * @param pushExt 推送拓展内容。
     */
    private fun parseFriendApplyMessage(
        message: TIMPushMessage,
        pushExt: PushExt
    ) {
        // 获取当前Activity实例
        val currentActivity = commonService?.getCurrentActivity() ?: return
        // 获取渠道ID，如果渠道ID为空则直接返回
        val channelIdMessage = commonService?.getChannelIdOther() ?: return
        // 启动协程处理好友申请消息
        scope.launch {
            // 获取消息标题，默认为空字符串
            val nickname = message.title ?: ""
            // 获取消息描述，默认为空字符串
            val content = message.desc ?: ""
            // 获取好友头像URL
            val faceUrl = ImageUtil.getOssUrl(pushExt.entity.faceUrl)
            // 尝试从消息ID中解析出通知ID，如果解析失败则使用当前时间戳
            val messageId = try {
                // The third "-"-separated part of the message ID becomes the notification id, e.g.
                // "a-b-734-c" gives 734; fewer than three parts or a non-numeric part throws, and
                // the current epoch seconds are used.
                message.messageID.split("-")[2].toInt()
            } catch (e: Exception) {
                (System.currentTimeMillis() / 1000).toInt()
            }
            // 检查昵称和内容是否为空，如果为空则不发送通知
            if (nickname.isBlank() || content.isBlank()) return@launch
            // 构建跳转参数
            val intent = Intent()
            // This Intent has no component or flags; only its extras reach NotificationInfo,
            // carrying the route. Friend requests use the other channel and skip the visibility
            // and do-not-disturb checks that the chat parsers apply.
            intent.putExtra("route", "/contacts/FriendRequestListActivity")
            // 创建通知信息对象
            val notificationInfo = NotificationInfo(
                nickname,
                content,
                faceUrl,
                messageId,
                channelIdMessage,
                intent.extras ?: Bundle()
            )
            // 检查用户本地配置，如果用户未开启消息通知则不发送
            val userConfig = accountService?.getLocalUserConfig() ?: return@launch
            // The receive switch is the only user setting checked on this path.
            if (!userConfig.isOpenReceiveStatus) return@launch
            // 构建并显示通知
            commonService?.buildNotification(currentActivity, notificationInfo)
        }
    }


    /**
     * 解析离线消息。
     * @param ext 推送消息的扩展信息。
     */
    private fun parseOfflineMessage(ext: String?) {
        // Tap path: the same ext JSON as parsePushMessage, but each action opens a screen instead
        // of notifying; a null ext is ignored.
        if (ext == null) return
        val pushExt = try {
            val type: Type = (object : MoshiUtil.MoshiTypeReference<PushExt>() {}.javaClass
                .genericSuperclass as ParameterizedType).actualTypeArguments.first()
            MoshiUtil.moshi.adapter<PushExt>(type).fromJson(ext)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        if (pushExt == null) return
        // The dispatch mirrors parsePushMessage; unknown action or chatType values do nothing.
        when(pushExt.entity.action) {
            1 -> {
                // 聊天消息
                when(pushExt.entity.chatType) {
                    1 -> {
                        // 单聊消息
                        startSingleChatActivity(pushExt)
                    }
                    2 -> {
                        // 群聊消息
                        startGroupChatActivity(pushExt)
                    }
                }
            }
            2 -> {
                // 调用通话Activity
                startCallActivity(pushExt)
            }
            3 -> {
                // 调用好友申请列表Activity
                startFriendApplyActivity(pushExt)
            }
        }
    }

    /**
     * 启动单聊聊天界面。
     * 该函数根据推送扩展信息决定是否直接启动聊天界面，或者通过首页启动聊天界面。
     * @param pushExt 推送扩展信息，包含聊天所需的相关数据。
     */
    private fun startSingleChatActivity(pushExt: PushExt) {
        // 如果应当直接启动聊天界面，则启动聊天界面
        if(shouldDirectToChat()) {
            // With a home activity present, the chat opens directly. true marks a single chat, and
            // the remark is empty.
            chatService?.startChatActivity(
                pushExt.entity.sender,
                pushExt.entity.nickname,
                "",
                pushExt.entity.faceUrl,
                true
            )
        } else {
            // 否则，通过应用程序的首页启动聊天界面
            val app = BaseApp.application
            // With no home activity, the chat intent is built only for its extras, which are
            // merged with action 1, chatType 1 and the route into the bundle handed to
            // startBootActivity for handleIntent to read back. If ChatService is missing or
            // returns null, nothing is started.
            val bundle = chatService?.getStartSingleChatIntent(
                app,
                pushExt.entity.sender,
                pushExt.entity.nickname,
                pushExt.entity.faceUrl,
            )?.let {
                    Bundle().apply {
                        putAll(it.extras ?: Bundle())
                        putInt(KEY_ACTION, 1)
                        putInt(KEY_CHAT_TYPE, 1)
                        putString("route", "/chat/tuiC2cChat")
                    }
                } // 准备启动聊天界面所需的参数
            bundle?.let { homeService?.startBootActivity(app, it) } // 启动首页
        }
    }

    /**
     * 未打开首页时启动应用首页。
     * @param pushExt 推送扩展信息，此参数当前函数未使用。
     */
    private fun startCallActivity(pushExt: PushExt) {
        // 如果不应直接跳转到聊天界面，则启动首页
        if(!shouldDirectToChat()) {
            // With a home activity present nothing happens; otherwise the boot activity gets an
            // empty bundle, which handleIntent reads as action 0 and ignores.
            val app = BaseApp.application
            // 启动首页
            homeService?.startBootActivity(app, Bundle())
        }
    }

    /**
     * 启动朋友申请的活动。
     * @param pushExt 包含推送通知的扩展信息，此参数当前函数未使用。
     */
    private fun startFriendApplyActivity(pushExt: PushExt) {
        // 如果应当直接启动聊天界面，则通过路由导航到好友申请列表活动
        if(shouldDirectToChat()) {
            // Without a home activity only action 3 is put in the bundle, and handleIntent
            // navigates to this same route once the boot activity passes it on.
            router().build("/contacts/FriendRequestListActivity").navigation()
        } else {
            // 否则，通过应用程序的首页Activity启动好友申请列表
            val app = BaseApp.application
            val bundle = Bundle().apply {
                putInt(KEY_ACTION, 3)
            }
            // 启动首页
            homeService?.startBootActivity(app, bundle)
        }
    }

    /**
     * 启动群聊聊天界面。
     * @param pushExt 推送扩展信息，包含启动聊天所需的相关数据。
     */
    private fun startGroupChatActivity(pushExt: PushExt) {
        // 如果应当直接启动聊天界面，则直接启动聊天界面
        if(shouldDirectToChat()) {
            // The nickname fills both the title and the remark argument, and false marks a group
            // chat.
            chatService?.startChatActivity(
                pushExt.entity.sender,
                pushExt.entity.nickname,
                pushExt.entity.nickname,
                pushExt.entity.faceUrl,
                false
            )
        } else {
            // 否则，通过应用程序的首页Activity启动聊天界面
            val app = BaseApp.application
            // Same bundle scheme as the single chat, with chatType 2 and the group route; the
            // nickname fills both name arguments of the group intent.
            val bundle = chatService?.getStartGroupChatIntent(
                app,
                pushExt.entity.sender,
                pushExt.entity.nickname,
                pushExt.entity.nickname,
                pushExt.entity.faceUrl,
            )?.let {
                    Bundle().apply {
                        putAll(it.extras ?: Bundle())
                        putInt(KEY_ACTION, 1)
                        putInt(KEY_CHAT_TYPE, 2)
                        putString("route", "/chat/tuiGroupChat")
                    }
                } // 准备启动聊天界面的参数
            bundle?.let { homeService?.startBootActivity(app, it) } // 启动首页
        }
    }

    /**
     * 判断是否应直接跳转到聊天界面。
     * @return 如果应直接跳转到聊天界面，则返回 true；否则返回 false。
     */
    private fun shouldDirectToChat(): Boolean {
        // True only when CommonService exists and reports a home activity; a missing service
        // counts as no home activity, which sends every tap through the boot activity.
        return commonService?.hasHomeActivity() ?: return false
    }

    /**
     * 对跳转到该Activity的Intent进行处理。
     * @param intent 跳转该Activity的Intent。
     */
    fun handleIntent(intent: Intent?) {
        // Reads the bundle that the start*Activity methods pass to startBootActivity: action 1
        // with chatType 1 or 2 opens a chat, action 3 opens the friend request list, and a missing
        // or unknown action (default 0) does nothing.
        if (intent == null) return
        when(intent.getIntExtra(KEY_ACTION, 0)) {
            1 -> {
                when(intent.getIntExtra(KEY_CHAT_TYPE, 0)) {
                    1 -> {
                        // 单聊消息
                        val chatId = intent.getStringExtra("chatId") ?: ""
                        // Missing extras become empty strings, so a bundle without chatId still
                        // opens a chat with an empty id.
                        val chatName = intent.getStringExtra("chatName") ?: ""
                        val faceUrl = intent.getStringExtra("faceUrl") ?: ""
                        chatService?.startChatActivity(
                            chatId,
                            chatName,
                            "",
                            faceUrl,
                            true
                        )
                    }
                    2 -> {
                        // 群聊消息
                        val chatId = intent.getStringExtra("chatId") ?: ""
                        val title = intent.getStringExtra("chatName") ?: ""
                        // "remark" is read for group chats only. The single chat path passes an
                        // empty remark.
                        val remark = intent.getStringExtra("remark") ?: ""
                        val faceUrl = intent.getStringExtra("faceUrl") ?: ""
                        chatService?.startChatActivity(
                            chatId,
                            title,
                            remark,
                            faceUrl,
                            false
                        )
                    }
                }
            }
            3 -> {
                // The same route as the direct path in startFriendApplyActivity.
                router().build("/contacts/FriendRequestListActivity").navigation()
            }
        }
    }


}

package com.prirolix.api.chat

import android.content.Context
import android.content.Intent
import androidx.compose.ui.text.AnnotatedString
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * Extends ARouter's IProvider, so callers reach chat features through ARouter. Messages are typed
 * Any, so callers pass them without depending on the message class.
 */
interface ChatService : IProvider {


    /**
     * 启动聊天界面
     *
     * @param id 单聊用户ID或群组ID
     * @param title 标题
     * @param remark 备注
     * @param iconPath 图标路径
     * @param singleChat 是否为单聊
     * @note 该方法无返回，会跳转到聊天页面
     */
    fun startChatActivity(id: String, title: String, remark: String = "", iconPath: String, singleChat: Boolean)

    /**
     * 获取启动群组聊天界面的Intent
     *
     * @param context 上下文
     * @param id 群组ID
     * @param title 群组名称
     * @param remark 群备注
     * @param iconPath 群组图标路径
     * @return 启动群聊界面的Intent
     * @note 用于构建跳转到群聊界面的Intent对象
     */
    fun getStartGroupChatIntent(context: Context, id: String, title: String, remark: String, iconPath: String): Intent

    /**
     * 获取启动单聊界面的Intent
     *
     * @param context 上下文
     * @param id 对方用户ID
     * @param title 对方用户昵称
     * @param iconPath 对方用户图标路径
     * @return 启动单聊界面的Intent
     * @note 用于构建跳转到单聊界面的Intent对象
     */
    fun getStartSingleChatIntent(context: Context, id: String, title: String, iconPath: String): Intent

    /**
     * 将数据替换key
     */
    val keyDataChangeType: String

    /**
     * 将数据替换
     */
    val dataChangeTypeUpdate: Int

    /**
     * 定位到指定位置
     */
    val dataChangeTypeScrollToPosition: Int

    /**
     * 消息传递key
     */
    val keyMessageBean: String

    /**
     * 从用户信息将群会话需要显示的名字
     *
     * @param v2TIMMessage 消息
     * @return 消息发送者群名称字符串
     */
    fun getGroupMessageSendName(v2TIMMessage: Any): String

    /**
     * 将消息转为文字描述
     *
     * @param v2TIMMessage 消息
     * @return 消息内容的文本描述
     */
    fun getMessageDisplayString(v2TIMMessage: Any): AnnotatedString


    /**
     * 异步获取群名称和群备注
     *
     * @param groupId 群组ID
     * @return 包含群名称和群备注的Pair
     * @note 该方法为挂起函数，需要在协程作用域中调用
     */
    suspend fun getGroupName(groupId: String): Pair<String, String>

    /**
     * 获取会话是否设置了免打扰
     *
     * @param id 会话ID（单聊用户ID或群聊群组ID）
     * @param isSingle 是否为单聊会话（true-单聊，false-群聊）
     * @return 如果会话设置了免打扰返回true，否则返回false
     * @note 该方法为挂起函数，需要在协程作用域中调用
     */
    suspend fun isConversationDoNotDisturb(id: String, isSingle: Boolean): Boolean

    /**
    获取正在跟谁聊天
     */
    fun getCurrentGroupChatId(): String
    /**
     * Single and group chat ids are kept apart, and each getter answers only for its own chat
     * kind.
     */
    fun getCurrentSingleChatId(): String
    /**
     * Pairs with getCurrentSingleChatId.
     */
    fun reportCurrentSingleChatId(userId: String)
    /**
     * Pairs with getCurrentGroupChatId.
     */
    fun reportCurrentGroupChatId(groupId: String)

}

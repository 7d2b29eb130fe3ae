/*
 * Base class for chat screens. onCreate builds the ChatInfo from intent extras, gets the page's
 * view model and hands both to the ChatView. It then lets subclasses load more in onChatInfoReady.
 * Without a chat id the activity finishes right after setting its content. Resume and pause report
 * page visibility, and onDestroy releases the ChatView and drops the view model's reference to it.
 */
package com.prirolix.bis.tuichat.classicui.page

import android.os.Build
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMMessage
import com.prirolix.bis.chat.databinding.ChatFragmentBinding
import com.prirolix.bis.common.base.BaseBisActivity
import com.prirolix.bis.tuichat.TUIChatConstants
import com.prirolix.bis.tuichat.TUIChatService
import com.prirolix.bis.tuichat.bean.ChatInfo
import com.prirolix.bis.tuichat.classicui.viewmodel.CHAT_INFO
import com.prirolix.bis.tuichat.classicui.viewmodel.TuiChatViewModel
import kotlinx.coroutines.launch

/**
 * 聊天页面基类
 *
 * Reads the chat from the intent extras (chatType, chatId, chatName, faceUrl, draftText,
 * draftTime, locateMessage, groupType, remark, isYunXin, isHelp, isKefu; or a whole ChatInfo under
 * "chatInfo"), creates the page's view model and shows the chat in a ChatView. The view model is
 * stored under TuiChatViewModel's default key, so fragments asking for
 * activityViewModels<TuiChatViewModel>() get this same instance.
 */
abstract class TUIBaseChatActivity : BaseBisActivity() {

    /**
     * Subclasses and page parts can read it, but only this class assigns it, once in onCreate.
     */
    lateinit var chatViewmodel: TuiChatViewModel
        private set

    private lateinit var binding: ChatFragmentBinding

    /** The view model class of the page: TuiChatViewModel or a subclass. */
    protected abstract fun getViewModelClass(): Class<out TuiChatViewModel>

    override fun onCreate(savedInstanceState: Bundle?) {
        TUIChatService.init(this)
        val chatInfo = readChatInfo()
        super.onCreate(savedInstanceState)
        // Each subclass is stored under the TuiChatViewModel key, so a lookup by the base class
        // returns this subclass instance, such as TuiGroupChatViewModel, instead of creating a new
        // base model.
        chatViewmodel = ViewModelProvider(this)[DEFAULT_KEY, getViewModelClass()]
        binding = ChatFragmentBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Collected for the activity's lifetime, and each value emitted by isDestroyActivity
        // finishes the page.
        lifecycleScope.launch {
            chatViewmodel.isDestroyActivity.collect { finish() }
        }
        // A missing ChatInfo or an empty id ends the page before the view model or the ChatView
        // receives anything.
        if (chatInfo == null || chatInfo.id.isNullOrEmpty()) {
            finish()
            return
        }
        // The view model gets the chat first, then the ChatView reference, then the ChatView is
        // initialised. onChatInfoReady runs last, so subclasses see a fully set up page.
        chatViewmodel.setChatInfo(chatInfo)
        chatViewmodel.chatView.value = binding.chatLayout
        binding.chatLayout.init(this, chatInfo, chatViewmodel)
        onChatInfoReady(chatInfo)
    }

    /** Subclasses load what the page needs beyond the common parts. */
    protected open fun onChatInfoReady(chatInfo: ChatInfo) {
    }

    /**
     * getSerializable(String) is deprecated from API 33, and on those versions the typed overload
     * below is used instead.
     */
    @Suppress("DEPRECATION")
    private fun readChatInfo(): ChatInfo? {
        val extras = intent.extras ?: return null
        (extras.getSerializable(CHAT_INFO) as? ChatInfo)?.let { return it }
        val id = extras.getString(TUIChatConstants.CHAT_ID) ?: return null
        return ChatInfo().apply {
            this.id = id
            // Only an explicit group type selects a group chat; a missing value or any other value
            // falls back to one-to-one.
            type = if (extras.getInt(TUIChatConstants.CHAT_TYPE, V2TIMConversation.V2TIM_C2C) == V2TIMConversation.V2TIM_GROUP) {
                V2TIMConversation.V2TIM_GROUP
            } else {
                V2TIMConversation.V2TIM_C2C
            }
            chatName = extras.getString(TUIChatConstants.CHAT_NAME) ?: ""
            faceUrl = extras.getString(TUIChatConstants.FACE_URL) ?: ""
            draftText = extras.getString(TUIChatConstants.DRAFT_TEXT)
            draftTime = extras.getLong(TUIChatConstants.DRAFT_TIME, 0L)
            locateMessage = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                extras.getSerializable(TUIChatConstants.LOCATE_MESSAGE, V2TIMMessage::class.java)
            } else {
                extras.getSerializable(TUIChatConstants.LOCATE_MESSAGE) as? V2TIMMessage
            }
            groupType = extras.getString(TUIChatConstants.GROUP_TYPE)
            chatRemark = extras.getString(TUIChatConstants.REMARK)
            isYunXin = extras.getBoolean(TUIChatConstants.IS_YUN_XIN, false)
            isHelp = extras.getBoolean(TUIChatConstants.IS_HELP, false)
            isKefu = extras.getBoolean(TUIChatConstants.IS_KEFU, false)
        }
    }

    override fun onResume() {
        super.onResume()
        chatViewmodel.reportPageVisible(true)
    }

    override fun onPause() {
        super.onPause()
        chatViewmodel.reportPageVisible(false)
    }

    override fun onDestroy() {
        // A lateinit property throws when read before assignment, so these checks keep onDestroy
        // from failing if onCreate stopped early.
        if (::binding.isInitialized) {
            binding.chatLayout.release()
        }
        if (::chatViewmodel.isInitialized) {
            // Drops the ChatView reference held in the view model's chatView before teardown.
            chatViewmodel.chatView.value = null
        }
        super.onDestroy()
    }

    companion object {
        /** ViewModelProvider's default key for TuiChatViewModel. */
        private val DEFAULT_KEY =
            "androidx.lifecycle.ViewModelProvider.DefaultKey:" + TuiChatViewModel::class.java.canonicalName
    }
}

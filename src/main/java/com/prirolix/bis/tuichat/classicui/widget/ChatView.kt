/*
 * Hosts one conversation inside a FrameLayout; the activity calls init once with the chat, view
 * model and host activity, and calls release when it is destroyed. History pages, live SDK
 * callbacks and the user's own sends all become beans in one MessageAdapter, and isLoading and
 * hasMoreOlder gate the paging. Taps and long presses come back through ItemClickListener, which
 * opens menus, viewers, the player or view model actions. SDK, event and download callbacks post
 * to the main handler before touching the adapter.
 */
package com.prirolix.bis.tuichat.classicui.widget

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.PopupMenu
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.hjq.toast.Toaster
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMSendCallback
import com.tencent.imsdk.v2.V2TIMUserFullInfo
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tuicore.TUICore
import com.tencent.qcloud.tuicore.interfaces.ITUINotification
import com.tencent.qcloud.tuicore.interfaces.TUIValueCallback
import com.prirolix.bis.chat.R
import com.prirolix.bis.chat.compose.ChatTopMessageContainer
import com.prirolix.bis.chat.compose.showAddFriendDialog
import com.prirolix.bis.chat.compose.showMsgResendBottomDialog
import com.prirolix.bis.chat.databinding.TuichatChatLayoutBinding
import com.prirolix.bis.chat.utils.AudioPlayer
import com.prirolix.bis.chat.utils.ChatConfig
import com.prirolix.bis.contacts.ui.group.GroupAtMemberSelectActivity
import com.prirolix.bis.timcommon.bean.TUIMessageBean
import com.prirolix.bis.timcommon.interfaces.OnItemClickListener
import com.prirolix.bis.tuichat.TUIChatConstants
import com.prirolix.bis.tuichat.bean.ChatInfo
import com.prirolix.bis.tuichat.bean.message.CustomCollectionMessage
import com.prirolix.bis.tuichat.bean.message.FileMessageBean
import com.prirolix.bis.tuichat.bean.message.ImageMessageBean
import com.prirolix.bis.tuichat.bean.message.LocationMessageBean
import com.prirolix.bis.tuichat.bean.message.SoundMessageBean
import com.prirolix.bis.tuichat.bean.message.TextMessageBean
import com.prirolix.bis.tuichat.bean.message.VideoMessageBean
import com.prirolix.bis.tuichat.classicui.interfaces.IChatLayout
import com.prirolix.bis.tuichat.classicui.page.TempChatFragment
import com.prirolix.bis.tuichat.classicui.viewmodel.TuiChatViewModel
import com.prirolix.bis.tuichat.classicui.viewmodel.TuiGroupChatViewModel
import com.prirolix.bis.tuichat.classicui.widget.input.InputView
import com.prirolix.bis.tuichat.classicui.widget.input.topbar.TopBarFragment
import com.prirolix.bis.tuichat.classicui.widget.message.MessageAdapter
import com.prirolix.bis.tuichat.classicui.widget.message.MessageRecyclerView
import com.prirolix.bis.tuichat.component.imagevideoscan.ImageVideoScanActivity
import com.prirolix.bis.tuichat.presenter.ChatFileDownloadPresenter
import com.prirolix.bis.tuichat.util.ChatMessageParser
import com.prirolix.bis.tuichat.util.TUIChatLog
import com.prirolix.lib.base.ui.theme.WiseWorldsTheme
import com.prirolix.lib.base.utils.FileUtil
import kotlinx.coroutines.launch

/**
 * 聊天界面：顶部栏、置顶消息、群公告、消息列表与输入区
 *
 * History comes from the IM message manager 20 at a time (older pages when the list is scrolled to
 * the top); new messages arrive through a V2TIMAdvancedMsgListener added in [init] and removed in
 * [release]; sent messages show at once with their sending state.
 */
class ChatView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), IChatLayout {

    val binding: TuichatChatLayoutBinding =
        TuichatChatLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Single holder of the shown list, which every load, send, revoke and delete path here
     * updates.
     */
    private val adapter = MessageAdapter()
    /**
     * Main-looper handler that the SDK and event callbacks post through; release drops whatever it
     * still has queued.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private var chatInfo: ChatInfo? = null
    private var viewModel: TuiChatViewModel? = null
    private var activity: FragmentActivity? = null
    /**
     * True while one history request is in flight, and loadMessages skips new requests until that
     * request's callback clears it.
     */
    private var isLoading = false
    /**
     * Becomes false once a page returns fewer than PAGE_SIZE messages, and after that a scroll to
     * the top loads nothing more.
     */
    private var hasMoreOlder = true

    private val msgListener = object : V2TIMAdvancedMsgListener() {
        override fun onRecvNewMessage(msg: V2TIMMessage) {
            // Handled on the main looper, where the adapter and the views are changed.
            mainHandler.post { onReceiveMessage(msg) }
        }

        override fun onRecvMessageRevoked(msgID: String, operateUser: V2TIMUserFullInfo?, reason: String?) {
            mainHandler.post { onMessageRevoked(msgID) }
        }
    }

    /**
     * Registered under both the user and the group clear-message events. The user key reads the
     * friend id and any other key reads the group id. Only a match with this chat's id empties the
     * list.
     */
    private val clearMessageNotification = ITUINotification { key, _, param ->
        val id = chatInfo?.id ?: return@ITUINotification
        val target = when (key) {
            TUIChatConstants.EVENT_KEY_USER -> param?.get(TUIChatConstants.FRIEND_ID)
            else -> param?.get(TUIChatConstants.GROUP_ID)
        }
        if (target == id) {
            mainHandler.post { adapter.clear() }
        }
    }

    /**
     * Reloads the background only when the event names this chat's id.
     */
    private val backgroundNotification = ITUINotification { _, _, param ->
        if (param?.get(TUIChatConstants.CHAT_ID) == chatInfo?.id) {
            mainHandler.post { loadBackground() }
        }
    }

    init {
        binding.chatMessageLayout.adapter = adapter
        binding.jumpMessageLayout.visibility = GONE
        binding.voiceRecordingView.visibility = GONE
        binding.forwardLayout.visibility = GONE
        // Reaching the top of the list asks for the page before the first shown message.
        binding.chatMessageLayout.onLoadMoreListener = { loadMessages(older = true) }
        binding.chatMessageLayout.onEmptySpaceClickListener = {
            binding.chatInputLayout.hidePanel()
            binding.chatInputLayout.hideSoftInput()
        }
        binding.chatInputLayout.chatLayout = this
        // Everything the input area builds goes through sendMessage, so it shows at once and is
        // then sent.
        binding.chatInputLayout.messageHandler = InputView.MessageHandler { sendMessage(it) }
        // Opening the keyboard or a panel scrolls the list to its last item.
        binding.chatInputLayout.onInputAreaShowListener = { binding.chatMessageLayout.scrollToEnd() }
        adapter.onItemClickListener = ItemClickListener()
    }

    override fun getChatInfo(): ChatInfo? = chatInfo

    override fun getInputLayout(): InputView = binding.chatInputLayout

    override fun getMessageLayout(): MessageRecyclerView = binding.chatMessageLayout

    /**
     * Shows the chat of [chatInfo] in [activity], backed by [viewModel]: title bar, top messages,
     * group notice and limits, the draft, and the first page of history.
     */
    fun init(activity: FragmentActivity, chatInfo: ChatInfo, viewModel: TuiChatViewModel) {
        // State is stored before anything below reads chatInfo or viewModel, because those helpers
        // return early when they are null.
        this.activity = activity
        this.chatInfo = chatInfo
        this.viewModel = viewModel
        binding.chatInputLayout.chatInfo = chatInfo
        binding.chatInputLayout.fragmentManager = activity.supportFragmentManager

        // The top bar always goes in, the temporary-chat bar goes in only for one-to-one chats,
        // and both share one transaction.
        val transaction = activity.supportFragmentManager.beginTransaction()
            .replace(binding.chatTitleBar.id, TopBarFragment())
        if (!chatInfo.isGroup) {
            val tempChat = TempChatFragment.newInstance()
            tempChat.onclickListener = object : TempChatFragment.OnclickListener {
                override fun onClickAdd() {
                    showAddFriendDialog(binding.bottomDialog, {}) { viewModel.addFriend(it) }
                }
            }
            transaction.replace(binding.tempChatLayout.id, tempChat)
        }
        // commitAllowingStateLoss lets the commit go through even after the activity state was
        // saved, though the change is then not kept on restore.
        transaction.commitAllowingStateLoss()

        initTopMessages(viewModel)
        if (viewModel is TuiGroupChatViewModel) {
            initGroup(activity, viewModel)
        }
        binding.chatInputLayout.setDraft(chatInfo.draftText)
        loadBackground()

        // Listeners are registered after the page is built, and release removes these same
        // instances, so each init needs a matching release.
        V2TIMManager.getMessageManager().addAdvancedMsgListener(msgListener)
        TUICore.registerEvent(TUIChatConstants.EVENT_KEY_USER, TUIChatConstants.EVENT_SUB_KEY_C2C_CLEAR_MESSAGE, clearMessageNotification)
        TUICore.registerEvent(TUIChatConstants.EVENT_KEY_GROUP, TUIChatConstants.EVENT_SUB_KEY_GROUP_CLEAR_MESSAGE, clearMessageNotification)
        TUICore.registerEvent(TUIChatConstants.EVENT_KEY_CHAT, TUIChatConstants.EVENT_SUB_KEY_CHAT_BACKGROUND_CHANGED, backgroundNotification)

        activity.lifecycleScope.launch {
            viewModel.addTopMessageSuccess.collect { binding.chatMessageLayout.scrollToEnd() }
        }
        // Runs last so the first page lands in a fully wired list and can scroll to the located
        // message.
        loadMessages(older = false)
    }

    /** 页面销毁时调用：移除消息监听与事件 */
    fun release() {
        // Unsent text stays as the conversation's draft: the Messages list shows it, the chat reopens with it.
        chatInfo?.let {
            // The conversation id is the chat id with a group_ or c2c_ prefix, and an empty input
            // is passed as null rather than as an empty draft.
            V2TIMManager.getConversationManager().setConversationDraft((if (it.isGroup) "group_" else "c2c_") + it.id,
                binding.chatInputLayout.inputTextView.text?.toString()?.ifEmpty { null }, null)
        }
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(msgListener)
        TUICore.unRegisterEvent(TUIChatConstants.EVENT_KEY_USER, TUIChatConstants.EVENT_SUB_KEY_C2C_CLEAR_MESSAGE, clearMessageNotification)
        TUICore.unRegisterEvent(TUIChatConstants.EVENT_KEY_GROUP, TUIChatConstants.EVENT_SUB_KEY_GROUP_CLEAR_MESSAGE, clearMessageNotification)
        TUICore.unRegisterEvent(TUIChatConstants.EVENT_KEY_CHAT, TUIChatConstants.EVENT_SUB_KEY_CHAT_BACKGROUND_CHANGED, backgroundNotification)
        // Drops posts already queued at this point, such as pending message or download updates.
        mainHandler.removeCallbacksAndMessages(null)
        // Any voice message that is playing stops when the page goes.
        AudioPlayer.stop()
    }

    /** 置顶消息有变化时重新加载 */
    fun updateConversationTopMessage(changed: Boolean) {
        val id = chatInfo?.id ?: return
        // False leaves the current top-message list untouched.
        if (changed) {
            viewModel?.getTopMessageList(id)
        }
    }

    private fun initTopMessages(viewModel: TuiChatViewModel) {
        val id = chatInfo?.id ?: return
        val compose = ComposeView(context)
        // Cleared first so a repeated init leaves only one top-message view.
        binding.chatTopExtensionLayout.removeAllViews()
        binding.chatTopExtensionLayout.addView(compose)
        compose.setContent {
            WiseWorldsTheme {
                val list by viewModel.topMessageList.collectAsState()
                // Expansion lives in composition state, so it resets whenever this ComposeView is
                // built again.
                val expanded = remember { mutableStateOf(false) }
                if (list.isNotEmpty()) {
                    ChatTopMessageContainer(
                        topMessageList = list,
                        listState = rememberLazyListState(),
                        expanded = expanded.value,
                        onExpandedChanged = { expanded.value = it },
                        onMessageClick = { binding.chatMessageLayout.scrollToMessage(it.msgId) },
                        onMessageDeleteClick = { viewModel.deleteMessageTop(id, it) },
                    )
                }
            }
        }
        // Only one-to-one chats fetch top messages here, matching the menu, which offers Top only
        // outside groups.
        if (chatInfo?.isGroup == false) {
            viewModel.getTopMessageList(id)
        }
    }

    private fun initGroup(activity: FragmentActivity, viewModel: TuiGroupChatViewModel) {
        binding.chatNoticeLayout.setOnNoticeClickListener { viewModel.toGroupNoticeActivity() }
        // Typing "@" opens the member picker; the picked member (or @all) goes into the field.
        val atMemberLauncher = activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val ids = result.data?.getStringArrayListExtra("userIdSelect") ?: return@registerForActivityResult
            val names = result.data?.getStringArrayListExtra("userNameCardSelect")
            // The id and name lists are parallel, and a missing name falls back to the id; for
            // example, ids [u1, u2] with names [Ann] insert Ann for u1 and u2 for u2.
            ids.forEachIndexed { i, id -> binding.chatInputLayout.inputTextView.addMention(names?.getOrNull(i) ?: id, id) }
        }
        binding.chatInputLayout.inputTextView.onMentionInputListener = {
            atMemberLauncher.launch(Intent(activity, GroupAtMemberSelectActivity::class.java)
                .putExtra("groupName", chatInfo?.id).putExtra("canManagerGroup", viewModel.isCanEditGroupInfo.value))
        }
        // Either limit locks the input, and a whole-group mute wins the tip text, so when both are
        // true the all-muted tip shows.
        viewModel.isLimitChat.observe(activity) { (allLimited, meLimited) ->
            val tips = when {
                allLimited -> "全员禁言中"
                meLimited -> "你已被禁言"
                else -> ""
            }
            binding.chatInputLayout.setLimitChat(allLimited || meLimited, tips)
        }
        activity.lifecycleScope.launch {
            // Marks every loaded message of that sender as locally revoked, while messages not yet
            // loaded are not touched here.
            viewModel.revokeMemberAllMsg.collect { (userId, _) ->
                adapter.getItemList().filter { it.sender == userId }.forEach {
                    it.status = V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED
                    adapter.updateMessage(it)
                }
            }
        }
        val notice = ComposeView(context)
        binding.customLayout.removeAllViews()
        binding.customLayout.addView(notice)
        notice.setContent {
            WiseWorldsTheme {
                // Blank or missing notice text renders nothing.
                val text = viewModel.groupNotice.value
                if (!text.isNullOrBlank()) {
                    com.prirolix.bis.chat.compose.ChatGroupNoticeContainer(
                        notice = text,
                        onNoticeClick = { viewModel.toGroupNoticeActivity() }
                    )
                }
            }
        }
    }

    private fun loadBackground() {
        val id = chatInfo?.id ?: return
        val url = ChatConfig.getChatBackground(id)
        // No stored background removes any earlier one from the list.
        if (url.isEmpty()) {
            binding.chatMessageLayout.background = null
            return
        }
        // The load is tied to this view, and when Glide clears the target the list falls back to
        // the placeholder, which may be null.
        Glide.with(this).load(url).into(object : CustomTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                binding.chatMessageLayout.background = resource
            }

            override fun onLoadCleared(placeholder: Drawable?) {
                binding.chatMessageLayout.background = placeholder
            }
        })
    }

    /**
     * Loads the newest page (older = false, then scrolls to the end or to the located message) or
     * the page before the first shown message.
     */
    private fun loadMessages(older: Boolean) {
        val info = chatInfo ?: return
        val id = info.id ?: return
        // One request at a time, and older pages stop once hasMoreOlder is false.
        if (isLoading || (older && !hasMoreOlder)) return
        // The first shown message is the anchor, and the manager returns the messages before it.
        val lastMsg = if (older) adapter.getItem(0)?.v2TIMMessage else null
        // An empty list has no anchor, so no older page is asked for.
        if (older && lastMsg == null) return
        isLoading = true
        val callback = object : V2TIMValueCallback<List<V2TIMMessage>> {
            override fun onSuccess(list: List<V2TIMMessage>?) {
                mainHandler.post {
                    isLoading = false
                    val messages = list ?: emptyList()
                    // Applies to both kinds of load; for example, 12 messages back is fewer than
                    // 20, so no older page is requested after that.
                    if (messages.size < PAGE_SIZE) hasMoreOlder = false
                    // The manager returns newest first; the list shows oldest first.
                    val beans = ChatMessageParser.parseMessageList(messages.reversed())
                    if (older) {
                        adapter.addOlderMessages(beans)
                    } else {
                        adapter.setMessages(beans)
                        val locate = info.locateMessage
                        // The located message is scrolled to only if it falls within this newest
                        // page; otherwise the list goes to its end.
                        if (locate != null && adapter.indexOf(locate.msgID) >= 0) {
                            binding.chatMessageLayout.scrollToMessage(locate.msgID)
                        } else {
                            binding.chatMessageLayout.scrollToEnd()
                        }
                    }
                }
            }

            override fun onError(code: Int, desc: String?) {
                mainHandler.post {
                    // Failures only log, and clearing isLoading lets the next scroll to the top
                    // try again.
                    isLoading = false
                    TUIChatLog.e(TAG, "load messages of $id failed: $code $desc")
                }
            }
        }
        // A null lastMsg asks for the newest page.
        if (info.isGroup) {
            V2TIMManager.getMessageManager().getGroupHistoryMessageList(id, PAGE_SIZE, lastMsg, callback)
        } else {
            V2TIMManager.getMessageManager().getC2CHistoryMessageList(id, PAGE_SIZE, lastMsg, callback)
        }
    }

    private fun belongsToThisChat(msg: V2TIMMessage): Boolean {
        val info = chatInfo ?: return false
        return if (info.isGroup) {
            msg.groupID == info.id
        } else {
            // A one-to-one message must carry no group id, so a group message from the same user
            // stays out of this chat.
            msg.groupID.isNullOrEmpty() && msg.userID == info.id
        }
    }

    private fun onReceiveMessage(msg: V2TIMMessage) {
        if (!belongsToThisChat(msg)) return
        val bean = ChatMessageParser.parseMessage(msg) ?: return
        // Checked before adding, so it reflects where the user was reading.
        val atEnd = binding.chatMessageLayout.isLastItemVisible()
        adapter.addOrUpdateMessage(bean)
        // Keeps the reader's position while they are scrolled up, unless the new message is their
        // own.
        if (atEnd || bean.isSelf) {
            binding.chatMessageLayout.scrollToEnd()
        }
    }

    private fun onMessageRevoked(msgID: String) {
        // When the id is not in the list, getItem gives no item and the method returns.
        val index = adapter.indexOf(msgID)
        val bean = adapter.getItem(index) ?: return
        // The item stays in the list with a revoked status instead of being removed.
        bean.status = V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED
        adapter.updateMessage(bean)
    }

    /**
     * Shows the message at once as sending, then sends it to the chat's user or group.
     */
    fun sendMessage(bean: TUIMessageBean) {
        val info = chatInfo ?: return
        // A bean without an SDK message can be neither sent nor shown here.
        val message = bean.v2TIMMessage ?: return
        // Shown before the send completes, with whatever sending status the bean carries.
        adapter.addOrUpdateMessage(bean)
        binding.chatMessageLayout.scrollToEnd()
        // Exactly one of the receiver and the group id is set, chosen by the chat type.
        val receiver = if (info.isGroup) null else info.id
        val groupId = if (info.isGroup) info.id else null
        // The arguments after the ids are priority 0, not online-only, and no offline push info.
        V2TIMManager.getMessageManager().sendMessage(
            message, receiver, groupId, 0, false, null,
            object : V2TIMSendCallback<V2TIMMessage> {
                override fun onProgress(progress: Int) = Unit

                override fun onSuccess(sent: V2TIMMessage?) {
                    mainHandler.post {
                        if (sent != null) {
                            // The bean is refreshed from the sent message before the item is
                            // redrawn.
                            bean.setCommonAttribute(sent)
                            bean.onProcessMessage(sent)
                        }
                        adapter.updateMessage(bean)
                    }
                }

                override fun onError(code: Int, desc: String?) {
                    mainHandler.post {
                        TUIChatLog.e(TAG, "send failed: $code $desc")
                        bean.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL
                        adapter.updateMessage(bean)
                        // A blacklist failure is also reported to the view model, and every
                        // failure shows the SDK text or a fallback toast.
                        if (code == ERR_IN_BLACKLIST) {
                            viewModel?.reportSendMsgFailedWithBlack()
                        }
                        Toaster.show(desc ?: context.getString(R.string.send_failed))
                    }
                }
            })
    }

    private fun revokeMessage(bean: TUIMessageBean) {
        val message = bean.v2TIMMessage ?: return
        V2TIMManager.getMessageManager().revokeMessage(message, object : V2TIMCallback {
            override fun onSuccess() {
                // Success goes through the same path as a revoke from elsewhere, marking the item
                // revoked.
                mainHandler.post { onMessageRevoked(bean.id) }
            }

            override fun onError(code: Int, desc: String?) {
                mainHandler.post { Toaster.show(R.string.chat_message_revoke_fail) }
            }
        })
    }

    /** 长按消息的操作菜单，按消息支持的操作列出 */
    private fun showMessageMenu(view: View, bean: TUIMessageBean) {
        // The order argument fixes the popup sequence as copy, quote, collect, revoke, top,
        // delete, whatever order the items are added in.
        val menu = PopupMenu(context, view)
        if (bean.enableCopy) menu.menu.add(0, ACTION_COPY, 0, R.string.chat_message_pop_action_copy)
        if (bean.enableQuote) menu.menu.add(0, ACTION_QUOTE, 1, R.string.chat_message_pop_action_quote)
        if (bean.enableCollect) menu.menu.add(0, ACTION_COLLECT, 2, R.string.chat_message_pop_action_collect)
        // Offered for own messages only, and only while server time minus message time is below
        // the interval; for example, with times 1000 and 900, the difference 100 must be under
        // CHAT_MESSAGE_REVOKE_TIME_INTERVAL.
        val canRevoke = bean.enableRevoke && bean.isSelf &&
            V2TIMManager.getInstance().serverTime - bean.messageTime < ChatConfig.CHAT_MESSAGE_REVOKE_TIME_INTERVAL
        if (canRevoke) menu.menu.add(0, ACTION_REVOKE, 3, R.string.chat_message_pop_action_revoke)
        // A group's owner or admin may recall a member's message, or all of that member's messages.
        if (!bean.isSelf && (viewModel as? TuiGroupChatViewModel)?.groupInfo?.value?.isCanEdit() == true) {
            // Shares order 3 with the own-revoke item, and both admin items need group info that
            // allows editing.
            menu.menu.add(0, ACTION_ADMIN_REVOKE, 3, R.string.chat_message_pop_action_revoke)
            menu.menu.add(0, ACTION_ADMIN_REVOKE_ALL, 3, "撤回全部消息")
        }
        // Top is offered only in one-to-one chats.
        if (bean.enableTop && chatInfo?.isGroup == false) menu.menu.add(0, ACTION_TOP, 4, R.string.chat_message_pop_action_top)
        if (bean.enableDelete) menu.menu.add(0, ACTION_DELETE, 5, R.string.chat_message_pop_action_delete)
        // A bean that enables no action gets no empty popup.
        if (menu.menu.size() == 0) return
        menu.setOnMenuItemClickListener { item ->
            onMessageAction(item.itemId, bean)
            true
        }
        menu.show()
    }

    private fun onMessageAction(action: Int, bean: TUIMessageBean) {
        // Without a view model no action runs, including copy and delete.
        val vm = viewModel ?: return
        when (action) {
            ACTION_COPY -> {
                val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                // Copies the display string, so for non-text beans it copies their label, such as
                // the file label and name.
                clipboard?.setPrimaryClip(ClipData.newPlainText("message", bean.onGetDisplayString() ?: ""))
                Toaster.show(R.string.copy_success_tip)
            }
            ACTION_QUOTE -> binding.chatInputLayout.showQuotePreview(bean)
            // Bean types not listed here are not collected.
            ACTION_COLLECT -> when (bean) {
                is TextMessageBean -> vm.collectText(bean)
                is ImageMessageBean -> vm.collectImage(bean)
                is VideoMessageBean -> vm.collectVideo(bean)
                is FileMessageBean -> vm.collectFile(bean)
                is LocationMessageBean -> vm.collectLocation(bean)
                is CustomCollectionMessage -> vm.collectNotes(bean)
            }
            ACTION_REVOKE -> revokeMessage(bean)
            // Uses the message's seq, or 0 when the bean has no SDK message.
            ACTION_ADMIN_REVOKE -> (vm as? TuiGroupChatViewModel)?.adminRevokeSingleMsg(
                chatInfo?.id ?: "", bean.sender, bean.v2TIMMessage?.seq ?: 0
            )
            // Passes the highest seq among all loaded messages, whoever sent them.
            ACTION_ADMIN_REVOKE_ALL -> (vm as? TuiGroupChatViewModel)?.adminRevokeAllMsg(
                chatInfo?.id ?: "", bean.sender, adapter.getItemList().maxOf { it.v2TIMMessage?.seq ?: 0 }
            )
            // The display string becomes the text of the top message.
            ACTION_TOP -> vm.addTopMessage(
                chatInfo?.id ?: "", bean.isSelf, bean.id, bean.onGetDisplayString() ?: ""
            )
            // Only takes the bean out of the adapter, and nothing here reaches the message
            // manager.
            ACTION_DELETE -> adapter.removeMessage(bean)
        }
    }

    /**
     * Other bean types ignore a plain tap.
     */
    private fun onMessageClick(bean: TUIMessageBean) {
        when (bean) {
            is ImageMessageBean, is VideoMessageBean -> {
                val intent = Intent(context, ImageVideoScanActivity::class.java)
                // The bean itself travels in the intent as a Serializable extra.
                intent.putExtra(TUIChatConstants.OPEN_MESSAGE_SCAN, bean)
                context.startActivity(intent)
            }
            is FileMessageBean -> {
                val path = ChatFileDownloadPresenter.getFilePath(bean)
                // A cached file opens directly; otherwise it is downloaded first.
                if (FileUtil.isFileExists(path)) {
                    FileUtil.openFile(path, bean.fileName)
                } else {
                    ChatFileDownloadPresenter.downloadFile(bean, object : TUIValueCallback<Any?>() {
                        override fun onSuccess(obj: Any?) {
                            mainHandler.post { adapter.updateMessage(bean) }
                        }

                        override fun onError(errorCode: Int, errorMessage: String?) {
                            mainHandler.post { Toaster.show(R.string.download_file_error) }
                        }
                    })
                    // Redraws the item right after the download starts and again on success.
                    adapter.updateMessage(bean)
                }
            }
            is SoundMessageBean -> playSound(bean)
        }
    }

    private fun playSound(bean: SoundMessageBean) {
        // A second tap on the playing item stops playback.
        if (bean.isPlaying) {
            AudioPlayer.stop()
            bean.isPlaying = false
            adapter.updateMessage(bean)
            return
        }
        val path = ChatFileDownloadPresenter.getSoundPath(bean)
        // Clears every other playing flag first, since all playback goes through the one
        // AudioPlayer, then marks this item as playing and played.
        val play = {
            adapter.getItemList().filterIsInstance<SoundMessageBean>().filter { it.isPlaying }.forEach {
                it.isPlaying = false
                adapter.updateMessage(it)
            }
            bean.isPlaying = true
            bean.setPlayed()
            adapter.updateMessage(bean)
            AudioPlayer.play(path) {
                // The completion callback posts back to reset the flag on the main looper.
                mainHandler.post {
                    bean.isPlaying = false
                    adapter.updateMessage(bean)
                }
            }
        }
        // Uncached audio is downloaded first and plays only after the download succeeds.
        if (FileUtil.isFileExists(path)) {
            play()
        } else {
            ChatFileDownloadPresenter.downloadSound(bean, object : TUIValueCallback<Any?>() {
                override fun onSuccess(obj: Any?) {
                    mainHandler.post { play() }
                }

                override fun onError(errorCode: Int, errorMessage: String?) {
                    mainHandler.post { Toaster.show(R.string.chat_voice_play_error_tip) }
                }
            })
        }
    }

    private inner class ItemClickListener : OnItemClickListener {
        override fun onMessageLongClick(view: View, position: Int, messageInfo: TUIMessageBean) {
            showMessageMenu(view, messageInfo)
        }

        override fun onMessageClick(view: View, position: Int, messageInfo: TUIMessageBean) {
            onMessageClick(messageInfo)
        }

        override fun onUserIconClick(view: View, position: Int, messageInfo: TUIMessageBean) {
            val vm = viewModel ?: return
            // Tapping one's own avatar does nothing.
            if (messageInfo.isSelf) return
            // In groups this opens the sender's card, and in one-to-one chats it opens the other
            // user's page.
            if (vm is TuiGroupChatViewModel) {
                vm.toCardGroupPage(messageInfo.sender)
            } else {
                vm.toUserPage()
            }
        }

        override fun onReEditRevokeMessage(view: View, position: Int, messageInfo: TUIMessageBean) {
            // Only text messages can be re-edited, and the text goes into the input with the
            // cursor at its end.
            val text = (messageInfo as? TextMessageBean)?.text ?: return
            binding.chatInputLayout.inputTextView.setText(text)
            binding.chatInputLayout.inputTextView.setSelection(text.length)
        }

        override fun onClickAddFriend(view: View, position: Int, messageInfo: TUIMessageBean) {
            val vm = viewModel ?: return
            showAddFriendDialog(binding.bottomDialog, {}) { vm.addFriend(it) }
        }

        override fun onCustomGroupTipsUserClick(userId: String, nickname: String, messageInfo: TUIMessageBean) {
            (viewModel as? TuiGroupChatViewModel)?.toCardGroupPage(userId)
        }

        override fun onSendFailBtnClick(view: View, position: Int, messageInfo: TUIMessageBean) {
            showMsgResendBottomDialog(binding.bottomDialog, {}) {
                // Removed first so that sendMessage adds it again with the sending status.
                adapter.removeMessage(messageInfo)
                messageInfo.status = V2TIMMessage.V2TIM_MSG_STATUS_SENDING
                sendMessage(messageInfo)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        binding.chatInputLayout.hideSoftInput()
    }

    companion object {
        private const val TAG = "ChatView"
        /**
         * Used both as the page request size and as the end-of-history test.
         */
        private const val PAGE_SIZE = 20

        /** IM error: the receiver has blocked the sender */
        private const val ERR_IN_BLACKLIST = 20007

        /**
         * These values double as the popup menu item ids that onMessageAction switches on.
         */
        private const val ACTION_COPY = 1
        private const val ACTION_QUOTE = 4
        private const val ACTION_COLLECT = 5
        private const val ACTION_REVOKE = 6
        private const val ACTION_TOP = 7
        private const val ACTION_DELETE = 8
        private const val ACTION_ADMIN_REVOKE = 9
        private const val ACTION_ADMIN_REVOKE_ALL = 10
    }
}

/*
 * Chat input area: typed text, emoji and the panel fragments all turn into messages that go out
 * through sendMessage. sendMessage drops null messages and every message while chat is limited,
 * and otherwise hands them to messageHandler, so that handler must be set or messages are silently
 * lost. Panels are fragments placed in the moreGroups container by togglePanel and removed by
 * hidePanel; these two keep currentPanel and panelFragment in step. Opening a panel needs either
 * fragmentManager or a FragmentActivity context.
 */
package com.prirolix.bis.tuichat.classicui.widget.input

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.prirolix.bis.chat.R
import com.prirolix.bis.chat.databinding.ChatInputLayoutBinding
import com.prirolix.bis.timcommon.bean.TUIMessageBean
import com.prirolix.bis.timcommon.component.face.FaceManager
import com.prirolix.bis.tuichat.bean.ChatInfo
import com.prirolix.bis.tuichat.classicui.interfaces.IChatLayout
import com.prirolix.bis.tuichat.classicui.widget.input.audio.AudioFragment
import com.prirolix.bis.tuichat.classicui.widget.input.face.FaceFragmentV1
import com.prirolix.bis.tuichat.classicui.widget.input.inputmore.InputMoreFragmentV1
import com.prirolix.bis.tuichat.classicui.widget.input.language.LanguageFragment
import com.prirolix.bis.tuichat.util.ChatMessageBuilder
import com.prirolix.bis.tuichat.util.ChatMessageParser

/**
 * 聊天输入区：输入框、发送、表情、语音、常用语与“更多”面板，以及引用预览和禁言提示
 *
 * Panels are fragments shown in the more_groups container; opening one hides the soft keyboard,
 * and focusing the text field closes the panel. Messages go out through [messageHandler].
 */
class InputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr), ISendMsg {

    /** 发送消息的处理者（聊天界面） */
    fun interface MessageHandler {
        /**
         * Receives only non-null messages, because InputView filters nulls and the limited state
         * before calling it.
         */
        fun sendMessage(msg: TUIMessageBean)
    }

    /**
     * attachToRoot is true, so the inflated layout becomes the children of this LinearLayout.
     */
    private val binding = ChatInputLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    /** 输入框 */
    val inputTextView: TIMMentionEditText = binding.chatMessageInput

    /** 同 inputTextView */
    val inputText: TIMMentionEditText = binding.chatMessageInput

    /**
     * While null, every message passed to sendMessage is dropped without error.
     */
    var messageHandler: MessageHandler? = null
    var chatLayout: IChatLayout? = null
    var chatInfo: ChatInfo? = null

    /** Supplies the panel fragments; by default the hosting activity's. */
    var fragmentManager: FragmentManager? = null

    /** Called when a panel or the keyboard opens, so the message list can scroll to the end. */
    var onInputAreaShowListener: (() -> Unit)? = null

    /**
     * PANEL_NONE means no panel is open; otherwise it holds the PANEL_ constant of the fragment
     * kept in panelFragment.
     */
    private var currentPanel: Int = PANEL_NONE
    private var panelFragment: Fragment? = null
    /**
     * Set by setLimitChat; while true, sendMessage drops every message, including those coming
     * from the panels.
     */
    private var isLimited = false

    init {
        orientation = VERTICAL
        binding.faceBtn.setImageResource(R.drawable.chat_ic_default_emoji)
        binding.moreBtn.setImageResource(R.drawable.chat_ic_input_more)
        binding.voiceInputSwitch.setImageResource(R.drawable.chat_ic_input_voice)
        binding.send.setText(R.string.send)
        binding.chatNormalLanguage.setText(R.string.chat_normal_lang)
        binding.limitChat.visibility = GONE
        binding.moreGroups.visibility = GONE
        binding.quotePreviewBar.visibility = GONE
        binding.replyPreviewBar.visibility = GONE
        // Sets the starting state for an empty field: the more button is shown and send is hidden.
        updateSendButton()

        binding.send.setOnClickListener { sendMessageBtn() }
        binding.faceBtn.setOnClickListener { togglePanel(PANEL_FACE) }
        binding.moreBtn.setOnClickListener { togglePanel(PANEL_MORE) }
        binding.voiceInputSwitch.setOnClickListener { togglePanel(PANEL_AUDIO) }
        binding.chatNormalLanguage.setOnClickListener { togglePanel(PANEL_LANGUAGE) }
        // Gaining focus closes any open panel, so the keyboard and a panel are never both meant to
        // be up.
        inputTextView.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                hidePanel()
                onInputAreaShowListener?.invoke()
            }
        }
        inputTextView.setOnClickListener { hidePanel() }
        // Keeps the send/more swap in step with every edit, including the setText("") after
        // sending and setDraft.
        inputTextView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                updateSendButton()
            }
        })
    }

    /** With text the send button shows, otherwise the more button. */
    private fun updateSendButton() {
        // For example, text "a" shows send and hides more, while empty text does the reverse.
        val hasText = !inputTextView.text.isNullOrEmpty()
        binding.send.visibility = if (hasText) VISIBLE else GONE
        binding.moreBtn.visibility = if (hasText) GONE else VISIBLE
    }

    /**
     * 发送输入框中的文字；有引用时文字前带上被引用消息的摘要，有 @ 时作为 @ 消息发送。空白内容不发送。
     */
    fun sendMessageBtn() {
        val text = inputTextView.text?.toString() ?: ""
        // Blank input such as "  " returns before anything is cleared, so the text and any quote
        // stay.
        if (text.isBlank()) return
        val quote = binding.quotePreviewBar.previewMessage
        // Example: a quote from Alice that displays "hi" plus the text "ok" gives
        // "「Alice：hi」\nok".
        val content = if (quote != null) {
            "「${quoteSender(quote)}：${quote.onGetDisplayString() ?: ""}」\n$text"
        } else {
            text
        }
        val atUserList = inputTextView.getMentionIdList()
        // A non-empty mention list picks the @ message builder; otherwise a plain text message is
        // built.
        sendMessage(if (atUserList.isEmpty()) ChatMessageBuilder.buildTextMessage(content)
            else ChatMessageBuilder.buildTextAtMessage(atUserList, content))
        // The field, mentions and quote are cleared after the call, whether or not the handler
        // took the message.
        inputTextView.setText("")
        inputTextView.clearMention()
        binding.quotePreviewBar.hidePreview()
    }

    override fun sendMessage(msg: TUIMessageBean?) {
        if (msg == null || isLimited) return
        messageHandler?.sendMessage(msg)
    }

    override fun sendMessages(messageList: List<TUIMessageBean>) {
        // Each message passes the same filter, so while chat is limited the whole list is dropped.
        messageList.forEach { sendMessage(it) }
    }

    /** 引用一条消息：输入框上方显示预览，发送文字时带上它 */
    fun showQuotePreview(message: TUIMessageBean) {
        binding.quotePreviewBar.showPreview(
            message, quoteSender(message), message.onGetDisplayString() ?: ""
        )
        // Requesting focus fires the focus listener, which closes an open panel and calls
        // onInputAreaShowListener.
        inputTextView.requestFocus()
        showSoftInput()
    }

    private fun quoteSender(message: TUIMessageBean): String {
        // Fallback order: a non-blank display name, then the name parsed from the message, then
        // sender.
        return message.userDisplayName?.takeIf { it.isNotBlank() }
            ?: ChatMessageParser.getSenderNameString(message.v2TIMMessage)
            ?: message.sender
    }

    /** 草稿：打开会话时把上次未发送的文字放回输入框 */
    fun setDraft(draft: String?) {
        // A null or empty draft leaves the field as it is.
        if (draft.isNullOrEmpty()) return
        inputTextView.setText(draft)
        FaceManager.handlerEmojiText(inputTextView, draft, false)
        // Moves the cursor to the end so typing continues after the draft.
        inputTextView.setSelection(inputTextView.text?.length ?: 0)
    }

    /**
     * 禁言：输入区换成提示文字，不能发送
     */
    fun setLimitChat(limited: Boolean, tips: String) {
        isLimited = limited
        // The tips text is set even when not limited; the label is simply hidden then.
        binding.limitChat.text = tips
        binding.limitChat.visibility = if (limited) VISIBLE else GONE
        val inputVisibility = if (limited) GONE else VISIBLE
        inputTextView.visibility = inputVisibility
        binding.faceBtn.visibility = inputVisibility
        binding.voiceInputSwitch.visibility = inputVisibility
        binding.chatNormalLanguage.visibility = inputVisibility
        binding.inputContainer.visibility = inputVisibility
        // When limited, send and more are hidden whatever the text is; when not limited,
        // updateSendButton restores the right one.
        if (limited) {
            binding.send.visibility = GONE
            binding.moreBtn.visibility = GONE
            hidePanel()
            hideSoftInput()
        } else {
            updateSendButton()
        }
    }

    private fun togglePanel(panel: Int) {
        // Tapping the button of the open panel a second time closes it.
        if (currentPanel == panel) {
            hidePanel()
            return
        }
        // With no manager it returns before any state changes, so no panel opens and the keyboard
        // stays as it is.
        val manager = fragmentManager ?: (context as? FragmentActivity)?.supportFragmentManager ?: return
        hideSoftInput()
        // Clearing focus means that tapping the field later gains focus again and fires the
        // listener that closes the panel.
        inputTextView.clearFocus()
        // A new fragment is made on each open and given this view as its sender; switching panels
        // replaces the previous one in the same container.
        val fragment = when (panel) {
            PANEL_FACE -> FaceFragmentV1().also { it.iSendMessage = this }
            PANEL_MORE -> InputMoreFragmentV1().also { it.ISendMsg = this }
            PANEL_AUDIO -> AudioFragment().also { it.iSendMessage = this }
            else -> LanguageFragment().also { it.ISendMessage = this }
        }
        chatLayout?.let { fragment.withChatLayout(it) }
        // commitAllowingStateLoss lets the transaction run even after the host has saved its
        // state.
        manager.beginTransaction().replace(binding.moreGroups.id, fragment).commitAllowingStateLoss()
        panelFragment = fragment
        currentPanel = panel
        binding.moreGroups.visibility = VISIBLE
        onInputAreaShowListener?.invoke()
    }

    /** 收起表情、语音、常用语、更多面板 */
    fun hidePanel() {
        // With no panel open there is nothing to remove, so repeated calls do nothing.
        if (currentPanel == PANEL_NONE) return
        val fragment = panelFragment
        val manager = fragmentManager ?: (context as? FragmentActivity)?.supportFragmentManager
        // Removal is skipped when no manager is found or it is destroyed, but the state below is
        // still reset.
        if (fragment != null && manager != null && !manager.isDestroyed) {
            manager.beginTransaction().remove(fragment).commitAllowingStateLoss()
        }
        panelFragment = null
        currentPanel = PANEL_NONE
        binding.moreGroups.visibility = GONE
    }

    /** 面板是否打开 */
    fun isPanelShowing(): Boolean = currentPanel != PANEL_NONE

    private fun showSoftInput() {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.showSoftInput(inputTextView, 0)
    }

    fun hideSoftInput() {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        // Uses this view's window token to close the keyboard of the window that holds the input
        // area.
        imm?.hideSoftInputFromWindow(windowToken, 0)
    }

    override fun setVisibility(visibility: Int) {
        // Hiding this view closes any open panel first, so its fragment does not stay in the
        // container.
        if (visibility != View.VISIBLE) hidePanel()
        super.setVisibility(visibility)
    }

    /**
     * Panel identifiers kept in currentPanel; 0 means no panel.
     */
    companion object {
        private const val PANEL_NONE = 0
        private const val PANEL_FACE = 1
        private const val PANEL_MORE = 2
        private const val PANEL_AUDIO = 3
        private const val PANEL_LANGUAGE = 4
    }
}

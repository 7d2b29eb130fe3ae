/*
 * Backs one chat screen's message list, which a Compose lazy list shows in order from oldest to
 * newest. History pages come from ChatManager in one or both directions. They are reversed or
 * merged, stripped of duplicates and inserted, and the view model shifts the shared LazyListState
 * so the visible item stays in place. FlowBus collectors started at construction deliver this
 * peer's new messages, read receipts and revocations into the same snapshot list. Paging and
 * sending read receipts rely on addScrollListener being called, and read reports rely on the
 * lifecycle callbacks that set page visibility. Sound messages play one at a time through
 * AudioPlayer, and playback can continue on to the next unheard incoming voice message.
 */
package com.prirolix.bis.chat.ui

import android.app.Application
import android.util.Log

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.hjq.toast.Toaster
import com.prirolix.api.account.AccountService
import com.prirolix.bis.chat.R
import com.prirolix.bis.chat.model.ChatInfo
import com.prirolix.bis.chat.model.MessageReceiptInfo
import com.prirolix.bis.chat.model.SoundMessageStatus
import com.prirolix.bis.chat.model.message.ImMessage
import com.prirolix.bis.chat.model.message.NameCardMessage
import com.prirolix.bis.chat.model.message.SoundMessage
import com.prirolix.bis.chat.utils.AudioPlayer
import com.prirolix.bis.chat.utils.ChatFileUtil
import com.prirolix.bis.chat.utils.ChatManager
import com.prirolix.bis.common.vm.BaseBisViewModel
import com.prirolix.lib.base.bus.FlowBus
import com.prirolix.lib.base.extension.router
import com.prirolix.lib.base.utils.FileUtil
import com.prirolix.lib.im.util.ImCallback

import kotlin.math.max
import kotlin.math.min

import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

/**
 * Open base class. innerLoadMessage and onMessageLoadCompleted do nothing here, so any loading
 * behaviour comes from an overriding subclass.
 */
open class ChatViewModel(val app: Application, open val chatInfo: ChatInfo) : BaseBisViewModel(app), DefaultLifecycleObserver {

    /**
     * Filled in by router().inject(this) in init. While it is null, toUserCard does nothing.
     */
    @JvmField
    var accountService: AccountService? = null

    /**
     * Reset to false when a loaded batch has been merged into the list, and also when a load
     * throws.
     */
    protected var isLoading = false

    /**
     * Epoch milliseconds of the last read report. Because it starts at 0, the first report is
     * always sent at once.
     */
    internal var lastReadReportTime = 0L

    /**
     * Scroll index and offset from the previous scroll emission. tryLoadMoreMessage compares
     * against them to tell whether the user scrolled up or down.
     */
    internal var previousIndex = 0

    internal var previousOffset = 0

    /**
     * Index 0 holds the oldest loaded message. Older pages are inserted at the front and new or
     * sent messages are appended. Compose observes this list, so changes to it recompose the UI.
     */
    internal val _loadedMessageInfoList = mutableStateListOf<ImMessage>()
    val loadedMessageInfoList: SnapshotStateList<ImMessage>
        get() = _loadedMessageInfoList

    /**
     * Shared with the UI list. The view model both scrolls it and reads its layout to find which
     * items are visible.
     */
    val listState = LazyListState(0, 0)

    /**
     * Each flag stays true until a load in that direction returns fewer messages than requested.
     * While newer history is still unloaded, live incoming messages are dropped instead of
     * appended.
     */
    var haveMoreNewMessage = true
    var haveMoreOldMessage = true

    /**
     * False while a delayed read report is waiting, which keeps at most one delayed report
     * pending.
     */
    internal var canReadReport = true

    /**
     * The sound message currently playing, or last stopped. It is null after the user stops a
     * message by tapping it again.
     */
    private val _soundMessageState = MutableStateFlow<SoundMessageStatus?>(null)
    val soundMessageState: StateFlow<SoundMessageStatus?> = _soundMessageState

    init {
        // Injection runs before the event collectors start.
        router().inject(this)

        initChatEvent()
    }

    /**
     * 页面是否在前台，随页面的 onResume/onPause 变化
     */
    private var pageVisible = false

    fun isPageVisible(): Boolean = pageVisible

    override fun onResume(owner: LifecycleOwner) {
        pageVisible = true
        // When the page comes back to the foreground, read receipts are sent for the messages on
        // screen.
        updateVisibleMessages()
    }

    override fun onPause(owner: LifecycleOwner) {
        pageVisible = false
    }

    /**
     * Starts ChatManager's new-message listening and three collectors on the view-model scope.
     */
    private fun initChatEvent() {
        ChatManager.listenNewMessages()
        getVMScope().launch {
            // Only one-to-one messages whose userId matches this chat's id get through.
            FlowBus.autoRemoveCollect<ImMessage>("Chat-C2CReceiveNewMsg")
                .filter { !it.isGroup && it.userId == chatInfo.id }
                .collect { onReceiveNewMessage(it) }
        }
        getVMScope().launch {
            // Receipts are narrowed to messages already loaded. An empty result is still passed
            // on, and it then changes nothing.
            FlowBus.autoRemoveCollect<List<MessageReceiptInfo>>("Chat-ChatReadReport")
                .map { receipts ->
                    receipts.filter { receipt ->
                        _loadedMessageInfoList.any { it.id == receipt.msgID }
                    }
                }
                .collect { onMessageReadReceiptUpdated(it) }
        }
        getVMScope().launch {
            // The revoked copy replaces the loaded message with the same id in place. Ids that are
            // not loaded are ignored.
            FlowBus.autoRemoveCollect<ImMessage>("Chat-RevokeMessage")
                .collectLatest { revoked ->
                    val index = _loadedMessageInfoList.indexOfFirst { it.id == revoked.id }
                    if (index >= 0) {
                        _loadedMessageInfoList[index] = revoked
                    }
                }
        }
    }

    /**
     * type 1 asks for newer messages and type 0 for older ones. Because && binds tighter than ||,
     * a call is skipped only when the requested direction is exhausted. Other types always go
     * through.
     */
    fun loadMessage(type: Int = 0, lastMessageInfo: ImMessage? = null) {
        if (type == 1 && !haveMoreNewMessage || type == 0 && !haveMoreOldMessage) {
            return
        }
        innerLoadMessage(type = type, lastMessageInfo = lastMessageInfo)
    }

    fun loadHistoryMessageList(
        chatId: String,
        isGroup: Boolean,
        getType: Int,
        loadCount: Int,
        locateMessageInfo: ImMessage?,
    ) {
        /** getType (0 get old msg, 1 get new msg, 2 and 3 get both the old msg and new msg) */
        if (getType == 2 || getType == 3) {
            // Types 2 and 3 fetch both directions around locateMessageInfo.
            loadToWayMessageAsync(
                chatId, isGroup, getType, loadCount, locateMessageInfo
            )
            return
        }

        getVMScope().launch {
            try {
                val (loadedData, loadedCount) = ChatManager.loadHistoryMessageList(
                    chatId, isGroup, loadCount, locateMessageInfo, getType
                )
                // A short page ends that direction. For example, asking for 50 and receiving 30
                // sets haveMoreOldMessage to false.
                if (loadedCount < loadCount) {
                    if (getType == 0) {
                        haveMoreOldMessage = false
                    } else if (getType == 1) {
                        haveMoreNewMessage = false
                    }
                }
                onMessageLoadCompleted(loadedData, getType)
            } catch (e: Exception) {
                // A failed load leaves the current list unchanged and allows the next load.
                isLoading = false
            }
        }
    }

    /**
     * Requests newer (1) and older (0) messages concurrently around the locate message, then joins
     * them into a single batch. An exception from either request leaves the list unchanged.
     */
    private fun loadToWayMessageAsync(
        chatId: String,
        isGroup: Boolean,
        getType: Int,
        loadCount: Int,
        locateMessageInfo: ImMessage?,
    ) {
        val firstLoadedData = mutableListOf<ImMessage>()
        val secondLoadedData = mutableListOf<ImMessage>()

        // The locate message itself leads the newer-side list.
        locateMessageInfo?.run {
            firstLoadedData.add(this)
        }

        getVMScope().launch {
            try {
                val result1 = async {
                    ChatManager.loadHistoryMessageList(
                        chatId, isGroup, loadCount, locateMessageInfo, 1
                    )
                }
                val result2 = async {
                    ChatManager.loadHistoryMessageList(
                        chatId, isGroup, loadCount, locateMessageInfo, 0
                    )
                }

                val (lastLoadedData1, loadedCount1) = result1.await()
                val (lastLoadedData2, loadedCount2) = result2.await()

                // Each direction is judged against half the page, using integer division. With
                // loadCount 21 the threshold is 10, so 9 newer messages set haveMoreNewMessage to
                // false.
                haveMoreNewMessage = loadedCount1 >= loadCount / 2

                firstLoadedData.addAll(lastLoadedData1)

                if (loadedCount2 < loadCount / 2) {
                    haveMoreOldMessage = false
                }

                secondLoadedData.addAll(lastLoadedData2)

                // Together with the second reversal in onLoadedMessageProcessed, this puts the
                // older batch in reversed order before the locate message, and the newer batch
                // after it in the order it was returned.
                firstLoadedData.reverse()
                secondLoadedData.addAll(0, firstLoadedData)

                onMessageLoadCompleted(secondLoadedData, getType)
            } catch (e: Exception) {
                // A failed load leaves the current list unchanged and allows the next load.
                isLoading = false
            }
        }
    }

    /**
     * Hook that loadMessage delegates to. It does nothing here.
     */
    open fun innerLoadMessage(
        type: Int = 0, lastMessageInfo: ImMessage? = null
    ) {
    }

    /**
     * Receives each loaded batch, together with the getType that produced it.
     */
    open suspend fun onMessageLoadCompleted(data: List<ImMessage>, getType: Int) {}

    /**
     * Fetches read receipts for the batch, attaches each one to the message with the same id, and
     * then merges the batch into the list.
     */
    protected suspend fun getMessageReadReceipt(data: List<ImMessage>, getType: Int) {
        ChatManager.getMessageReadReceipt(data).forEach {
            data.forEach { msg ->
                if (msg.id == it.msgID) {
                    msg.messageReceiptInfo.value = it
                }
            }
        }
        processLoadedMessage(data, getType)
    }

    protected fun processLoadedMessage(
        data: List<ImMessage>, getType: Int
    ) {
        onLoadedMessageProcessed(data, getType)
    }

    /**
     * Types 0, 2 and 3 reverse the batch and insert it at the front. Type 1 appends it to the end
     * without reversing.
     */
    private fun onLoadedMessageProcessed(
        messageBeanList: List<ImMessage>, getType: Int
    ) {
        val isGetOld = getType == 0
        val isGetTo = getType == 2
        val isGetToWay= getType==3
        val finalData = messageBeanList.toMutableList()

        if (isGetOld || isGetTo || isGetToWay) {
            finalData.reverse()
        }
        // Any loaded message that shares an id with the incoming batch is removed first, so the
        // batch's copy wins.
        removeDuplication(finalData)

        if (isGetOld || isGetTo||isGetToWay) {
            // Keeps the same message on screen after the insert. For example, first visible index
            // 3 with offset 12 and 50 inserted messages scrolls to 53 with offset 12.
            val scrollToPosition = listState.firstVisibleItemIndex
            val scrollToPositionOffset = listState.firstVisibleItemScrollOffset
            _loadedMessageInfoList.addAll(0, finalData)
            scrollToPosition(
                scrollToPosition + finalData.size, scrollToPositionOffset
            )
            // When the list holds only this batch, as on the first load, it jumps to the newest
            // message instead.
            if (_loadedMessageInfoList.size == messageBeanList.size) {
                scrollToBottom()
            }
        } else {
            _loadedMessageInfoList.addAll(finalData)
        }
        isLoading = false
    }

    private fun removeDuplication(messageBeans: List<ImMessage>) {
        onMessageListDeleted(messageBeans)
    }

    private fun onMessageListDeleted(
        messageBeanList: List<ImMessage>?
    ) {
        if (!messageBeanList.isNullOrEmpty()) {
            messageBeanList.forEach {
                onMessageDeleted(it)
            }
        }
    }

    /**
     * Removes every loaded message with this id. A null argument does nothing.
     */
    private fun onMessageDeleted(messageBean: ImMessage?) {
        if (messageBean == null) {
            return
        }
        _loadedMessageInfoList.removeAll { it.id == messageBean.id }
    }

    protected fun c2cReadReport(userId: String) {
        ChatManager.c2cReadReport(userId)
    }

    protected fun groupReadReport(groupId: String) {

    }

    /**
     * A message whose id is already loaded is ignored. Auto-scroll happens only if the last item
     * was visible before the add, so a user reading older messages stays where they are.
     */
    open fun addMessageInfo(messageInfo: ImMessage?) {
        if (messageInfo != null) {
            if (checkExist(messageInfo)) {
                return
            }
            Log.d(TAG, "addMessageInfo")
            _loadedMessageInfoList.add(messageInfo)
            if (isLastItemVisible()) {
                scrollToBottom()
            }
        }
    }

    internal fun onReceiveNewMessage(msg: ImMessage) {
        Log.d(TAG, "onReceiveNewMessage msgId: ${msg.id}")
        // While newer history is still unloaded, appending this message would leave a gap, so it
        // is not added.
        if (!haveMoreNewMessage) {
            addMessage(msg)
        }
    }

    private fun addMessage(messageInfo: ImMessage?) {
        if (messageInfo == null) {
            return
        }
        addMessageAfterPreProcess(messageInfo)
    }

    /**
     * The group id takes precedence over the user id. A message with neither is dropped. A read
     * report is made only while the page is in the foreground.
     */
    private fun addMessageAfterPreProcess(messageInfo: ImMessage) {
        val id: String
        val isGroup: Boolean
        if (messageInfo.groupId.isNotBlank()) {
            id = messageInfo.groupId
            isGroup = true
        } else if (messageInfo.userId.isNotBlank()) {
            id = messageInfo.userId
            isGroup = false
        } else {
            return
        }
        addMessageInfo(messageInfo)

        if (isPageVisible()) {
            limitReadReport(id, isGroup)
        }
    }

    /**
     * Scans from the newest end and matches by id. A null message counts as not present.
     */
    protected fun checkExist(
        msg: ImMessage?
    ): Boolean {
        if (msg == null) {
            return false
        }
        val msgId = msg.id

        for (i in _loadedMessageInfoList.size - 1 downTo 0) {
            if (_loadedMessageInfoList[i].id == msgId) {
                return true
            }
        }
        return false
    }

    fun sendMessage(
        message: ImMessage,
        retry: Boolean = false,
        onlineUserOnly: Boolean = false,
        callback: ImCallback<ImMessage>? = null
    ): String? {
        // Status 1 means the message is being sent.
        if (message.status.value == 1) {
            // A message already being sent is neither resent nor added again.
            return null
        }
        // Read receipts are requested only for one-to-one messages.
        message.setNeedReadReceipt(!message.isGroup)
        scrollToBottom()
        val msgID = ChatManager.sendMessage(
            message, chatInfo, onlineUserOnly, object : ImCallback<ImMessage>() {
                override fun onSuccess(data: ImMessage) {
                    updateMessageInfo(message)
                    callback?.onSuccess(data)
                }

                override fun onError(module: String?, errCode: Int, errMsg: String?) {
                    updateMessageInfo(message)
                    callback?.onError(module, errCode, errMsg)
                }
            }
        )
        Log.i(TAG, "sendMessage msgID:$msgID")
        // Only when ChatManager returns an id does the message take that id and status 1 and
        // appear in the list. A retry moves it to the end instead of adding a duplicate.
        if (msgID != null) {
            message.id = msgID
            message.status.value = 1
            if (retry) {
                resendMessageInfo(message)
            } else {
                addMessageInfo(message)
            }
        }
        return msgID
    }

    /**
     * Removing first and then adding places the message at the end of the list.
     */
    open fun resendMessageInfo(messageInfo: ImMessage) {
        onMessageDeleted(messageInfo)
        addMessageInfo(messageInfo)
    }

    fun sendMessageList(messageList: List<ImMessage>) {
        if (messageList.isEmpty()) {
            return
        }
        // chatInfo.type 1 spaces the sends 50 ms apart, and any other type 90 ms. For example, 10
        // group messages take about 900 ms.
        val forwardInterval = if (chatInfo.type == 1) {
            FORWARD_C2C_INTERVAL
        } else {
            FORWARD_GROUP_INTERVAL
        }

        getVMScope().launch {
            messageList.forEach {
                sendMessage(it)
                delay(forwardInterval)
            }
        }
    }

    /**
     * Allows at most one read report per READ_REPORT_INTERVAL. For example, a report at t=1000
     * followed by a call at t=1400 schedules a report 600 ms later, and calls made during that
     * wait return. The delayed report uses the chatId of the call that scheduled it.
     */
    private fun limitReadReport(chatId: String, isGroup: Boolean) {
        val currentTime = System.currentTimeMillis()
        val timeDiff = currentTime - lastReadReportTime
        if (timeDiff >= READ_REPORT_INTERVAL) {
            readReport(chatId, isGroup)
            lastReadReportTime = currentTime
        } else {
            if (!canReadReport) {
                Log.d(TAG, "limitReadReport : Reporting , please wait.")
                return
            }
            val timerInterval = READ_REPORT_INTERVAL - timeDiff
            Log.d(TAG, "limitReadReport : Please retry after $timerInterval ms.")
            canReadReport = false
            getVMScope().launch {
                delay(timerInterval)
                readReport(chatId, isGroup)
                lastReadReportTime = System.currentTimeMillis()
                canReadReport = true
            }
        }
    }

    /**
     * For groups, userId carries the group id.
     */
    internal fun readReport(userId: String, isGroup: Boolean) {
        if (!isGroup) {
            Log.i(TAG, "C2C message ReadReport userId is $userId")
            c2cReadReport(userId)
        } else {
            Log.i(TAG, "Group message ReadReport groupId is $userId")
            groupReadReport(userId)
        }
    }

    /**
     * Only messages flagged needReadReceipt are sent. An empty result makes no call.
     */
    private fun sendMessageReadReceipt(messageList: List<ImMessage>) {
        val filter = messageList.filter {
            it.needReadReceipt
        }
        if (filter.isEmpty()) {
            return
        }
        ChatManager.sendMessageReadReceipts(filter)
    }

    fun updateMessageInfo(messageInfo: ImMessage) {
    }

    /**
     * Receipt states are observable, so an update in place reaches the UI.
     */
    internal fun onMessageReadReceiptUpdated(receiptList: List<MessageReceiptInfo>) {
        receiptList.forEach {
            _loadedMessageInfoList.forEach { msg ->
                if (msg.id == it.msgID) {
                    msg.messageReceiptInfo.value = it
                }
            }
        }
    }

    /**
     * Tapping the message that is playing stops it and clears the state. Tapping another message
     * stops the current one and plays the new one. A missing file shows a toast and starts a
     * download instead of playing.
     */
    fun handlePlayButtonClick(message: SoundMessage) {
        val filePath = ChatFileUtil.getSoundPath(message)
        val isPlaying = AudioPlayer.isPlaying()
        var isPlayingCurrent = false

        if (isPlaying) {
            val oldAudioFilePath = AudioPlayer.currentAudioFilePath
            AudioPlayer.stop()
            _soundMessageState.value = SoundMessageStatus(message, false)
            isPlayingCurrent = oldAudioFilePath == filePath
            if (isPlayingCurrent) {
                _soundMessageState.value = null
                return
            }
        }

        if (!FileUtil.isFileExists(filePath)) {
            Toaster.show(R.string.chat_voice_play_tip)
            getVMScope().launch {
                downloadSoundForPlayback(message)
            }
            return
        }

        // Captured before setPlayed, so auto-continue applies only to an incoming message heard
        // for the first time.
        val isFirstPlayUnReadMessage =
            !message.hasPlayed && !message.isSelf

        _soundMessageState.value = SoundMessageStatus(message, true)
        message.setPlayed()

        AudioPlayer.play(filePath) { completed ->
            _soundMessageState.value = SoundMessageStatus(message, false)

            // Continues only after playback finished with completed set to true.
            if (isFirstPlayUnReadMessage && completed) {
                playNextUnPlaySoundMessage(message)
            }
        }
    }

    /**
     * Starts just after the current message; if that message is not in the list, indexOf gives -1
     * and the search starts at 0. It plays the first unheard incoming voice message it finds, and
     * that playback's callback can continue the chain.
     */
    private fun playNextUnPlaySoundMessage(currentMessage: SoundMessage) {
        for (i in _loadedMessageInfoList.indexOf(currentMessage) + 1 until _loadedMessageInfoList.size) {
            val message = _loadedMessageInfoList[i]
            if (message is SoundMessage) {
                if (!message.hasPlayed && !message.isSelf) {
                    handlePlayButtonClick(message)
                    break
                }
            }
        }
    }


    fun scrollToBottom() {
        // On an empty list, max keeps the target at 0.
        scrollToPosition(max(0, _loadedMessageInfoList.size - 1), 0)
    }

    /**
     * scrollToItem suspends, so it runs in a coroutine. Receipts for visible messages are
     * refreshed only after the scroll completes.
     */
    fun scrollToPosition(position: Int, offset: Int = 0) {
        getVMScope().launch {
            listState.scrollToItem(position, offset)
            updateVisibleMessages()
        }
    }

    /**
     * Returns false when the list is empty or no items are laid out.
     */
    private fun isLastItemVisible(): Boolean {
        val layoutInfo = listState.layoutInfo
        val totalItemsCount = layoutInfo.totalItemsCount
        if (totalItemsCount > 0) {
            val lastVisibleItemIndex = layoutInfo.visibleItemsInfo.lastOrNull()?.index
            return lastVisibleItemIndex == totalItemsCount - 1
        }
        return false
    }

    /**
     * Every change of index or offset tries paging and refreshes receipts. The previous position
     * is stored after tryLoadMoreMessage, so that call sees the old values.
     */
    fun addScrollListener() {
        getVMScope().launch {
            snapshotFlow {
                listState.firstVisibleItemIndex to listState.firstVisibleItemScrollOffset
            }.collectLatest { (index, offset) ->
                tryLoadMoreMessage()
                previousIndex = index
                previousOffset = offset
                updateVisibleMessages()
            }
        }
    }

    /** When scrolled up near the top, try to load older messages. */
    internal fun tryLoadMoreMessage() {
        val currentIndex = listState.firstVisibleItemIndex
        val currentOffset = listState.firstVisibleItemScrollOffset

        // Equals 1 only while the first visible index is below MSG_PAGE_COUNT. For example, 30
        // gives 1 and can load, while 60 gives 2 and cannot.
        val requestIndex = currentIndex / MSG_PAGE_COUNT + 1

        if (currentIndex > previousIndex || (currentIndex == previousIndex && currentOffset > previousOffset)) {
            // scrolling down
            return
        }

        if (currentIndex < previousIndex || (currentIndex == previousIndex && currentOffset < previousOffset)) {
            if (_loadedMessageInfoList.size > 0 && requestIndex <= 1) {
                // Loads older messages, using the oldest loaded message as the anchor.
                loadMessage(0, _loadedMessageInfoList[0])
            }
        }
    }

    /**
     * Does nothing when no items are laid out.
     */
    internal fun updateVisibleMessages() {
        val firstIndex = listState.firstVisibleItemIndex
        val lastIndex = listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index
        lastIndex?.let { last ->
            sendMessageReadReceipt(
                getMessageListWithRange(
                    firstIndex, last
                )
            )
        }
    }

    /**
     * Shifts both bounds down by one and clamps them to the list. For example, first 5 and last 10
     * select indices 4 through 9. Negative bounds, an empty list, or start past end give an empty
     * list.
     */
    private fun getMessageListWithRange(
        first: Int, last: Int
    ): List<ImMessage> {
        if (first < 0 || last < 0) {
            return emptyList()
        }
        val start = max(0, first - 1)
        val end = min(_loadedMessageInfoList.size - 1, max(0, last - 1))

        return if (_loadedMessageInfoList.size == 0 || start > end) {
            emptyList()
        } else if (start < _loadedMessageInfoList.size && end < _loadedMessageInfoList.size) {
            _loadedMessageInfoList.subList(start, end + 1)
        } else {
            emptyList()
        }
    }

    fun revokeMessage(message: ImMessage) {
        getVMScope().launch {
            // The list entry itself is replaced when the revoke event arrives through FlowBus.
            ChatManager.revokeMessage(message)
            updateMessageInfo(message)
        }
    }

    fun toUserCard(message: NameCardMessage) {
        // Does nothing while accountService is null.
        accountService?.toUserCard(message.getNameCardUserId(), 4)
    }

    override fun onCleared() {
        super.onCleared()
    }

    override fun onDestroy(owner: LifecycleOwner) {

        super.onDestroy(owner)
    }

    companion object {
        /**
         * Page size that tryLoadMoreMessage uses as its threshold. READ_REPORT_INTERVAL is in
         * milliseconds.
         */
        const val MSG_PAGE_COUNT = 50
        private const val READ_REPORT_INTERVAL = 1000L
        /** The interval of forwarding messages in a one-to-one chat */
        private const val FORWARD_C2C_INTERVAL = 50L
        /** The interval of forwarding messages in a group chat */
        private const val FORWARD_GROUP_INTERVAL = 90L
        private const val TAG = "ChatViewModel"
    }
}

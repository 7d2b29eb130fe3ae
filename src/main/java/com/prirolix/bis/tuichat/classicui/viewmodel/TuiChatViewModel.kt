/*
 * Holds the state of one open chat screen as Compose state and flows, and runs its network and IM
 * work in view-model coroutines. Construction injects the account and chat services through the
 * router, starts the event collectors and reads the own wtId. The page then calls setChatInfo,
 * which stores the conversation, sets up peer status and background for one-to-one chats, builds
 * the input-more actions and refreshes name and nickname in parallel. The collect methods check
 * that media is already on disk before saving it, while sendCollectionList turns saved entries
 * back into messages emitted on sendCollectionMsg.
 */
package com.prirolix.bis.tuichat.classicui.viewmodel

import android.app.Application
import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.hjq.toast.Toaster
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.qcloud.tuicore.util.ToastUtil
import com.prirolix.api.account.AccountService
import com.prirolix.api.account.UserInfo
import com.prirolix.api.chat.ChatService
import com.prirolix.bis.chat.R
import com.prirolix.bis.chat.model.InputMoreAction
import com.prirolix.bis.chat.repo.ChatRepo
import com.prirolix.bis.chat.repo.GroupManagerRepo
import com.prirolix.bis.chat.repo.response.TopMessage
import com.prirolix.bis.chat.repo.response.UserDailyWord
import com.prirolix.bis.chat.utils.ChatConfig
import com.prirolix.bis.common.datamodel.CollectionInfo
import com.prirolix.bis.common.repo.req.AddCollectMessageReq
import com.prirolix.bis.common.vm.BaseBisViewModel
import com.prirolix.bis.timcommon.bean.TUIMessageBean
import com.prirolix.lib.base.utils.FileUtil
import com.prirolix.bis.tuichat.bean.ChatInfo
import com.prirolix.bis.tuichat.bean.message.CustomCollectionMessage
import com.prirolix.bis.tuichat.bean.message.FileMessageBean
import com.prirolix.bis.tuichat.bean.message.ImageMessageBean
import com.prirolix.bis.tuichat.bean.message.LocationMessageBean
import com.prirolix.bis.tuichat.bean.message.TextMessageBean
import com.prirolix.bis.tuichat.bean.message.VideoMessageBean
import com.prirolix.bis.tuichat.classicui.widget.ChatView
import com.prirolix.bis.tuichat.model.ChatFileDownloadProvider
import com.prirolix.bis.tuichat.presenter.ChatFileDownloadPresenter
import com.prirolix.lib.base.extension.router
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import com.prirolix.lib.base.bus.FlowBus
import com.prirolix.bis.tuichat.classicui.viewmodel.getOffLineTime as getOffLineTimeWork
import com.prirolix.bis.tuichat.classicui.viewmodel.getUserState as getUserStateWork
import com.prirolix.bis.tuichat.classicui.viewmodel.reportSendMsgFailedWithBlack as reportSendMsgFailedWithBlackWork

/**
 * Holds the same text as the literal key under which toSettingChat and toGroupChat pass the
 * current ChatInfo to the next page.
 */
const val CHAT_INFO = "chatInfo"

/**
 * 聊天vm
 */
open class TuiChatViewModel(open val app: Application) : BaseBisViewModel(app){

    /**
     * Filled by router().inject in setup; it can stay null, so every use goes through a safe call.
     */
    @Autowired
    @JvmField
    var chatService: ChatService? = null

    /**
     * Injected like chatService; each use is a safe call, so a missing service turns friend,
     * black-list and profile actions into no-ops.
     */
    @Autowired
    @JvmField
    var userService: AccountService? = null

    /**
     * Compose snapshot list that languageList() refills with clear then addAll; languageList
     * exposes the same instance read-only.
     */
    private val _languageList = mutableStateListOf<UserDailyWord>()

    val languageList: List<UserDailyWord> = _languageList


    /**
     * Rebuilt in place by assembleActions; the getter returns the backing list, so holders of
     * actionList see later rebuilds.
     */
    private val _actionList = mutableStateListOf<InputMoreAction>()
    val actionList: List<InputMoreAction> get() = _actionList

    val TAG: String = "TuiChatViewModel"

    /**
     * Internal so the package's extension functions can write it. Writes to fields such as
     * subTitle or nickName change the held object and do not assign a new value to this State.
     */
    internal val _chatInfo: MutableState<ChatInfo?> = mutableStateOf(null)
    val chatInfo: State<ChatInfo?> = _chatInfo

    /* 收藏消息*/
    internal val _sendCollectionMsg = MutableSharedFlow<TUIMessageBean>()
    val sendCollectionMsg: SharedFlow<TUIMessageBean> = _sendCollectionMsg.asSharedFlow()

    /**
     * Set only when getFriedUser returns a user; unBlackUser later replaces it with a copy.
     */
    private val _userInfo = mutableStateOf<UserInfo?>(null)
    val userInfo: State<UserInfo?> = _userInfo//从好友列表获取的个人信息


    /**
     * 是否开启音视频
     * */
    open var enableCall: Boolean = true

    /**
     * Taken from the logged-in user's wtId in setup and empty when there is none; addTopMessage
     * and reportSendMsgFailedWithBlack do nothing while it is blank.
     */
    var selfId: String = ""
        private set

    /**
     * 当前页面的聊天界面，由聊天页面在创建时设置、销毁时清空
     */
    val chatView: MutableState<ChatView?> = mutableStateOf(null)

    /*置顶消息*/
    internal val _addTopMessageSuccess = MutableSharedFlow<Boolean>()
    val addTopMessageSuccess: SharedFlow<Boolean> = _addTopMessageSuccess.asSharedFlow()

    /**
     * Runs during construction, so service injection, event registration and selfId all happen
     * before any setChatInfo call.
     */
    init {
        setup()
    }

    /**
     * Entry point for a chat page. The value is stored first because initUserSate and
     * assembleActions both read chatInfo; the conversation and nickname refreshes then run as two
     * concurrent children of one coroutine.
     */
    fun setChatInfo(chatInfo: ChatInfo) {
        _chatInfo.value = chatInfo
        initUserSate()
        assembleActions(chatInfo.isGroup)
        getVMScope().launch {
            launch {
                refreshConversationInfo()
            }

            launch {
                refreshUserNickname(chatInfo)
            }


        }
    }

    /**
     * Only one-to-one chats get status tracking and a background; a null id is sent as an empty
     * string, and the background is stored under the same id key.
     */
    private fun initUserSate() {
        if (chatInfo.value?.type == V2TIMConversation.V2TIM_C2C) {
            /*订阅用户在线*/
            subscribeUserStatus()
            getUserState(chatInfo.value?.id ?: "")

            getVMScope().launch {
                val userConfig = userService?.friendConfig(chatInfo.value?.id ?: "")
                ChatConfig.setChatBackground(chatInfo.value?.id ?: "", userConfig?.backImage)
            }
        }
    }

    private fun setup() {
        router().inject(this)
        registerEvent()
        userService?.user?.let { selfId = it.wtId }
    }

    /**
     * The lookup key is the id with a "group_" or "c2c_" prefix, e.g. group id 123 gives
     * "group_123". When no conversation is found the chat info keeps its current name, avatar and
     * pin state.
     */
    internal suspend fun getConversationInfo() {
        val groupId: String = if (chatInfo.value?.isGroup == true) {
            "group_" + chatInfo.value?.id
        } else {
            "c2c_" + chatInfo.value?.id
        }
        val conversation = ChatRepo.getConversation(groupId)
        if (conversation != null) {
            _chatInfo.value?.apply {
                chatName = conversation.getShowName()
                faceUrl = conversation.getFaceUrl()
                faceUrlState = conversation.getFaceUrl()
                isTop.value = conversation.isPinned
            }
        }
    }

    /**
     * Starts empty and is replaced as a whole by loadTopMessages.
     */
    internal val _topMessageList = MutableStateFlow<List<TopMessage>>(emptyList())
    val topMessageList: StateFlow<List<TopMessage>> = _topMessageList


    /**
     * Fire-and-forget: the result arrives through topMessageList, not a return value.
     */
    fun getTopMessageList(id: String) {
        getVMScope().launch {
            loadTopMessages(id)
        }
    }

    /**
     * Does nothing until selfId is known. The key pair depends on who wrote the message: with
     * selfId a and peer b, an own message gives (a, b) and a peer message gives (b, b).
     */
    fun addTopMessage(otherUserId: String, isSelfMsg: Boolean, msgId: String, content: String) {
        if (selfId.isBlank()) return
        val (skey, pkey) = if (isSelfMsg) {
            Pair(selfId, otherUserId)  // skey是当前用户，pkey是对方用户
        } else {
            Pair(otherUserId, otherUserId)  // skey和pkey都是对方用户
        }
        getVMScope().launch {
            runAddTopMessage(skey, pkey, msgId, content, otherUserId)
        }
    }


    /**
     * The launched call has its arguments in the other order (TopMessage first), so it resolves to
     * a different overload and does not recurse into this method.
     */
    fun deleteMessageTop(toUserId: String, topMessage: TopMessage) {
        getVMScope().launch {
            deleteMessageTop(topMessage, toUserId)
        }
    }

    /**
     * 订阅用户在线状态
     */
    private fun subscribeUserStatus() {
        // Subscribes a one-element list holding the peer id, or an empty string without chat info;
        // the result is only logged.
        getVMScope().launch {
            Log.e(TAG,"subscribeUserStatus")
            val isSubclassOptIn = ChatRepo.subscribeUserStatus(arrayListOf(chatInfo.value?.id ?: ""))
            if (isSubclassOptIn) {
                Log.e(TAG,"isSubclassOptIn:"+isSubclassOptIn+chatInfo.value?.id)
            }
        }
    }

    /**
     * set the current user online state
     *
     * @param isOnline The online status of the current user
     */
    internal suspend fun setUserOnlineState(isOnline: Boolean,userId:String) {
        _chatInfo.value?.subTitle = ""
    }

    /**
     * 获取用户在线状态
     *
     * @param userId
     */
    private fun getUserState(userId: String) {
        // Runs on the IO scope and calls the top-level function through its getUserStateWork
        // alias, because an unqualified getUserState here would resolve to this member.
        getIOScope().launch {
            getUserStateWork(userId)
        }
    }

    /**
     * 获取用户最后一次在线时间
     *
     * @param userId
     */
    private fun getOffLineTime(userId: String) {
        // Same alias pattern as getUserState, but launched on the view-model scope.
        getVMScope().launch {
            getOffLineTimeWork(userId)
        }
    }

    /* 打开聊天设置页面*/
    fun toSettingChat() {
        // Passes the current ChatInfo, which may be null, as a serializable extra to the settings
        // page.
        router().build("/chat/setting")
            .withSerializable("chatInfo", chatInfo.value)
            .navigation()
    }

    /**
     * Shared path for the collect methods that need no file upload; the request is handled by
     * runCollectMessage in its own coroutine.
     */
    internal fun collectMessage(req: AddCollectMessageReq) {
        getVMScope().launch {
            runCollectMessage(req)
        }
    }

    fun collectText(message: TextMessageBean) {
        val isHttp = message.text.contains("http")//是否有网站链接
        collectMessage(
            AddCollectMessageReq(
                title = message.text,
                contentSender = message.sender,
                contentType = if (isHttp) 7 else 1
            )
        )
    }

    fun collectImage(message: ImageMessageBean) {
        // Only the first image (index 0) is saved; when its file is not on disk, a toast is shown
        // and nothing is sent.
        val imagePath = ChatFileDownloadPresenter.getImagePath(message, 0)
        val coverUUID =
            ChatFileDownloadProvider.getImageUUID(message.getImageBean(0))
        if (!FileUtil.isFileExists(imagePath)) {
            Toaster.show("图片未下载完成")
            return
        }
        getVMScope().launch {
            runCollectImage(imagePath, message, coverUUID)
        }
    }

    fun collectVideo(message: VideoMessageBean) {
        val videoCoverPath = ChatFileDownloadPresenter.getVideoSnapshotPath(message) // 视频截图
        val videoPath = ChatFileDownloadPresenter.getVideoPath(message) // 视频
        val coverUUID = ChatFileDownloadProvider.getVideoSnapshotUUID(message)
        val videoUUID = ChatFileDownloadProvider.getVideoUUID(message)
        // Both the snapshot and the video file must already be downloaded, or nothing is
        // collected.
        if (!FileUtil.isFileExists(videoCoverPath) || !FileUtil.isFileExists(videoPath)) {
            Toaster.show("视频未下载完成")
            return
        }
        getVMScope().launch {
            runCollectVideo(message, coverUUID, videoUUID, videoCoverPath ?: "", videoPath)
        }
    }

    fun collectFile(message: FileMessageBean) {
        val path = ChatFileDownloadPresenter.getFilePath(message)
        val coverUUID = ChatFileDownloadProvider.getFileUUID(message)
        // A null file name becomes an empty string, and the extension is derived from that name.
        val name = message.fileName ?: ""
        val extension = FileUtil.getFileExtensionFromUrl(name)
        if (!FileUtil.isFileExists(path)) {
            ToastUtil.toastShortMessage("文件未下载完成")
            return
        }
        getVMScope().launch {
            runCollectFile(path, message, name, extension, coverUUID)
        }
    }

    /**
     * Coordinates are sent as strings; the type 5 branch of sendSendCollectionBody parses them
     * back, turning unreadable values into 0.0.
     */
    fun collectLocation(message: LocationMessageBean) {
        collectMessage(
            AddCollectMessageReq(
                contentSender = message.sender,
                title = message.title,
                detail = message.detail,
                latitude = message.lat.toString(),
                longitude = message.lng.toString(),
                contentType = 5,

                )
        )
    }

    fun collectNotes(message: CustomCollectionMessage) {
        // Without collectionData nothing is collected; otherwise only the note's id, sender and
        // type 99 are sent.
        message.collectionData?.let {
            collectMessage(
                AddCollectMessageReq(
                    id = it.id, contentSender = message.sender,
                    contentType = 99,
                )
            )
        }
    }

    /**
     * Each entry is built and emitted in its own IO coroutine, so messages may reach
     * sendCollectionMsg in a different order than the list.
     */
    fun sendCollectionList(collectionList: List<CollectionInfo>) {
        collectionList.forEach {
            sendSendCollection(it)
        }
    }

    private fun sendSendCollection(collection: CollectionInfo) {
        getIOScope().launch {
            sendSendCollectionBody(collection)
        }
    }

    /**
     * The old entries are cleared only after the fetch returns, so the list stays filled while the
     * fetch runs.
     */
    internal fun languageList() {
        getVMScope().launch {
            val list = ChatRepo.userDailyWordList()
            _languageList.clear()
            _languageList.addAll(list)
        }
    }

    /* 打开个人主页*/
    fun toUserPage() {
        userService?.toUserCard(chatInfo.value?.id ?: "", 4)
    }

    /**
     * 设置会话置顶
     */
    fun setConversationTop(isTop: Boolean) {
        // The loading indicator covers the repo call, and the local pin flag and toast follow only
        // after the call returns.
        getVMScope().launch {
            showLoading()
            ChatRepo.setConversationTop(false, chatInfo.value?.id ?: "", isTop)
            _chatInfo.value?.isTop?.value = isTop
            dismissLoading()
            if (isTop) {
                Toaster.show("置顶成功")
            } else {
                Toaster.show("取消置顶成功")
            }
        }
    }

    /**
     * 跳转云信会话页面
     */
    fun toYunXinPage() {
        router().build("/account/TalkListActivity").navigation()
    }

    /**
     * 跳转群聊设置页面
     */
    fun toGroupChat(){
        router().build("/chat/GroupChatSettingActivity")
            .withSerializable("chatInfo",chatInfo.value)
            .navigation()
    }

    /**
     * 组装more的options
     */
    internal fun assembleActions(isGroup: Boolean) {
        // Builds the actions in a fixed order with ids 1 to 7 and positions 0 to 6; the call
        // action can be dropped, and the business card is added only when isYunXin is exactly
        // false, so it is left out when there is no chat info. For example, enableCall false with
        // isYunXin true yields ids 1, 2, 4, 5 and 7.
        val list = arrayListOf<InputMoreAction>()
        list.add(
            InputMoreAction(
                1,
                R.drawable.chat_ic_input_more_picture,
                R.string.chat_input_more_action_picture,
                0
            )
        )
        list.add(
            InputMoreAction(
                2,
                R.drawable.chat_ic_input_more_camera,
                R.string.chat_input_more_action_camera,
                1
            )
        )
        // The call action is offered when enableCall is true at the time of this call (always in
        // one-to-one chats; in groups it follows the group's call switch), so a subclass override
        // takes effect here.
        val callFunc1 = InputMoreAction(
            3,
            R.drawable.chat_ic_input_more_call,
            R.string.chat_input_more_action_call,
            2
        )
        if (enableCall) {
            list.add(callFunc1)
        }
        list.add(
            InputMoreAction(
                4,
                R.drawable.chat_ic_message_history_category_location,
                R.string.chat_input_more_action_location,
                3
            )
        )
        list.add(
            InputMoreAction(
                5,
                R.drawable.chat_ic_input_more_file,
                R.string.chat_input_more_action_file,
                4
            )
        )
        if (chatInfo.value?.isYunXin == false) {
            list.add(
                InputMoreAction(
                    6,
                    R.drawable.chat_ic_input_more_business_card,
                    R.string.chat_input_more_action_business_card,
                    5
                )
            )
        }
        list.add(
            InputMoreAction(
                7,
                R.drawable.chat_ic_input_more_collection,
                R.string.chat_input_more_action_collection,
                6
            )
        )

        // Replacing the contents in place keeps the same list instance that actionList returns.
        _actionList.clear()
        _actionList.addAll(list)
    }


    /**
     * 注册聊天页面的事件监听
     */
    open fun registerEvent() {
        // Each collector runs in its own child coroutine, so one long-running collect never blocks
        // the others. The eighth collector is added only if chatInfo already reports a one-to-one
        // chat at the moment this runs.
        getIOScope().launch {
            launch {
                registerEventOne(this@TuiChatViewModel)
            }
            launch {
                registerEventTwo(this@TuiChatViewModel)
            }
            launch {
                registerEventThree(this@TuiChatViewModel)
            }
            launch {
                registerEventFour(this@TuiChatViewModel)
            }
            launch {
                registerEventFive(this@TuiChatViewModel)
            }
            launch {
                registerEventSix(this@TuiChatViewModel)
            }
            launch {
                registerEventSeven(this@TuiChatViewModel)
            }
            if (chatInfo.value?.type == V2TIMConversation.V2TIM_C2C) {
                launch {
                    registerEventEight(this@TuiChatViewModel)
                }
            }


        }
    }

    fun setTitleBarSubTile() {
        // Group chats only; a group with 12 members gets the subtitle "12个成员".
        if (chatInfo.value?.type == V2TIMConversation.V2TIM_GROUP) {
            getVMScope().launch {
                // 更新群聊人数
                val groupInfo = GroupManagerRepo.getGroupInfo(chatInfo.value?.id ?: "")
                _chatInfo.value?.subTitle = "${groupInfo.groupMemberCount}个成员"
            }
        }
    }

    //获取别名
    internal suspend fun getUserNickname(type:Int,userId:String) {
        // Leaves user info unchanged for group chats, for a blank id, and when the peer is not
        // returned as a friend.
        if (type != V2TIMConversation.V2TIM_C2C || userId.isBlank()) {
            return
        }
        //是否为好友
        val userInfo = userService?.getFriedUser(userId)
        if (userInfo != null) {
            _userInfo.value = userInfo
            _chatInfo.value?.nickName = userInfo.nickname
        }
    }

    fun reportSendMsgFailedWithBlack() {
        // Stops without reporting when either the peer id or selfId is missing or blank.
        val userId = chatInfo.value?.id?.takeIf { it.isNotBlank() } ?: return
        val currentUserId = selfId.takeIf { it.isNotBlank() } ?: return
        getIOScope().launch {
            reportSendMsgFailedWithBlackWork(userId, currentUserId)
        }
    }

    /**
     * 发送好友申请
     */
    fun addFriend(content:String) {
        // After the request, the friend data is reloaded through getUserNickname, so userInfo and
        // nickName update if the peer is now returned as a friend.
        val userId = chatInfo.value?.id?.takeIf { it.isNotBlank() } ?: return
        chatInfo.value?.type?.let { type ->
            getVMScope().launch {
                userService?.addRequestFriend(userId, content, 1)
                Toaster.show("发送好友申请成功")
                getUserNickname(type,userId)
            }
        }
    }


    /**
     * 拉黑用户
     */
    fun blackUser(){
        val userId = chatInfo.value?.id?.takeIf { it.isNotBlank() }?:return
        getVMScope().launch {
            // After the black-list call, the page shows a toast and closes through
            // destroyActivity.
            userService?.blackUser(userId)
            Toaster.show("已拉黑对方")
            destroyActivity()
        }

    }

    /**
     * 取消拉黑
     */
    fun unBlackUser(){
        val userId = chatInfo.value?.id?.takeIf { it.isNotBlank() }?:return
        getVMScope().launch {
            userService?.unBlackUser(userId)
            //将实体类 ownerBlackStatus参数置为0
            _userInfo.value = _userInfo.value?.copy( ownerBlackStatus=0)
        }
    }

    /**
     * 上报聊天页面状态
     */
    fun reportPageVisible(visible:Boolean){
        // A null chat info counts as a one-to-one chat. When the page is visible the id is
        // reported as current for its kind, and when it is hidden an empty id clears it.
        val isGroup = chatInfo.value?.isGroup ?: false
        if(visible){
            val id = chatInfo.value?.id ?: ""
            if(isGroup){
                chatService?.reportCurrentGroupChatId(id)
            }else{
                chatService?.reportCurrentSingleChatId(id)
            }
        }else{
            if(isGroup){
                chatService?.reportCurrentGroupChatId("")
            }else{
                chatService?.reportCurrentSingleChatId("")
            }
        }
    }

}

/** 首次加载常用语 */
internal suspend fun registerEventOne(model: TuiChatViewModel) = LanguageListLoader(model)()

/** 常用语变化后重新加载 */
internal suspend fun registerEventTwo(model: TuiChatViewModel) = LanguageListCollector(model)()

/** 单聊对方在线状态变化 */
internal suspend fun registerEventThree(model: TuiChatViewModel) = model.registerUserStatusEvent()

/** 群资料刷新后更新副标题 */
internal suspend fun registerEventFour(model: TuiChatViewModel) = GroupRefreshCollector(model)()

/** 群成员数变化后更新副标题 */
internal suspend fun registerEventFive(model: TuiChatViewModel) = MemberCountCollector(model)()

/** 好友关系变化 */
internal suspend fun registerEventSix(model: TuiChatViewModel) = FriendRelationCollector(model)()

/**
 * 单聊置顶消息变化：事件内容为会话 id，是当前会话时重新加载置顶消息
 */
internal suspend fun registerEventSeven(model: TuiChatViewModel) {
    // collectLatest cancels an unfinished load when a newer conversation id arrives.
    FlowBus.autoRemoveCollect<String>("Chat-singleChatTopMessageChanged").collectLatest {
        TopMessageLoader(model)(it)
    }
}

/**
 * Delegates to collectSingleChatTopMessageChanged, which reads a Boolean from the same bus key
 * that registerEventSeven reads as a String.
 */
internal suspend fun registerEventEight(model: TuiChatViewModel) = model.collectSingleChatTopMessageChanged()

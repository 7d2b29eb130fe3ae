/*
 * Shows the chat's "more" action bar as Compose UI inside a fragment and turns each action into an
 * outgoing chat message. A click is dispatched by its action id to a picker, the camera, the map,
 * a collection or member selection screen, or a call. Results come back through the launchers
 * registered in onCreate, or through the FlowBus and view-model flows collected there. They are
 * built into TUIMessageBean objects and handed to ISendMsg. The router injects the services at
 * construction, and showCallTypeDialog is the Compose state shared between onActionClick and the
 * bar.
 */
package com.prirolix.bis.tuichat.classicui.widget.input.inputmore

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.hjq.toast.Toaster
import com.squareup.moshi.JsonAdapter
import com.prirolix.api.call.CallService
import com.prirolix.api.chat.ChatService
import com.prirolix.bis.chat.R
import com.prirolix.bis.chat.compose.ChatMoreActionBar
import com.prirolix.bis.chat.model.InputMoreAction
import com.prirolix.bis.chat.model.message.NameCardMessage
import com.prirolix.bis.common.datamodel.CollectionInfo
import com.prirolix.bis.common.datamodel.MapLocationInfo
import com.prirolix.bis.common.media.component.camera.CameraActivity
import com.prirolix.bis.timcommon.bean.TUIMessageBean
import com.prirolix.bis.timcommon.edit.IMGEditActivity
import com.prirolix.bis.tuichat.bean.message.CustomNameCardMessage
import com.prirolix.bis.tuichat.classicui.page.TUIBaseChatActivity
import com.prirolix.bis.tuichat.classicui.viewmodel.TuiChatViewModel
import com.prirolix.bis.tuichat.classicui.widget.input.BaseInputFragment
import com.prirolix.bis.tuichat.classicui.widget.input.InputView
import com.prirolix.bis.tuichat.util.ChatMessageBuilder
import com.prirolix.bis.tuichat.util.TUIChatLog
import com.prirolix.lib.base.BaseApp
import com.prirolix.lib.base.bus.FlowBus
import com.prirolix.lib.base.extension.router
import com.prirolix.lib.base.extension.toIntent
import com.prirolix.lib.base.ui.theme.WiseWorldsTheme
import com.prirolix.lib.base.utils.FileUtil
import com.prirolix.lib.base.utils.PictureSelectorUtils
import com.prirolix.api.utils.MoshiUtil
import com.prirolix.lib.im.model.ImUser
import com.luck.picture.lib.config.PictureMimeType
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import java.io.File
import java.io.IOException
import java.lang.reflect.ParameterizedType

/**
 * 更多操作界面
 */
class InputMoreFragmentV1 : BaseInputFragment() {
    companion object {
        private const val TAG = "InputMoreFragmentV1"

        // 最大文件传输限制
        private const val FILE_MAX_SIZE : Int = 100 * 1024 * 1024
    }

    /**
     * Lazy, so the host activity is read only on first use, after the fragment is attached. The
     * cast throws if the host is not a TUIBaseChatActivity, and this view model carries the chat
     * info, action list, call switch and self id.
     */
    private val viewModel: TuiChatViewModel by lazy {
        (requireActivity() as TUIBaseChatActivity).chatViewmodel
    }
    /**
     * Set by the generated injector during init. If the router has no provider it stays null, and
     * the call paths then do nothing or fall back to defaults.
     */
    @JvmField
    @Autowired
    var callService: CallService? = null
    @JvmField
    @Autowired
    var chatService: ChatService? = null
    /**
     * Every send in this class goes through this reference with a safe call, so a message built
     * while it is null is quietly not sent.
     */
    var ISendMsg: InputView? = null

    /**
     * Written by action 3 and by the bar's change callback, and read by the bar as the state
     * remembered in onCreateView, so every write recomposes the dialog.
     */
    val showCallTypeDialog: MutableState<Boolean> = mutableStateOf(false)

    // 定义ActivityResultLauncher
    private lateinit var cameraLauncher: ActivityResultLauncher<Intent>
    private lateinit var locationLauncher: ActivityResultLauncher<Intent>
    private lateinit var pickFileLauncher: ActivityResultLauncher<String>
    private lateinit var selectCollectionLauncher: ActivityResultLauncher<Intent>
    private lateinit var selectMemberLauncher: ActivityResultLauncher<Intent>

    /**
     * Runs at construction, before onCreate, so callService and chatService are already filled
     * when any click or result callback runs.
     */
    init {
        router().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // All launchers are registered here because AndroidX requires registration before the
        // fragment reaches STARTED; registering them later in a click handler would throw.
        super.onCreate(savedInstanceState)
        
        // 初始化相机启动器
        cameraLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                Log.e(TAG, "REQUEST_CODE_CAMERA ===================")
                // Only the data Uri of the result is used, so a RESULT_OK with no data sends
                // nothing.
                val uri = result.data?.data
                if (uri != null) {
                    onCameraCaptureSuccess(uri)
                }
            }
        }
        
        // 初始化位置选择启动器
        locationLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                Log.e(TAG, "REQUEST_CODE_LOCATION ===================")
                // API 34+ uses the typed getter; older releases use the deprecated one with a safe
                // cast, so an extra of another type yields null and nothing is sent.
                val locationInfo = result.data?.let { data ->
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        data.getParcelableExtra("locationInfo", MapLocationInfo::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        data.getParcelableExtra<Parcelable>("locationInfo") as? MapLocationInfo
                    }
                }
                if (locationInfo != null) {
                    val message = ChatMessageBuilder.buildLocationMessage(locationInfo)
                    ISendMsg?.sendMessage(message as TUIMessageBean)
                }
            }
        }
        
        // 初始化文件选择启动器
        pickFileLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
            sendFile(uri)
        }
        
        // 初始化合集选择启动器
        selectCollectionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.let { data ->
                    val collectionList = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        // The list is not sent here: the view model builds messages from it and
                        // emits them on sendCollectionMsg, which the collector below forwards to
                        // ISendMsg.
                        data.getParcelableArrayListExtra("collectionList", CollectionInfo::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        data.getParcelableArrayListExtra<CollectionInfo>("collectionList")
                    }

                    if (collectionList != null) {
                        viewModel.sendCollectionList(collectionList as MutableList<CollectionInfo>)
                    }
                }
            }
        }
        
        // 初始化成员选择启动器
        selectMemberLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Missing extras fall back to an empty id, false for video and an empty user list,
                // and the call service still receives them.
                val id = result.data?.getStringExtra("id") ?: ""
                val isVideo = result.data?.getBooleanExtra("isVideo", false) ?: false
                val userIdList = result.data?.getStringArrayListExtra("userIdList") ?: emptyList()
                
                // The group-call switch is checked again when the member list comes back, since it
                // was last checked before the selection screen opened.
                if (viewModel.enableCall) {
                    callService?.groupCall(BaseApp.application, id, userIdList, isVideo)
                } else {
                    Toaster.show("群通话功能已关闭")
                }
            }
        }
        
        // 初始化监听器
        lifecycleScope.launch {
            // Runs in lifecycleScope until the fragment is destroyed; sendMessage is not
            // suspending, so collectLatest forwards each emitted message in turn.
            viewModel.sendCollectionMsg.collectLatest { data: TUIMessageBean ->
                ISendMsg?.sendMessage(data)
            }
        }

        lifecycleScope.launch {
            // The name card chosen in selectNameCard comes back on the "userInfo" bus key instead
            // of through a launcher, and its nickname, id and avatar become a name-card message.
            FlowBus.autoRemoveCollect<ImUser>("userInfo").collectLatest {
                val message = this@InputMoreFragmentV1.buildNameCardMessage(it.nickName, it.userId, it.faceUrl)
                ISendMsg?.sendMessage(message as TUIMessageBean)
            }
        }
    }

    /**
     * Serializes a NameCard to JSON with Moshi and wraps the text in a custom message. If
     * serialization throws, the stack trace is printed and the builder is still called with the
     * unchanged data. The final cast needs ChatMessageBuilder to return a CustomNameCardMessage
     * for this payload, or it throws ClassCastException.
     */
    private fun buildNameCardMessage(nickname: String, userId: String, avatar: String): CustomNameCardMessage {
        val nameCard = NameCardMessage.NameCard(nickname, avatar, userId)
        var data = ""
        try {
            // NameCardTypeReference subclasses MoshiTypeReference<NameCard>, so its generic
            // superclass is parameterized and the first type argument is the runtime NameCard type
            // the adapter needs.
            val type = NameCardTypeReference().javaClass.genericSuperclass as ParameterizedType
            val adapter: JsonAdapter<NameCardMessage.NameCard> =
                MoshiUtil.moshi.adapter<NameCardMessage.NameCard>(type.actualTypeArguments.first())
                    .indent("")
            data = adapter.toJson(nameCard)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ChatMessageBuilder.buildCustomMessage(data, null, null) as CustomNameCardMessage
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // 使用ComposeView嵌入Compose UI
        val composeView = ComposeView(requireContext())
        composeView.setContent {
            // 在这里设置Compose内容
            WiseWorldsTheme {
                val context = LocalContext.current
                // remember keeps the state object itself, so the call lambda reads chatInfo.value
                // at click time rather than the value at first composition.
                val chatInfo = remember { viewModel.chatInfo }
                val showMainSheet = remember { showCallTypeDialog }
                ChatMoreActionBar(
                    actionList = viewModel.actionList,
                    showCallTypeDialog = showMainSheet.value,
                    onShowCallTypeDialogChanged = { value ->
                        showMainSheet.value = value
                    },
                    onClickCall = { isVideo ->
                        startCall(context, chatInfo.value?.id ?: "", chatInfo.value?.isGroup ?: false, isVideo)
                    },
                    onActionClick = { action ->
                        onActionClick(context, action)
                    }
                )
            }
        }
        return composeView
    }

    /**
     * Maps ids 1 to 7 to album, camera, call dialog, location, file, name card and collection.
     */
    private fun onActionClick(context: Context, action: InputMoreAction) {
        // Ids must match those in viewModel.getActionList(). Any other id does nothing.
        when (action.id) {
            1 -> {
                // 相册
                sendPicture(context)
            }

            2 -> {
                // 拍摄
                startCamera(context)
            }

            3 -> {
                // 通话
                showCallTypeDialog.value = true
            }

            4 -> {
                // 位置：选中的位置经 locationLauncher 发出
                locationLauncher.launch(router().build("/common/map").toIntent(this))
            }

            5 -> {
                // 文件
                startSendFile()
            }

            6 -> {
                // 名片
                selectNameCard()
            }

            7 -> {
                // 合集
                selectCollection()
            }

            else -> {
            }
        }
    }

    private fun sendPicture(context: Context) {
        // pictureSelectorAll suspends until the picker closes, and its results are then sent as
        // one batch. An edit request is sent to IMGEditActivity with the image Uri and a fresh
        // save path under the picker's own request code, so the picker gets the edited image back.
        lifecycleScope.launch {
            val localMedias = PictureSelectorUtils.pictureSelectorAll(
                context,
                9,
                0,
                9,
                0,
                false,
                true,
                onMediaEditInterceptListener = { call, currentMedia, requestCode ->
                    val url =
                        if (PictureMimeType.isContent(currentMedia.availablePath)) Uri.parse(currentMedia.availablePath) else Uri.fromFile(File(currentMedia.availablePath))
                    val savePath = FileUtil.generateImageFilePath()
                    val options = Bundle()
                    options.putParcelable("IMAGE_URI", url)
                    options.putString("IMAGE_SAVE_PATH", savePath)
                    // 显示新的编辑页面
                    // 自定义编辑界面
                    val intent = Intent(call.activity, IMGEditActivity::class.java)
                    intent.putExtra("IMAGE_URI", url) //位图Uri
                    intent.putExtra("IMAGE_SAVE_PATH", savePath) //保存路径
                    call.startActivityForResult(intent, requestCode)
                }
            )

            val uriList = mutableListOf<Uri>()
            localMedias.forEach { media ->
                val srcPath = media.cutPath ?: media.availablePath
                val uri = FileUtil.getUriFromPath(srcPath)
                // Paths that FileUtil cannot turn into a Uri are dropped without a message.
                uri?.let { uriList.add(it) }
            }
            sendPhotoVideoMessage(uriList)
        }
    }

    /**
     * 发送视频和图片消息
     */
    private fun sendPhotoVideoMessage(uriList: List<Uri>) {
        // Each Uri is classified by the mime type of its file name's extension. Entries that fail
        // are skipped, with a toast when a message cannot be built, and the rest go out in a
        // single sendMessages call. For example, "clip.mp4" gives extension "mp4" and mime type
        // "video/mp4", which takes the video branch if FileUtil.isVideo accepts it.
        val messageList = mutableListOf<TUIMessageBean>()
        for(uri in uriList) {
            val uriString: String? = uri.toString()
            if (uriString.isNullOrBlank()) {
                Log.e(TAG, "uri is empty")
                continue
            }

            val path = FileUtil.getPathFromUri(uri)
            var name = FileUtil.getName(path)
            val extension = FileUtil.getFileExtensionFromUrl(name)
            // The type comes only from the extension, not from the file's contents, and an
            // extension that MimeTypeMap does not know gives a null mime type.
            val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)

            if (FileUtil.isImage(mimeType)) {
                val imageMessage = ChatMessageBuilder.buildImageMessage(path)
                if (imageMessage == null) {
                    Toaster.show( R.string.chat_send_failed_file_not_exists)
                    Log.e(TAG, "start send image error data: $uri")
                    continue
                }
                Log.e(TAG, "start send image buildImageMessage success: $imageMessage")
                messageList.add(imageMessage)
            } else if (FileUtil.isVideo(mimeType)) {
                // video

                val videoMessage = buildVideoMessage(path)
                if (videoMessage == null) {
                    Toaster.show(R.string.chat_send_failed_file_not_exists)
                    Log.e(TAG, "start send video error data: $uri")
                    continue
                }

                Log.e(TAG, "start send image buildVideoMessage success: $videoMessage")
                messageList.add(videoMessage)
            } else {
                Log.e(
                    TAG,
                    "Send photo or video failed , invalid mimeType : {$uri.mimeType}"
                )
                continue
            }
        }
        // Runs even when every entry was skipped, so sendMessages can receive an empty list.
        ISendMsg?.sendMessages(messageList)
    }

    /**
     * 构造视频消息
     */
    private fun buildVideoMessage(videoPath: String): TUIMessageBean? {
        // Opens the video, reads its duration and a frame at time 0, and saves that frame to a new
        // image path as the thumbnail. It returns null if there is no frame, the save fails or any
        // exception is thrown, and the finally block releases the retriever on every path.
        val media: MediaMetadataRetriever = MediaMetadataRetriever()
        try {
            media.setDataSource(videoPath)
            val bitmap: Bitmap?
            val snapshotPathName: String
            // The duration is a string in milliseconds; if it is missing or not numeric, 0 is
            // passed to the builder.
            val duration = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            val snapshot = media.getFrameAtTime(0, 1) //缩略图
            if (snapshot == null) {
                TUIChatLog.e(TAG, "buildVideoMessage() bitmap is null")
                return null
            } else {
                snapshotPathName = FileUtil.generateImageFilePath() //保存图片
                val isSaveSuccess =
                    FileUtil.saveBitmap(snapshotPathName, snapshot)
                if (!isSaveSuccess) {
                    TUIChatLog.e(TAG, "build video message, save bitmap failed.")
                    return null
                }
                bitmap = snapshot
            }

            // The width and height sent are those of the thumbnail bitmap, not read from the
            // video's own metadata.
            val width = bitmap.width
            val height = bitmap.height
            return ChatMessageBuilder.buildVideoMessage(
                snapshotPathName, videoPath, width, height,
                duration?.toLongOrNull() ?: 0L
            )
        } catch (e: Exception) {
            TUIChatLog.e(TAG, "MediaMetadataRetriever exception $e")
            return null
        } finally {
            try {
                media.release()
            } catch (e: IOException) {
            }
        }
    }

    /**
     * 拍摄
     */
    private fun startCamera(context: Context) {
        // Both camera and audio permission must be granted; if either is denied the callback does
        // nothing and no message is shown.
        XXPermissions.with(context)
            .permission(Permission.CAMERA)
            .permission(Permission.RECORD_AUDIO)
            .request { _: MutableList<String>, allGranted: Boolean ->
                if (allGranted) {
                    val intent = Intent(requireContext(), CameraActivity::class.java)
                    intent.putExtra("REQUEST_CODE_CAMERA", true)
                    cameraLauncher.launch(intent)
                }
            }
    }

    /**
     * 拍摄成功回调 - 通过Uri转换为路径的方式发送消息
     */
    private fun onCameraCaptureSuccess(uri: Uri) {
        // A captured Uri goes through the same album path as a one-item list, so photos and videos
        // are classified by mime type in the same way.
        val uriList = mutableListOf<Uri>(uri)
        sendPhotoVideoMessage(uriList)
    }

    /**
     * 文件
     */
    private fun startSendFile() {
        // 文件
        pickFileLauncher.launch("*/*")
    }
    
    /**
     * uri is null when the user cancels GetContent. The size check runs before the message is
     * built, with FILE_MAX_SIZE = 100 × 1024 × 1024 = 104,857,600 bytes.
     */
    private fun sendFile(uri: Uri?) {
        if (uri != null) {
            if (FileUtil.isFileSizeExceedsLimit(uri, FILE_MAX_SIZE)) {
                Toaster.show(com.prirolix.lib.im.R.string.WTKitErrorFileTooLarge)
                return
            }

            val fileMessage = ChatMessageBuilder.buildFileMessage(uri)
            if (fileMessage == null) {
                Toaster.show(R.string.chat_send_failed_file_not_exists)
                return
            }
            ISendMsg?.sendMessage(fileMessage)
        }
    }

    /**
     * 名片
     */
    private fun selectNameCard() {
        // Plain navigation with no launcher: the chosen contact comes back through the FlowBus
        // collector registered in onCreate.
        router()
            .build("/message/NameCardSelect")
            .navigation(requireContext())
    }

    /**
     * 合集选择
     */
    private fun selectCollection() {
        val postcard = router().build("/common/collectionSelect")
        val intent = postcard.toIntent(this)
        selectCollectionLauncher.launch(intent)
    }

    /**
     * 通话
     */
    private fun startCall(context: Context, chatId: String, isGroup: Boolean, isVideo: Boolean) {
        // Needs a context that can launch activity results and a non-blank chat id. A group call
        // checks the call switch and opens member selection, whose result selectMemberLauncher
        // places. A single call needs the signed-in user's id and refuses a call to oneself.
        if (context !is ActivityResultCaller) return
        
        if (chatId.isBlank()) return
        // 如果是群聊
        if (isGroup) {
            if (!viewModel.enableCall) {
                Toaster.show("群通话功能已关闭")
                return
            }

            // The member limit falls back to 9 only when no call service was injected.
            val limitCount = callService?.getGroupCallMaxUserCount() ?: 9
            val postcard = router().build("/chat/MemberListForCallActivity")
                .withString("id", chatId)
                .withBoolean("isVideo", isVideo)
                .withInt("limitNumber", limitCount)
                .withStringArrayList("userIdList", arrayListOf(viewModel.selfId))
            val intent = postcard.toIntent(this)
            selectMemberLauncher.launch(intent)
        } else {
            // 单聊
            // 检查接收者是否有效
            if (chatId.isBlank()) return
            // When no signed-in user or id is available, the single call stops without a message.
            val currentUserId = viewModel.userService?.user?.wtId
            if (currentUserId.isNullOrBlank()) return
            if (currentUserId == chatId) {
                Toaster.show("不能和自己通话")
                return
            }
            callService?.singleCall(BaseApp.application, currentUserId, chatId, isVideo)
        }
    }
}

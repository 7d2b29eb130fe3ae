/*
 * Sets or clears the chat background for one user chat or one group. setChatInfo must run first to
 * store the chat id and type. uploadData then reads the chosen image, checks that it is an image,
 * uploads it and saves its URL; setDefaultBg saves an empty URL instead. Either way, a true result
 * tells TUIChatService about the new URI, shows a toast and emits Chat-chatSetChatBGSuccess with
 * the chat id.
 */
package com.prirolix.bis.chat.ui.bg

import android.app.Application
import android.net.Uri
import android.webkit.MimeTypeMap
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.hjq.toast.Toaster
import com.tencent.qcloud.tuicore.TUICore
import com.prirolix.api.account.AccountService
import com.prirolix.bis.chat.R
import com.prirolix.bis.chat.repo.GroupManagerRepo
import com.prirolix.bis.chat.repo.req.EditUserGroupInfoReq
import com.prirolix.bis.common.repo.FileRepo
import com.prirolix.bis.common.vm.BaseBisViewModel
import com.prirolix.lib.base.BaseApp
import com.prirolix.lib.base.bus.FlowBus
import com.prirolix.lib.base.extension.router
import com.prirolix.lib.base.utils.FileUtil
import kotlinx.coroutines.launch

class ChatBgSettingViewModel(app: Application) : BaseBisViewModel(app) {
    /**
     * A value of 1 routes saves through userService; any other value goes to GroupManagerRepo,
     * with id as the group number.
     */
    var type: Int = 1
    var id: String? = null

    @Autowired
    @JvmField
    var userService: AccountService? = null

    /**
     * Fills userService through ARouter while the object is built, so it is set before either save
     * method runs.
     */
    init {
        router().inject(this)
    }

    /**
     * 用户id
     */
    fun setChatInfo(userId: String?, type: Int) {
        this.type = type
        this.id = userId
    }

    fun uploadData(it: Uri?) {
        if (it == null) {
            return
        }
        getIOScope().launch {
            showLoading()
            val path = FileUtil.getPathFromUri(it)
            val fileName = FileUtil.getName(path)
            val extension = FileUtil.getFileExtensionFromUrl(fileName)
            val imageFile = FileUtil.compressPathImage(path, quality = 50)
            val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
            val isImage = FileUtil.isImage(mimeType)
            // A file whose extension maps to no image MIME type ends the job here, clearing the
            // loading state without uploading.
            if (!isImage) {
                dismissLoading()
                return@launch
            }

            val uploadImage = FileRepo.uploadImage(imageFile)
            val imageUrl = uploadImage.url

            val result = if (type != 1) {
                GroupManagerRepo.editUserGroupInfo(
                    EditUserGroupInfoReq(
                        bakcgroundImage = imageUrl,
                        groupNumber = id
                    )
                )
            } else {
                // If userService is null the result is null, so the success block below is
                // skipped; a null id or URL is sent as an empty string.
                userService?.updateChatBg(id ?: "", imageUrl ?: "")
            }
            // The comparison with true makes a null or a false result both count as failure.
            if (result == true) {
                val map = HashMap<String, Any>()
                map["chatId"] = id ?: ""//需要更新的会话ID
                map["chatBackgroundUri"] = imageUrl ?: ""//更新的聊天背景URL
                TUICore.callService(
                    "TUIChatService", "updateDatastoreChatUri", map
                )
                Toaster.show(BaseApp.application.getString(R.string.chat_setting_success))
                // The chat settings page closes, back to the chat with its new background.
                FlowBus.emit("Chat-chatSetChatBGSuccess", id ?: "")
            }
            dismissLoading()
        }
    }

    fun setDefaultBg() {
        getVMScope().launch {
            showLoading()
            // This uses the same routing as uploadData, with the type 1 branch written first; the
            // empty URL clears the background.
            val result = if (type == 1){
                userService?.updateChatBg(id ?: "", "")
            }else{
                GroupManagerRepo.editUserGroupInfo(
                    EditUserGroupInfoReq(
                        bakcgroundImage = "", groupNumber = id
                    )
                )
            }
            if (result == true) {
                val map = HashMap<String, Any>()
                map["chatId"] = id ?: ""//需要更新的会话ID
                map["chatBackgroundUri"] = ""//更新的聊天背景URL
                TUICore.callService(
                    "TUIChatService", "updateDatastoreChatUri", map
                )
                Toaster.show("恢复默认背景成功")
                FlowBus.emit("Chat-chatSetChatBGSuccess", id ?: "")
            }
            dismissLoading()
        }
    }
}

/*
 * Holds the state and actions for a collection item's operations sheet: a Compose-observable flag
 * shows or hides the bottom sheet, and the actions act on a given CollectionInfo. Deletion runs in
 * the view model scope. It hides the sheet, calls the repository, sends a single-item refresh
 * event on FlowBus and then closes the screen. Forwarding first suspends on a conversation picker
 * opened through TUICore. The picker's result becomes a map of conversation id to group flag,
 * which is handed with the item to the forwarding repository.
 */
package com.prirolix.bis.me.ui.collect

import android.app.Application
import android.os.Build
import android.os.Bundle
import androidx.activity.result.ActivityResultCallback
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import com.hjq.toast.Toaster
import com.tencent.qcloud.tuicore.TUICore
import com.prirolix.bis.common.base.BaseBisActivity
import com.prirolix.bis.common.datamodel.CollectionInfo
import com.prirolix.bis.common.ui.contacts.model.SelectData
import com.prirolix.bis.common.vm.BaseBisViewModel
import com.prirolix.bis.me.repo.MeRepo
import com.prirolix.bis.me.repo.TransferForwardMessageRepo
import com.prirolix.bis.me.repo.model.CollectionRefreshBean
import com.prirolix.lib.base.bus.FlowBus
import com.prirolix.lib.http.kt.lib.request.IdsReq
import kotlin.coroutines.resume
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

open class BaseCollectionViewModel(app: Application) : BaseBisViewModel(app) {
    /**
     * Private mutable backing state that callers read through isShowBottom; only this class's
     * methods change it.
     */
    private val _isShowBottom = mutableStateOf(false)
    val isShowBottom: State<Boolean> = _isShowBottom

    open fun showOperatorDialog() {
        _isShowBottom.value = true
    }

    fun exportImage(fileCollectionInfo: CollectionInfo?) {

    }

    /**
     * 删除资料
     */

    fun delete(fileCollectionInfo: CollectionInfo?) {
        getVMScope().launch {
            // A null item ends the coroutine before any loading or request happens.
            val data = fileCollectionInfo ?: return@launch
            // Closes the bottom sheet before the loading indicator appears.
            cancel()
            showLoading()
            MeRepo.delNodes(IdsReq(arrayListOf(data.id)))
            Toaster.show("删除成功")
            // 2: removal of a single item from the collection list
            FlowBus.emit("ME-COLLECTION_LIST_REFRESH_SINGLE", CollectionRefreshBean(2, listOf(data)))
            dismissLoading()
            destroyActivity()
        }
    }

    /**
     * 编辑
     */
    fun edit(fileCollectionInfo: CollectionInfo?) {

    }

    /**
     * 转发
     */
    fun forward(act: BaseBisActivity, fileCollectionInfo: CollectionInfo?) {
        fileCollectionInfo ?: return
        getVMScope().launch {
            // Suspends until the picker returns; a cancelled picker yields an empty map, which is
            // still passed on to the forwarding call.
            val selectConversation = selectConversation(act)

            val isSuccess = TransferForwardMessageRepo.transferListMessage(selectConversation, arrayListOf(fileCollectionInfo))
            if (isSuccess) {
                Toaster.show("发送成功")
            }
        }
    }

    /**
     * 选择会话
     */
    suspend fun selectConversation(activity: BaseBisActivity): HashMap<String, Boolean> {
        return suspendCancellableCoroutine { continuation ->
            val bundle = Bundle()
            bundle.putInt("forward_mode", 0)
            TUICore.startActivityForResult(
                activity,
                "ForwardSelectActivity",
                bundle,
                ActivityResultCallback {
                    val forwardList = it?.data?.let { data ->
                        if (Build.VERSION.SDK_INT >= 34) {
                            data.getParcelableArrayListExtra("forward_select_conversation_key", SelectData::class.java)
                        } else {
                            data.getParcelableArrayListExtra<SelectData>("forward_select_conversation_key")
                        }
                    }
                    // Only the first selection is kept, so a group conversation with id A gives
                    // {A=true}; no result or no selection gives an empty map.
                    val selectConversation = forwardList?.getOrNull(0)?.let { selectData ->
                        hashMapOf(selectData.id to selectData.isGroup)
                    } ?: hashMapOf()
                    continuation.resume(selectConversation)
                })
        }

    }

    /**
     * Delegates to cancel, so a subclass that overrides cancel changes both paths.
     */
    open fun hideOperatorDialog() {
        cancel()
    }

    open fun cancel() {
        _isShowBottom.value = false
    }


}

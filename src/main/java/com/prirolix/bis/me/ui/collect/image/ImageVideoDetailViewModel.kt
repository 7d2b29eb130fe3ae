/*
 * Opens a collected image or video in the chat module's full-screen scanner. Inside vmScope, the
 * collection item is first converted into a chat message through TransferForwardMessageRepo. The
 * message is then passed to ImageVideoScanActivity as an intent extra, and the activity is started
 * from the application context.
 */
package com.prirolix.bis.me.ui.collect.image

import android.app.Application
import android.content.Intent
import com.prirolix.bis.common.datamodel.CollectionInfo
import com.prirolix.bis.me.repo.TransferForwardMessageRepo
import com.prirolix.bis.me.ui.collect.BaseCollectionViewModel
import com.prirolix.bis.tuichat.TUIChatService
import com.prirolix.bis.tuichat.component.imagevideoscan.ImageVideoScanActivity
import java.io.Serializable
import kotlinx.coroutines.launch

class ImageVideoDetailViewModel(app: Application) : BaseCollectionViewModel(app) {


    /**
     * 前往图片视频详情、需要先转换
     */
    fun toImageVideoDetail(collection: CollectionInfo?) {
        // A null item is ignored and nothing is launched.
        if (collection != null) {
            vmScope.launch {
                val message = TransferForwardMessageRepo.getCollectionInfo(collection)
                val intent = Intent(TUIChatService.getAppContext(), ImageVideoScanActivity::class.java)
                // Required because the start comes from the application context, which has no task
                // of its own.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // The cast selects the Serializable overload of putExtra.
                intent.putExtra("open_message_scan", message as Serializable?)
                intent.putExtra("reverseLayout", true)
                TUIChatService.getAppContext().startActivity(intent)
            }
        }
    }
}

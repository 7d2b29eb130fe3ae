/*
 * Click handler that saves the QR graphics layer to an image, shows a success toast and then
 * closes the QR dialog through the view model.
 */
package com.prirolix.bis.account.ui.wttalk.list

import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.layer.GraphicsLayer
import com.hjq.toast.Toaster
import com.prirolix.lib.base.utils.ImageUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class QrSaveClick(private val coroutineScope: CoroutineScope, private val graphicsLayer: GraphicsLayer, private val activity: TalkListActivity) : () -> Unit{
    override fun invoke() {
        // Launched in the coroutine scope because toImageBitmap suspends; the bitmap reflects
        // whatever the layer last recorded, as QrDrawContentBlock does on each draw.
        coroutineScope.launch {
            val toImageBitmap = graphicsLayer.toImageBitmap()
            ImageUtil.saveImage(activity, toImageBitmap.asAndroidBitmap())
            Toaster.show("保存成功")
            activity.talkListViewModel.dismissQrDialog()
        }
    }
}

/*
 * Lets the user pick one image, then uploads it as the background through
 * activity.dynamicViewModel.
 */
package com.prirolix.bis.friends.ui.background

import android.content.Context
import com.prirolix.lib.base.utils.FileUtil
import com.prirolix.lib.base.utils.PictureSelectorUtils

suspend fun DynamicBackgroundMangeActivity.selectAvatarCoroutine(
    context: Context,
    activity: DynamicBackgroundMangeActivity
) {
    val pictureSelectorRoundImager = PictureSelectorUtils.pictureSelectorRoundImager(
        context = context,
        isCrop = false,
        cropWidth = 1.5f,
        cropHeight = 1.0f
    )
    // An empty result means nothing was picked, so no upload starts.
    if (pictureSelectorRoundImager.isEmpty()) {
        return
    }
    // Prefers the cropped path and falls back to availablePath when cutPath is null.
    var path = pictureSelectorRoundImager[0].cutPath
    if (path == null) {
        path = pictureSelectorRoundImager[0].availablePath
    }
    val fileUri = FileUtil.getUriFromPath(path)
    activity.dynamicViewModel.uploadAndSetBackground(fileUri)
}

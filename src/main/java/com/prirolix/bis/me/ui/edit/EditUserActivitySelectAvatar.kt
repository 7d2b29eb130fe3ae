/*
 * Lets the user pick a round-cropped image and sends it to the view model as the new avatar.
 */
package com.prirolix.bis.me.ui.edit

import android.content.Context
import com.prirolix.lib.base.utils.FileUtil
import com.prirolix.lib.base.utils.PictureSelectorUtils

internal suspend fun EditUserActivity.selectAvatar(context: Context) {
    // 使用PictureSelector选择头像
    val localMediaList = PictureSelectorUtils.pictureSelectorRoundImager(context, false)

    // An empty result sends nothing and leaves the avatar as it was.
    if (localMediaList.isNotEmpty()) {
        // 获取选择的图片
        val selectedPath =
            localMediaList[0].cutPath ?: localMediaList[0].availablePath  // 优先使用剪切路径

        // 转换为Uri并更新头像
        val uri = FileUtil.getUriFromPath(selectedPath)

        // Only the first item is used, and its crop path wins whenever it is non-null.
        viewmodel.modifyAvatar(uri)

    }

}

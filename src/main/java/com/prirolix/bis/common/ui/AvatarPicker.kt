/*
 * Shows a 100 dp circular avatar with a 40 dp corner badge and, on tap, asks PictureSelectorUtils
 * for a round-cropped picture. The picked path is only handed to onAvatarSelected, so the image
 * changes once the caller passes it back as avatar. selectAvatar reduces the selector's result
 * list to one path, or to an empty string when the list is empty.
 */
package com.prirolix.bis.common.ui

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.prirolix.bis.common.R
import com.prirolix.lib.base.utils.PictureSelectorUtils
import kotlinx.coroutines.launch

/**
 * 圆形头像选择 Composable。
 * - 未选图片时显示 [defaultAvatar] 占位图
 * - 右下角相机角标，用 Box + align 实现
 * - 点击后通过 PictureSelectorUtils 拉起相机/相册圆图裁剪
 */
@Composable
fun AvatarPicker(
    avatar: String,
    @DrawableRes defaultAvatar: Int = R.drawable.common_ic_choose_avatar_default,
    showCamera: Boolean = false,
    onAvatarSelected: (String) -> Unit
) {
    // This scope is cancelled when AvatarPicker leaves composition, which also cancels any
    // selection still running.
    val scope = rememberCoroutineScope()
    val context = LocalContext.current

    Box(
        modifier = Modifier.clickable {
            scope.launch {
                val path = selectAvatar(context, showCamera)
                onAvatarSelected(path)
            }
        }
    ) {
        // An empty avatar loads the drawable resource id instead, so an empty result that is
        // passed back shows the default image.
        AsyncImage(
            model = avatar.ifEmpty { defaultAvatar },
            contentDescription = "avatar",
            modifier = Modifier
                .size(100.dp)
                .clip(CircleShape),
            placeholder = painterResource(defaultAvatar),
            error = painterResource(defaultAvatar)
        )
        // The badge is drawn after the AsyncImage, so it overlays it, and it is shown whatever
        // showCamera is.
        Image(
            painter = painterResource(R.drawable.common_ic_choose_avatar_camera),
            contentDescription = "avatar",
            modifier = Modifier
                .size(40.dp)
                .align(Alignment.BottomEnd)
        )
    }
}

private suspend fun selectAvatar(context: Context, showCamera: Boolean): String {
    val list = PictureSelectorUtils.pictureSelectorRoundImager(context, false, showCamera)
    return if (list.isNotEmpty()) {
        // Only the first result is used; its cropped path wins, and availablePath is used when
        // cutPath is null.
        list[0].cutPath ?: list[0].availablePath!!
    } else {
        ""
    }
}

@Preview(showBackground = true, name = "AvatarPicker / 默认占位")
@Composable
private fun PreviewAvatarPicker() {
    AvatarPicker(avatar = "", onAvatarSelected = {})
}

/*
 * Draws an emoji picker page: a scrolling grid of one face group's images with a fixed delete/send
 * bar laid over its bottom-right corner. Taps on an emoji, the delete button or the send button go
 * straight to the caller's callbacks, and the composable keeps no state of its own. The grid's
 * extra bottom padding and the bar's empty click handler keep the two layers from getting in each
 * other's way.
 */
package com.prirolix.bis.common.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.prirolix.bis.common.R
import com.prirolix.bis.common.utils.ColorUtils
import com.prirolix.bis.timcommon.component.face.Emoji
import com.prirolix.bis.timcommon.component.face.FaceGroup
import com.prirolix.lib.base.ui.theme.btnEnableText
import com.prirolix.lib.base.ui.theme.secondaryBg

/**
 * 默认emoji样式的网格，右下角带删除和发送按钮。
 */
@Composable
fun DefaultEmojiGrid(
    faceGroup: FaceGroup,
    onClickEmoji: (Emoji) -> Unit,
    onDeleteEmoji: () -> Unit,
    onClickSend: () -> Unit,
    actionBackGround: Color,
    modifier: Modifier = Modifier
) {
    // The action Row is declared after the grid inside this Box, so it is drawn on top of the grid
    // rather than beside it.
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        // Faces are read again on each recomposition. Items are keyed by faceKey, so every key
        // must be unique within this list or the lazy grid fails.
        val faces = faceGroup.getFaces()
        // The column count comes from the group; GridCells.Fixed needs a count above zero. The
        // 52dp bottom padding is more than the bar's 50dp height, so the last row can scroll clear
        // of the bar.
        LazyVerticalGrid(
            columns = GridCells.Fixed(faceGroup.pageColumnCount),
            modifier = Modifier.fillMaxSize(),
            // 底部留出空间给操作按钮
            contentPadding = PaddingValues(9.dp, 12.dp, 12.dp, 52.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalArrangement = Arrangement.spacedBy(14.dp)
        ) {
            // A face that is not an Emoji still takes up a cell but draws nothing, leaving an
            // empty slot.
            items(
                faces,
                key = { it.faceKey },
            ) { faceEntity ->
                if (faceEntity is Emoji) {
                    // The icon is turned into an ImageBitmap each time this item is composed.
                    // FillWidth scales it to the cell width.
                    Image(
                        bitmap = faceEntity.icon.asImageBitmap(),
                        contentDescription = "Emoji",
                        modifier = Modifier
                            .clickable { onClickEmoji(faceEntity) },
                        contentScale = ContentScale.FillWidth
                    )
                }

            }
        }
        // The two 52dp buttons plus 12dp of padding on each side use 128dp of the 140dp width.
        // SpaceBetween puts the remaining 12dp between the buttons.
        Row(
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .width(140.dp)
                .height(50.dp)
                .background(actionBackGround)
                // 拦截点击，避免穿透到下方的网格
                .clickable { }
                .padding(horizontal = 12.dp, vertical = 0.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // 删除按钮
            Box(
                modifier = Modifier
                    .size(52.dp, 30.dp)
                    .background(
                        MaterialTheme.colorScheme.secondaryBg,
                        RoundedCornerShape(6.dp)
                    )
                    .clickable { onDeleteEmoji() },
                contentAlignment = Alignment.Center
            ) {
                // The 26dp icon sits centred in the 52x30dp rounded box.
                Image(
                    painter = painterResource(id = R.drawable.chat_ic_emoji_delete),
                    contentDescription = "deleteEmoji",
                    modifier = Modifier.size(26.dp)
                )
            }

            // 发送按钮
            Box(
                modifier = Modifier
                    .size(52.dp, 30.dp)
                    .background(ColorUtils.commonBtnBg, RoundedCornerShape(6.dp))
                    .clickable { onClickSend() },
                contentAlignment = Alignment.Center
            ) {
                // The label colour comes from the theme's btnEnableText, but the box background
                // comes from ColorUtils.commonBtnBg, so changing one does not change the other.
                Text(
                    text = "发送",
                    color = MaterialTheme.colorScheme.btnEnableText,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
    }
}

/*
 * Builds a bottom menu with two delete options and a cancel row inside BottomMenuDialog. Each
 * delete row reports its choice through confim and then closes through dis. The cancel row only
 * calls dis, so confim is never invoked for it, and dis is also passed to the dialog as
 * callbackHide.
 */
package com.prirolix.bis.message.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.prirolix.bis.common.ui.BottomMenuDialog
import com.prirolix.bis.common.utils.debounceClickable
import com.prirolix.lib.base.ui.theme.divE4
import com.prirolix.lib.base.ui.theme.error
import com.prirolix.lib.base.ui.theme.inputBg
import com.prirolix.lib.base.ui.theme.primary

/**
 * 删除会话的底部菜单：只删除会话，或删除会话并清空聊天记录。
 * 选择任一项后关闭；confim 的参数为是否清空聊天记录。
 */
@Composable
fun DelConversationComposeDialog(
    show: Boolean,
    dis: () -> Unit,
    confim: (isDeleteMessage: Boolean) -> Unit,
) {
    BottomMenuDialog(
        isShow = show,
        content = {
            Column {
                // confim runs before dis, so any work started by the choice begins before the
                // dismiss callback runs.
                DelMenuItem("删除会话") {
                    confim(false)
                    dis()
                }
                Spacer(
                    Modifier
                        .fillMaxWidth()
                        .height(0.5.dp)
                        .background(MaterialTheme.colorScheme.divE4)
                )
                DelMenuItem("删除会话并清空聊天记录") {
                    confim(true)
                    dis()
                }
                // A thicker 8 dp band in the input background colour separates the cancel row from
                // the delete options, unlike the 0.5 dp line between the two options.
                Spacer(
                    Modifier
                        .fillMaxWidth()
                        .height(8.dp)
                        .background(MaterialTheme.colorScheme.inputBg)
                )
                DelMenuItem("取消", isCancel = true) {
                    dis()
                }
            }
        },
        callbackHide = dis
    )
}

/**
 * A full-width 56 dp tap row; the cancel row uses the primary text style and the delete rows use
 * the error style.
 */
@Composable
private fun DelMenuItem(text: String, isCancel: Boolean = false, onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .debounceClickable { onClick() },
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            style = if (isCancel) MaterialTheme.typography.primary else MaterialTheme.typography.error
        )
    }
}

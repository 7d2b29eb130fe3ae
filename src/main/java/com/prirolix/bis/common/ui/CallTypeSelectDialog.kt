/*
 * Shows a bottom menu offering an audio call, a video call or cancel. CallTypeSelectDialog passes
 * the show flag and a content column to BottomMenuDialog, mapping the audio row to
 * onClickCall(false) and the video row to onClickCall(true). In SelectCallTypeColumn each row runs
 * its action and then onDismiss, so the caller's onDismiss fires after either choice as well as on
 * cancel.
 */
package com.prirolix.bis.common.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.prirolix.bis.common.utils.debounceClickable
import com.prirolix.lib.base.ui.theme.getDivE6
import com.prirolix.lib.base.ui.theme.getPrimary

@Composable
fun CallTypeSelectDialog(show: Boolean, onDismiss: () -> Unit, onClickCall: (isVideoCall: Boolean) -> Unit) {
    // A hide reported by BottomMenuDialog through callbackHide goes to the same onDismiss that the
    // rows use.
    BottomMenuDialog(show, {
        SelectCallTypeColumn(
            onClickAudioCall = { onClickCall(false) },
            onCLickVideoCall = { onClickCall(true) },
            onDismiss = { onDismiss() }
        )
    }, callbackHide = { onDismiss() })
}

@Composable
private fun SelectCallTypeColumn(
    onClickAudioCall: () -> Unit,
    onCLickVideoCall: () -> Unit,
    onDismiss: () -> Unit
) {
    Column {
        // Only the top corners are rounded, so the audio and video rows, joined by the thin
        // divider, form one card with rounded ends.
        Box(
            Modifier
                .fillMaxWidth()
                .height(56.dp)
                .background(
                    MaterialTheme.colorScheme.primaryContainer,
                    shape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)
                )
                .debounceClickable {
                    // The choice is delivered before the dismiss callback runs.
                    onClickAudioCall()
                    onDismiss()
                },
            contentAlignment = Alignment.Center
        ) {
            Text("音频通话", style = MaterialTheme.typography.getPrimary())
        }
        HorizontalDivider(thickness = 0.5.dp, color = MaterialTheme.colorScheme.getDivE6())

        Box(
            Modifier
                .fillMaxWidth()
                .height(56.dp)
                .background(
                    MaterialTheme.colorScheme.primaryContainer,
                    shape = RoundedCornerShape(bottomStart = 12.dp, bottomEnd = 12.dp)
                )
                .debounceClickable {
                    onCLickVideoCall()
                    onDismiss()
                },
            contentAlignment = Alignment.Center
        ) {
            Text("视频通话", style = MaterialTheme.typography.getPrimary())
        }

        // Color.Unspecified makes this 8 dp divider a gap that separates the cancel row from the
        // call choices.
        HorizontalDivider(thickness = 8.dp, color = Color.Unspecified)

        Box(
            Modifier
                .fillMaxWidth()
                .height(56.dp)
                .background(MaterialTheme.colorScheme.primaryContainer, shape = RoundedCornerShape(12.dp))
                .debounceClickable {
                    // Cancel only dismisses and never invokes onClickCall.
                    onDismiss()
                },
            contentAlignment = Alignment.Center
        ) {
            Text("取消", style = MaterialTheme.typography.getPrimary())
        }
    }
}

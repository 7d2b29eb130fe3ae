package com.prirolix.bis.message.ui.forwardchat

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.prirolix.bis.common.ui.InputText
import com.prirolix.bis.common.utils.debounceClickable
import com.prirolix.bis.message.repo.model.ForwardDialogInfo
import com.prirolix.lib.base.ui.theme.TEXT_BBBBBBBB
import com.prirolix.lib.base.ui.theme.btnEnableBg
import com.prirolix.lib.base.ui.theme.btnEnableText
import com.prirolix.lib.base.ui.theme.btnText
import com.prirolix.lib.base.ui.theme.lightBg
import com.prirolix.lib.base.ui.theme.primary
import com.prirolix.lib.base.ui.theme.secondaryBg
import com.prirolix.lib.base.ui.theme.subtitleText
import com.prirolix.lib.base.ui.theme.title

/**
 * [ForwardSelectFriendActivity] 中转发弹框的内容布局（标题、接收人列表、留言、取消/发送按钮）。
 */
@Composable
internal fun ForwardDialogContent(
    showMessageDesc: Boolean,
    messagesDesc: String,
    forwardDialogInfo: ForwardDialogInfo,
    leaveMessageState: MutableState<String>,
    onDismiss: () -> Unit,
    onSend: (ForwardDialogInfo) -> Unit,
) {
    // The background is applied before the padding, so the rounded 12dp background covers the
    // padded area and the content sits inside it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.lightBg, RoundedCornerShape(12.dp))
            .padding(start = 16.dp, top = 22.dp, end = 16.dp, bottom = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text("发送给", style = MaterialTheme.typography.title)

        // The top padding comes before the height, so the 44dp goes to the row itself. The
        // horizontal padding comes after, so it insets the items within that 44dp strip.
        LazyRow(
            modifier = Modifier
                .padding(top = 26.dp)
                .fillMaxWidth()
                .height(44.dp)
                .padding(horizontal = 6.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            forwardDialogItems(forwardDialogInfo)
        }

        // When hidden, no message can be typed, but the same state is still handed to the send
        // click below.
        if (showMessageDesc) {
            Text(
                modifier = Modifier.padding(top = 16.dp),
                text = messagesDesc,
                color = MaterialTheme.colorScheme.subtitleText,
                style = MaterialTheme.typography.bodyLarge,
            )
            // Unkeyed remember keeps one lambda across recompositions. It stays bound to the state
            // object passed at first composition.
            InputText(
                modifier = Modifier.padding(top = 16.dp),
                value = leaveMessageState.value,
                onValueChange = remember { { leaveMessageState.value = it } },
                placeholder = "给朋友留言",
                backgroundColor = MaterialTheme.colorScheme.secondaryBg,
            )
        }

        Row(
            modifier = Modifier
                .padding(top = 20.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(
                modifier = Modifier
                    .height(48.dp)
                    .weight(1f)
                    .background(MaterialTheme.colorScheme.lightBg, RoundedCornerShape(9.dp))
                    .border(
                        0.5.dp,
                        TEXT_BBBBBBBB,
                        RoundedCornerShape(9.dp),
                    )
                    .debounceClickable(onClick = remember(onDismiss) { { onDismiss() } }),
                contentAlignment = Alignment.Center,
            ) {
                Text("取消", style = MaterialTheme.typography.primary)
            }

            // Both buttons use weight(1f), so they split the width left after the 16dp gap
            // equally.
            Box(
                modifier = Modifier
                    .height(48.dp)
                    .weight(1f)
                    .background(MaterialTheme.colorScheme.btnEnableBg, RoundedCornerShape(9.dp))
                    .debounceClickable(
                        onClick = sendClick(
                            onSend = onSend,
                            info = forwardDialogInfo,
                            leaveMessageSt = leaveMessageState,
                        )
                    ),
                contentAlignment = Alignment.Center,
            ) {
                // The explicit fontSize takes precedence over the size in btnText.
                Text(
                    "发送",
                    color = MaterialTheme.colorScheme.btnEnableText,
                    fontSize = 16.sp,
                    style = MaterialTheme.typography.btnText,
                )
            }
        }
    }
}

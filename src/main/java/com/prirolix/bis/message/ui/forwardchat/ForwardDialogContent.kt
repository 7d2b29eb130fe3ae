/*
 * Renders the body of a forward-message dialog: a "Send to" title, a horizontal strip of target
 * entries, an optional message preview with a note field, and Cancel and Send buttons. The note
 * text lives in the caller's leaveMessageContent state. The input field writes to that state on
 * every edit, and the Send button reads it only when clicked. Send passes a copy of
 * forwardDialogInfo with leaveMessage filled in, while Cancel only calls onDismiss and leaves the
 * state as it is.
 */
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
 * The caller owns leaveMessageContent, so the typed note persists across recompositions of this
 * function and the caller can read or reset it directly.
 */
@Composable
internal fun ForwardDialogContent(
    showMessageDesc: Boolean,
    messagesDesc: String,
    forwardDialogInfo: ForwardDialogInfo,
    leaveMessageContent: MutableState<String>,
    onDismiss: () -> Unit,
    onSend: (ForwardDialogInfo) -> Unit,
) {
    // The outer padding is uneven on purpose: 22dp at the top spaces out the title, and 16dp
    // applies on the other three sides.
    Column(
        modifier = Modifier.fillMaxWidth()
            .background(MaterialTheme.colorScheme.lightBg, RoundedCornerShape(12.dp))
            .padding(start = 16.dp, top = 22.dp, end = 16.dp, bottom = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(text = "发送给", style = MaterialTheme.typography.title)
        // Modifier order matters here: the 26dp top padding comes before height(44.dp), so the
        // strip takes 70dp in total, with 44dp for the items. The inner 6dp horizontal padding
        // then insets the items from both edges.
        LazyRow(
            modifier = Modifier
                .padding(top = 26.dp)
                .fillMaxWidth()
                .height(44.dp)
                .padding(horizontal = 6.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // One avatar per target, keyed by id; ids must be unique, since Compose rejects
            // duplicate keys in a lazy list.
            ForwardDialogTargetItems(forwardDialogInfo).invoke(this)
        }
        // When showMessageDesc is false, neither the preview nor the note field is shown. Send
        // still copies leaveMessageContent.value, though, so any text already held in that state
        // is still sent.
        if (showMessageDesc) {
            Text(
                text = messagesDesc,
                modifier = Modifier
                    .padding(top = 16.dp),
                color = MaterialTheme.colorScheme.subtitleText,
                style = MaterialTheme.typography.bodyLarge,
            )
            // This is a controlled field: each edit replaces the shared state's value, and that
            // change recomposes the field with the new text.
            InputText(
                leaveMessageContent.value,
                { leaveMessageContent.value = it },
                "给朋友留言",
                Modifier.padding(top = 16.dp),
                background = MaterialTheme.colorScheme.secondaryBg
            )
        }
        // Both buttons have weight 1f, so after the 16dp gap they split the row's remaining width
        // equally.
        Row(
            modifier = Modifier
                .padding(top = 20.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier
                    .weight(1f)
                    .height(48.dp)
                    .background(
                        color = MaterialTheme.colorScheme.lightBg,
                        shape = RoundedCornerShape(9.dp)
                    )
                    .border(
                        0.5.dp,
                        TEXT_BBBBBBBB,
                        shape = RoundedCornerShape(9.dp)
                    )
                    .debounceClickable {
                        // Cancel only signals dismissal and does not clear the note state.
                        onDismiss.invoke()
                    },
                contentAlignment = Alignment.Center
            ) {
                Text(text = "取消", style = MaterialTheme.typography.primary)
            }
            Box(
                modifier = Modifier
                    .weight(1f)
                    .height(48.dp)
                    .background(
                        color = MaterialTheme.colorScheme.btnEnableBg,
                        shape = RoundedCornerShape(9.dp)
                    )
                    .debounceClickable {
                        // The copy is built at click time, so it carries the note exactly as typed
                        // at that moment, and forwardDialogInfo itself stays unchanged.
                        onSend(forwardDialogInfo.copy(leaveMessage = leaveMessageContent.value))
                    },
                contentAlignment = Alignment.Center
            ) {
                // The explicit 16.sp fontSize takes precedence over the font size defined in the
                // btnText style.
                Text(
                    text = "发送",
                    color = MaterialTheme.colorScheme.btnEnableText,
                    fontSize = 16.sp,
                    style = MaterialTheme.typography.btnText,
                )
            }
        }
    }
}

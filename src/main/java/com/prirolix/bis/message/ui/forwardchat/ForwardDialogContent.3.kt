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
import com.prirolix.lib.base.ui.theme.btnEnableBg
import com.prirolix.lib.base.ui.theme.btnEnableText
import com.prirolix.lib.base.ui.theme.btnText
import com.prirolix.lib.base.ui.theme.lightBg
import com.prirolix.lib.base.ui.theme.primary
import com.prirolix.lib.base.ui.theme.secondaryBg
import com.prirolix.lib.base.ui.theme.subtitleText
import com.prirolix.lib.base.ui.theme.TEXT_BBBBBBBB
import com.prirolix.lib.base.ui.theme.title

/**
 * Body of the forward dialog. The caller owns leaveMessageContent, so typed text lives in the
 * caller's state and outlasts this composable.
 */
@Composable
fun ForwardDialogContent(
    showMessageDesc: Boolean,
    messagesDesc: String,
    forwardDialogInfo: ForwardDialogInfo,
    leaveMessageContent: MutableState<String>,
    onDismiss: () -> Unit,
    onSend: (ForwardDialogInfo) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.lightBg, RoundedCornerShape(12.dp))
            .padding(start = 16.dp, top = 22.dp, end = 16.dp, bottom = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text("发送给", style = MaterialTheme.typography.title)
        // The top padding comes before height, so the 26dp gap sits above the 44dp row. The
        // horizontal padding comes after height, so it insets the items without changing the row
        // height.
        LazyRow(
            modifier = Modifier
                .padding(top = 26.dp)
                .fillMaxWidth()
                .height(44.dp)
                .padding(horizontal = 6.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // forwardDialogItems returns a lambda on the row's list scope, and it is invoked with
            // this LazyRow's scope as receiver to add the target items.
            forwardDialogItems(forwardDialogInfo).invoke(this)
        }
        // When this is false, both the description and the message field are left out. Nothing
        // here clears leaveMessageContent, so earlier text stays in it.
        if (showMessageDesc) {
            Text(
                text = messagesDesc,
                color = MaterialTheme.colorScheme.subtitleText,
                modifier = Modifier.padding(top = 16.dp),
                style = MaterialTheme.typography.bodyLarge
            )
            InputText(
                text = leaveMessageContent.value,
                onValueChange = { leaveMessageContent.value = it },
                hint = "给朋友留言",
                containerColor = MaterialTheme.colorScheme.secondaryBg,
                modifier = Modifier.padding(top = 16.dp)
            )
        }
        Row(
            modifier = Modifier
                .padding(top = 20.dp)
                .fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Both buttons use weight 1, so they share the width equally after the 16dp gap. The
            // cancel button has the same background as the dialog, so only its border outlines it.
            Box(
                modifier = Modifier
                    .height(48.dp)
                    .weight(1f)
                    .background(MaterialTheme.colorScheme.lightBg, RoundedCornerShape(9.dp))
                    .border(0.5.dp, TEXT_BBBBBBBB, RoundedCornerShape(9.dp))
                    .debounceClickable { onDismiss() },
                contentAlignment = Alignment.Center
            ) {
                Text("取消", style = MaterialTheme.typography.primary)
            }
            Box(
                modifier = Modifier
                    .height(48.dp)
                    .weight(1f)
                    .background(MaterialTheme.colorScheme.btnEnableBg, RoundedCornerShape(9.dp))
                    .debounceClickable(onClick = forwardDialogSendClick(onSend, forwardDialogInfo, leaveMessageContent)),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    "发送",
                    color = MaterialTheme.colorScheme.btnEnableText,
                    fontSize = 16.sp,
                    style = MaterialTheme.typography.btnText
                )
            }
        }
    }
}

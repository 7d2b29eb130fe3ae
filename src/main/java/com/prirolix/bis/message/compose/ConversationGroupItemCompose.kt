/*
 * Draws one group tab as a column: a row with the name and an optional red unread badge, and below
 * it a 4 dp dot. Selection state, name and count all come from the caller, so the tab holds no
 * state of its own and only reports taps through onClick.
 */
package com.prirolix.bis.message.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.prirolix.bis.common.utils.debounceClickable
import com.prirolix.bis.message.theme.conversationGroupSelectText
import com.prirolix.bis.message.theme.conversationSelectColor
import com.prirolix.bis.message.theme.conversationUnSelectBg
import com.prirolix.lib.base.ui.theme.messagePlugText
import com.prirolix.lib.base.ui.theme.primary

/**
 * 消息页顶部的一个会话分组标签：分组名和未读数，选中的分组名高亮并在下方显示圆点。
 */
@Composable
fun ConversationGroupItemCompose(
    modifier: Modifier,
    text: String,
    unReadCount: Int,
    isSelect: Boolean,
    onClick: () -> Unit,
) {
    // Modifier order matters here. clip comes before background so the fill gets the 9 dp rounded
    // corners, and the click handler sits before padding so the whole padded tab reacts to taps,
    // not just the text.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(9.dp))
            .background(if (isSelect) MaterialTheme.colorScheme.primaryContainer else MaterialTheme.colorScheme.conversationUnSelectBg)
            .debounceClickable(debounceTime = 300L) { onClick() }
            .padding(horizontal = 12.dp, vertical = 6.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = text,
                style = if (isSelect) MaterialTheme.typography.conversationGroupSelectText
                else MaterialTheme.typography.primary.copy(fontSize = 14.sp)
            )
            // 未读数超过 99 显示 99+
            if (unReadCount > 0) {
                // A count of zero or below shows no badge at all. The badge is 16 dp high and 16
                // to 40 dp wide, so a single digit fits a circle while longer text such as 99+
                // stretches it into a pill.
                Box(
                    modifier = Modifier
                        .padding(start = 4.dp)
                        .height(16.dp)
                        .widthIn(16.dp, 40.dp)
                        .clip(CircleShape)
                        .background(MaterialTheme.colorScheme.error)
                        .padding(horizontal = 4.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = if (unReadCount > 99) "99+" else unReadCount.toString(),
                        style = MaterialTheme.typography.messagePlugText.copy(fontSize = 11.sp)
                    )
                }
            }
        }
        // The dot is always laid out and only turns transparent when the tab is unselected, so the
        // tab keeps the same height whether or not it is selected.
        Box(
            modifier = Modifier
                .padding(top = 2.dp)
                .size(4.dp)
                .clip(CircleShape)
                .background(if (isSelect) MaterialTheme.colorScheme.conversationSelectColor else Color.Transparent)
        )
    }
}

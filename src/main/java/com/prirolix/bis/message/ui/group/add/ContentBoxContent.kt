/*
 * Lays out the new-group screen in Compose as a column of a single-line name input, a heading and
 * a rounded lazy list of the given conversations. The input shows the current nameState value, and
 * its edits are passed to ContentBoxInputChange built from the activity. The list content comes
 * from ContentBoxLazyList, built from the same conversation list and activity.
 */
package com.prirolix.bis.message.ui.group.add

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.prirolix.bis.common.ui.InputText
import com.prirolix.bis.message.R
import com.prirolix.bis.message.theme.conversationGroupTitle

/**
 * 新建分组页的内容：分组名输入框和所选会话列表
 */
internal class ContentBoxContent(
    private val nameState: State<String>,
    private val activity: ConversationGroupAddActivity,
    private val list: List<UIConversationData>
) {
    @Composable
    operator fun invoke() {
        // Padding is 12dp on each side and 8dp on top, with none at the bottom.
        Column(
            modifier = Modifier
                .padding(start = 12.dp, top = 8.dp, end = 12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Reading nameState.value here subscribes this composition, so a change to the state
            // redraws the field.
            InputText(
                text = nameState.value,
                setText = ContentBoxInputChange(activity),
                tips = stringResource(R.string.message_create_group_tips),
                singleLine = true,
                background = MaterialTheme.colorScheme.primaryContainer,
            )
            // The heading has a fixed 38dp height and spans the full width.
            Text(
                text = stringResource(R.string.message_create_include),
                modifier = Modifier
                    .padding(start = 16.dp, top = 20.dp)
                    .height(38.dp)
                    .fillMaxWidth(),
                style = MaterialTheme.typography.conversationGroupTitle
            )
            // Clip comes before background so the fill follows the 12dp rounded corners; in the
            // reverse order the corners would be painted square.
            LazyColumn(
                modifier = Modifier
                    .clip(RoundedCornerShape(12.dp))
                    .background(MaterialTheme.colorScheme.primaryContainer),
                content = ContentBoxLazyList(list, activity),
            )
        }
    }
}

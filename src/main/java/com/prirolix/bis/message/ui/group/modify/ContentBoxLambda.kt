/*
 * Draws the body of the group-editing screen: a text field bound to the group name, a section
 * heading, and a rounded list of conversations. The name comes from a Compose State, so the field
 * follows changes to that state. Edits are passed to a ContentBoxInputChange built around the
 * activity. The list rows come from ContentBoxConversationList, which receives the same
 * conversation list and activity.
 */
package com.prirolix.bis.message.ui.group.modify

import androidx.compose.foundation.background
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.prirolix.bis.common.ui.InputText1
import com.prirolix.bis.message.R
import com.prirolix.bis.message.theme.conversationGroupTitle
import com.prirolix.bis.message.ui.group.add.UIConversationData

class ContentBoxLambda(
    private val name: State<String>,
    private val activity: ModifyGroupAddActivity,
    private val list: List<UIConversationData>,
) {
    @Composable
    operator fun invoke(
    ) {
        // Padding is 12 dp at the start and end, 8 dp at the top and 0 dp at the bottom, so no
        // space is added below the list.
        Column(modifier = Modifier.padding(12.dp, 8.dp, 12.dp, 0.dp)) {

            // Reading name.value during composition makes this block recompose whenever the name
            // state changes.
            InputText1(
                name.value,
                ContentBoxInputChange(activity),
                stringResource(R.string.message_create_group_tips),
                background = MaterialTheme.colorScheme.primaryContainer
            )

            Text(
                text = stringResource(R.string.message_create_include),
                modifier = Modifier
                    .padding(16.dp, 20.dp, 0.dp, 0.dp)
                    .height(38.dp)
                    .fillMaxWidth(),
                style = MaterialTheme.typography.conversationGroupTitle
            )

            // The clip comes before the background so that the fill is drawn inside the 12 dp
            // rounded corners. Swapping the two would paint square corners.
            LazyColumn(
                modifier = Modifier
                    .clip(RoundedCornerShape(12.dp))
                    .background(MaterialTheme.colorScheme.primaryContainer),
                content = ContentBoxConversationList(list, activity)
            )
        }
    }
}

/*
 * Implemented as a (LazyListScope) -> Unit object for the edit screen of an existing group. It
 * holds the list snapshot and the ModifyGroupAddActivity and keeps no other state. The add row
 * comes first and is present even for an empty list. It is followed by one keyed, animated row per
 * entry. Both the picker action and the delete action go through activity.modifyViewModel.
 */
package com.prirolix.bis.message.ui.group.modify

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.prirolix.bis.common.utils.debounceClickable
import com.prirolix.bis.message.R
import com.prirolix.bis.message.ui.group.add.UIConversationData
import com.prirolix.lib.base.ui.theme.lightPrimary
import com.prirolix.lib.base.ui.theme.primary

/**
 * Rows of the group's conversation list: an "add conversation" row that opens the picker, then one
 * row per selected conversation whose minus icon removes it from the group.
 */
internal class ContentBoxConversationList(
    private val list: List<UIConversationData>,
    private val activity: ModifyGroupAddActivity,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // The constant key pins the add row's identity, so it stays first and is not recreated
        // when entries below it change.
        scope.item(key = "conversation_item_add") {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp)
                    .debounceClickable { activity.modifyViewModel.toAddConversationPage() },
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Spacer(modifier = Modifier.width(16.dp))
                Image(
                    painterResource(R.drawable.message_conversation_add),
                    "",
                    modifier = Modifier
                        .padding(end = 8.dp)
                        .size(20.dp)
                )
                Text(
                    text = stringResource(R.string.message_conversation_add_item),
                    style = MaterialTheme.typography.primary.copy(color = lightPrimary)
                )
            }
        }
        // Keys come from conversationId. A lazy list rejects duplicate keys with an exception, so
        // each conversation may appear in the list only once.
        scope.items(list.size, key = { "conversation_item_${list[it].conversationId}" }) {
            val item = list[it]
            // animateItem needs the stable keys above, so a row removed through its minus icon
            // animates out instead of the whole list jumping.
            Box(
                modifier = Modifier
                    .animateItem()
                    .fillMaxWidth()
            ) {
                with(activity) {
                    // The delete callback captures the item itself rather than its index, so the
                    // correct entry is removed even after the list has shifted.
                    ConversationContentItem(item, ConversationContentItemOnClick {
                        modifyViewModel.deleteConversation(item)
                    })
                    DivLine()
                }
            }
        }
    }
}

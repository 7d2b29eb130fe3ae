/*
 * Holds fixed composable content for the conversation group screen, so each piece is created once
 * and reused on every recomposition. Two of the values are header rows that only work inside a
 * lazy list item, because they need its item scope. Three values draw delete, edit and add
 * drawables, and one renders a conversation item with fixed arguments. No state is shared between
 * them.
 */
package com.prirolix.bis.message.ui.group.manager

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.prirolix.bis.message.R
import com.prirolix.bis.message.theme.getConversationGroupTitle
import com.prirolix.lib.base.ui.theme.getLightBg

// Shared composable content used by the conversation group screen. Named apart from the
// ComposableSingletons class the Compose compiler generates for ConversationGroupActivity.kt.
object ConversationGroupActivitySingletons {

    /**
     * Header row for the shown groups. Because the padding comes last, it sits inside the 38dp
     * light band: the text gets 8dp from the top and 28dp from the start, leaving 30dp of height
     * for the text.
     */
    internal val lambda_1: @Composable LazyItemScope.() -> Unit =
        {
            Text(
                text = stringResource(R.string.message_show_group_title),
                modifier = Modifier
                    .animateItem()
                    .height(38.dp)
                    .fillMaxWidth()
                    .background(getLightBg(MaterialTheme.colorScheme))
                    .padding(start = 28.dp, top = 8.dp),
                style = MaterialTheme.typography.getConversationGroupTitle()
            )
        }


    /**
     * Header row for the hidden groups. Here the padding comes first, so it sits outside the band:
     * the row takes 58dp of height (20 plus 38), and the background fills only the lower 38dp,
     * starting 28dp in from the start edge.
     */
    internal val lambda_2: @Composable LazyItemScope.() -> Unit =
        {
            Text(
                text = stringResource(R.string.message_group_hide_title),
                modifier = Modifier
                    .padding(start = 28.dp, top = 20.dp)
                    .animateItem()
                    .height(38.dp)
                    .fillMaxWidth()
                    .background(getLightBg(MaterialTheme.colorScheme)),
                style = MaterialTheme.typography.getConversationGroupTitle()
            )
        }


    /**
     * Tint set to Color.Unspecified so the delete drawable keeps its own colours instead of taking
     * the content colour.
     */
    internal val lambda_3: @Composable () -> Unit = {
        Icon(
            painterResource(id = R.drawable.message_group_del),
            contentDescription = "",
            tint = Color.Unspecified
        )
    }


    /**
     * Image adds no tint by default, so the edit drawable is drawn as it is.
     */
    internal val lambda_4: @Composable () -> Unit = {
        Image(
            painterResource(id = R.drawable.message_edit),
            contentDescription = ""
        )
    }

    /**
     * Same untinted handling as the delete icon, here for the add-conversation drawable.
     */
    internal val lambda_5: @Composable () -> Unit = {
        Icon(
            painterResource(id = R.drawable.message_conversation_add),
            contentDescription = "",
            tint = Color.Unspecified
        )
    }


    /**
     * Renders the item with fixed values and no-op callbacks, so taps on it have no effect.
     */
    internal val lambda_6: @Composable () -> Unit = {
        ConversationCustomItem(true, "ddd", {}, {})
    }
}

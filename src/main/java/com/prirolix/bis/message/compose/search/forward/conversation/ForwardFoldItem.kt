/*
 * Draws a fixed 72dp row that stands in for the archived conversations in the forward list. It
 * shows the fold drawable as the avatar and a literal label beside it, and its only input is a
 * click callback.
 */
package com.prirolix.bis.message.compose.search.forward.conversation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.prirolix.bis.common.ui.HeadImage
import com.prirolix.bis.common.utils.debounceClickable
import com.prirolix.bis.message.R
import com.prirolix.lib.base.ui.theme.primary

@Composable
fun ForwardFoldItem(onclick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(72.dp)
            .debounceClickable { onclick() },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // This 16dp gap plus the 8dp start padding below puts the label 24dp past the avatar's
        // edges.
        Spacer(modifier = Modifier.width(16.dp))

        HeadImage(R.drawable.message_fold, false, isLocal = true)

        Column(
            modifier = Modifier
                .padding(
                    start = 8.dp
                )
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "已归档对话",
                modifier = Modifier.weight(1f, false),
                style = MaterialTheme.typography.primary
            )
        }
    }
}

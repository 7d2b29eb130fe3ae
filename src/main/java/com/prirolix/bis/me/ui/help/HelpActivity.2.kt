package com.prirolix.bis.me.ui.help

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.prirolix.bis.common.ui.HeadImage
import com.prirolix.bis.common.utils.debounceClickable
import com.prirolix.bis.me.repo.model.HelpData
import com.prirolix.lib.base.ui.theme.primary

@Composable
fun HelpCompose(item: HelpData, callback: (HelpData) -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(72.dp)
            .debounceClickable {
                callback(item)
            },
        contentAlignment = Alignment.CenterStart,
    ) {
        // A null avatar is passed as an empty string, so a HelpData without an avatar still
        // renders the row.
        HeadImage(
            url = item.avatar ?: "",
            false,
            Modifier.padding(start = 16.dp),
        )
        // The 72.dp start padding keeps the name clear of the avatar, which starts at 16.dp in the
        // same Box.
        Column(
            modifier = Modifier.padding(start = 72.dp),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Center,
        ) {
            // A null serviceName shows an empty label rather than failing.
            Text(
                text = item.serviceName ?: "",
                modifier = Modifier.weight(1f, fill = false),
                style = MaterialTheme.typography.primary
            )
        }
    }
}

/*
 * Draws one full-width, 64dp-tall friend row with a 44dp avatar at the start and the friend's name
 * beside it. A tap anywhere on the row hands `wtid` to `onClick`, so the caller decides what a tap
 * does. The avatar is always drawn as offline.
 */
package com.prirolix.bis.common.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.prirolix.bis.common.utils.debounceClickable
import com.prirolix.lib.base.ui.theme.getPrimary

@Composable
fun FriendCompose(name: String, faceUrl: String, wtid: String, onClick: (wtid: String) -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(64.dp)
            .debounceClickable {
                // The row reports the id in `wtid`, not the displayed name.
                onClick(wtid)
            },
        contentAlignment = Alignment.CenterStart
    ) {

        // The 44dp size comes before HeadImage's own `size(48.dp)` in the chain, so the 44dp bound
        // wins.
        HeadImage(
            path = faceUrl,
            isOnline = false,
            modifier = Modifier.padding(start = 16.dp).size(44.dp)
        )

        // The 64dp start offset is the 16dp avatar inset plus the 44dp avatar plus a 4dp gap, so
        // the name clears the image.
        Column(
            modifier = Modifier.padding(start = 64.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // A weight with fill set to false lets the text take up to the column's leftover
            // height without being stretched to fill it.
            Text(
                text = name,
                modifier = Modifier.weight(1f, false),
                style = MaterialTheme.typography.getPrimary(),
            )
        }
    }

}

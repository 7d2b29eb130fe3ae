/*
 * Draws a bottom action bar for collected items: a 1dp divider line followed by a row holding a
 * forward button and a delete button, each an icon over a small label. Taps go straight to the
 * caller's forward and delete lambdas, and the composable keeps no state of its own.
 */
package com.prirolix.bis.me.ui.collect.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.prirolix.bis.common.utils.debounceClickable
import com.prirolix.bis.me.R
import com.prirolix.lib.base.ui.theme.divE6
import com.prirolix.lib.base.ui.theme.error
import com.prirolix.lib.base.ui.theme.primary

@Composable
fun BottomOptionMenu(
    modifier: Modifier,
    forward: () -> Unit,
    delete: () -> Unit
) {
    // The divider and the Row are emitted as siblings with no wrapping container, so whether they
    // stack depends on the caller's parent layout. The caller's modifier reaches only the Row, not
    // this divider.
    Spacer(
        modifier = Modifier
            .fillMaxWidth()
            .height(1.dp)
            .background(MaterialTheme.colorScheme.divE6)
    )
    Row(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        horizontalArrangement = Arrangement.SpaceAround,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Each button's width is clamped between 50dp and 80dp, and SpaceAround leaves equal space
        // on both sides of each button. The forward button uses plain clickable, so every tap
        // calls forward.
        Column(
            modifier = Modifier
                .padding(top = 6.dp, bottom = 6.dp)
                .widthIn(min = 50.dp, max = 80.dp)
                .clickable(
                    onClick = forward,
                ), horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Color.Unspecified leaves the drawable's own colours untinted.
            Icon(
                painter = painterResource(R.drawable.me_collecation_forward),
                contentDescription = "",
                modifier = Modifier.size(20.dp),
                tint = Color.Unspecified
            )
            Text(
                text = "转发",
                style = MaterialTheme.typography.primary.copy(fontSize = 12.sp)
            )
        }
        // Unlike the forward button, this one pads only the top and routes taps through
        // debounceClickable rather than clickable.
        Column(
            modifier = Modifier
                .padding(top = 6.dp)
                .widthIn(min = 50.dp, max = 80.dp).debounceClickable(onClick = delete),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(
                painter = painterResource(R.drawable.me_collection_del),
                contentDescription = "",
                modifier = Modifier.size(20.dp),
                tint = Color.Unspecified
            )
            Text(
                text = "删除",
                style = MaterialTheme.typography.error.copy(fontSize = 12.sp)
            )
        }
    }
}

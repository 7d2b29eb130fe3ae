/*
 * Draws the help-chat header as a Material 3 top app bar whose title slot is one row holding a
 * back icon, an avatar and a one-line title. The whole row and the back icon both call onAction,
 * so a tap anywhere in the title area runs the same callback. The bar's background comes from
 * getChatDefaultBg applied to the current color scheme.
 */
package com.prirolix.bis.chat.ui.helpchat.compose

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.prirolix.bis.chat.R
import com.prirolix.bis.chat.ui.getChatDefaultBg
import com.prirolix.bis.common.ui.HeadImage

/**
 * The opt-in is required because Material 3 marks TopAppBar as experimental; without it the call
 * does not compile.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ChatHelpTopBar(avatar: Any, title: String, showStatusDot: Boolean = false, onAction: () -> Unit) {
    TopAppBar(
        title = {
            Row(
                modifier = Modifier.height(44.dp).clickable(onClick = onAction),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The icon's own clickable sits inside the row's clickable and takes taps on the
                // icon, so onAction still runs once there.
                Image(
                    painter = painterResource(R.drawable.common_title_back),
                    contentDescription = "",
                    modifier = Modifier.size(40.dp).clickable(onClick = onAction)
                )
                HeadImage(
                    avatar,
                    showStatusDot,
                    Modifier.padding(start = 8.dp).size(36.dp),
                )
                Spacer(modifier = Modifier.width(7.dp))
                // A long title is cut to one line with an ellipsis, so the row keeps its 44 dp
                // height.
                Text(
                    text = title,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.titleMedium
                )
            }
        },
        colors = TopAppBarDefaults.topAppBarColors().copy(
            containerColor = getChatDefaultBg(MaterialTheme.colorScheme)
        )
    )
}

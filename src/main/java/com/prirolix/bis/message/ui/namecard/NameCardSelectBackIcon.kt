/*
 * Shows the message_back drawable as an Image; its contentDescription is an empty string rather
 * than null.
 */
package com.prirolix.bis.message.ui.namecard

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.prirolix.bis.message.R

@Composable
fun NameCardSelectBackIcon() {
    Image(
        painter = painterResource(id = R.drawable.message_back), contentDescription = ""
    )
}

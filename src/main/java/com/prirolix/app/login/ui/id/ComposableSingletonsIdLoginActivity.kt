/*
 * Provides a composable row action: a 30dp feedback icon with 16dp end padding that, when tapped,
 * builds the "/settings/contactFeedback" route through the router and navigates there.
 */
package com.prirolix.app.login.ui.id

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.prirolix.app.login.R
import com.prirolix.lib.base.extension.router

internal object ComposableSingletonsIdLoginActivity {
  /**
   * Lambda-1: RowScope.() -> Unit
   */
  internal val lambda1: @Composable RowScope.() -> Unit = @Composable {
    Image(painter = painterResource(id = R.drawable.ic_login_feed_back), contentDescription =
        "feedback", modifier = Modifier
        .padding(end = 16.dp)
        .size(30.dp)
        .clickable {
            // Navigation runs only inside the click handler, so composing or recomposing the icon
            // never leaves the screen.
            router()
                .build("/settings/contactFeedback")
                .navigation()
        })
  }
}

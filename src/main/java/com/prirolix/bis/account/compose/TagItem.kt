/*
 * Emits an empty Row. Arrangement.Start places children from the layout-direction start edge, and
 * Alignment.Top aligns them to its top.
 */
package com.prirolix.bis.account.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun TagItem() {
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {

    }
}

/*
 * Shows a full-width message header with a dropdown menu that overlays it from the top-right
 * corner. One remembered flag controls the menu: MessageHead's trailing lambda sets it to true,
 * and DropdownMenuOption writes it back through setExpanded. Menu selections go straight to the
 * caller's callback.
 */
package com.prirolix.bis.home.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.prirolix.bis.home.model.MenuModel

@Composable
fun MessageToolBar(
    title: String,
    showNet: Boolean,
    isConnectIm: Boolean,
    callback: (MenuModel) -> Unit
) {
    // Kept in remember so the open state survives recomposition; it starts closed.
    var expanded by remember { mutableStateOf(false) }

    Box(modifier = Modifier.fillMaxWidth()) { // 外层容器
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.fillMaxWidth()
        ) {
            MessageHead(
                title = title,
                isShowNetState = showNet,
                isConnectIm = isConnectIm
            ) {
                expanded = true
            }
        }

        // As the later child of the outer Box, this layer draws over the header, and its 38dp top
        // and 14dp end padding place the menu below the header's right edge.
        Box(
            contentAlignment = Alignment.TopEnd,
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.Transparent)
                .padding(top = 38.dp, end = 14.dp)
        ) {
            // While the menu is closed it is left out of composition, so isShow is true whenever
            // it is passed.
            if (expanded) {
                Box(
                    contentAlignment = Alignment.TopEnd,
                    modifier = Modifier.background(Color.Transparent)
                ) {
                    DropdownMenuOption(
                        isShow = expanded,
                        setExpanded = { expanded = it },
                        callback = callback
                    )
                }
            }
        }
    }
}

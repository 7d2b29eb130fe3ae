/*
 * Shows a three-entry popup menu whose open state belongs to the caller. DropdownMenuOption reads
 * isShow and reports closing only through setExpanded, while each entry passes a MenuModel holding
 * a route path to callback. Every entry's row is drawn by Item, which places an icon, a label and
 * an optional thin divider in a fixed 52dp height.
 */
package com.prirolix.bis.home.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import com.prirolix.bis.home.R
import com.prirolix.bis.home.model.MenuModel
import com.prirolix.lib.base.ui.theme.messagePlugText

/**
 * 下拉选项
 */
@Composable
fun DropdownMenuOption(isShow: Boolean, setExpanded: (Boolean) -> Unit, callback: (model: MenuModel) -> Unit) {
    Box(
        modifier = Modifier
            .wrapContentSize()
            .padding(top = 3.dp)
            .clip(RoundedCornerShape(48.dp))
    ) {
        // A tap outside the menu only asks for false through setExpanded, so the menu stays open
        // until the caller passes isShow as false. The 6dp offset adds to the Box's 3dp top
        // padding.
        DropdownMenu(
            expanded = isShow,
            onDismissRequest = { setExpanded(false) },
            modifier = Modifier.background(color = Color(0x80000000)),
            offset = DpOffset(0.dp, 6.dp)) {
            // Each onClick sends the route first and then closes the menu itself, because choosing
            // an item does not call onDismissRequest. Zero content padding leaves all spacing to
            // Item.
            DropdownMenuItem(
                text = {
                    Item(painterResource(R.drawable.home_add_group), "创建群组", true)
                }, onClick = {
                    callback(MenuModel("/contacts/CreateGroupActivity"))
                    setExpanded(false)
                }, modifier = Modifier.height(52.dp), contentPadding = PaddingValues(0.dp, 0.dp))
            DropdownMenuItem(
                text = {
                    Item(painterResource(R.drawable.home_add_friend), "添加好友", true)
                }, onClick = {
                    callback(MenuModel("/contacts/AddFriendActivity"))
                    setExpanded(false)
                }, modifier = Modifier.height(52.dp), contentPadding = PaddingValues(0.dp, 0.dp))
            // This last entry passes false to hide its divider and sets no 52dp height modifier,
            // so its height comes from Item's own 52dp Row.
            DropdownMenuItem(
                text = {
                    Item(painterResource(R.drawable.home_scan), "扫一扫", false)
                }, onClick = {
                    callback(MenuModel("/home/QrCodeScannerActivity"))
                    setExpanded(false)
                }, contentPadding = PaddingValues(0.dp, 0.dp))
        }
    }

}

/**
 * isVisibleLine defaults to true, so only callers that pass false drop the bottom divider.
 */
@Composable
fun Item(painter: Painter, text: String, isVisibleLine: Boolean = true) {
    val colorDivider = Color(0x1AD8D8D8)
    Row(modifier = Modifier.height(52.dp), verticalAlignment = Alignment.CenterVertically) {
        Icon(painter, contentDescription = "", modifier = Modifier
            .padding(start = 12.dp, end = 10.dp)
            .height(52.dp), tint = Color.Unspecified)
        Column {
            // The label box is 51.5dp so that, with the 0.5dp divider, the column adds up to the
            // Row's 52dp.
            Box(modifier = Modifier.height(51.5.dp), contentAlignment = Alignment.CenterStart) {
                Text(text = text, modifier = Modifier.padding(end = 23.dp), style = MaterialTheme.typography.messagePlugText)
            }
            // The divider fills only the Column, which starts after the icon and its 22dp of
            // padding, so the line does not run under the icon.
            if (isVisibleLine) Spacer(Modifier
                .height((0.5).dp)
                .fillMaxWidth(1f)
                .background(colorDivider)
            )
        }
    }
}

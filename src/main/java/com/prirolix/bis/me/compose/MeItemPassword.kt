/*
 * Renders a banner that tells the user no password is set, with a title, a hint and a button, on a
 * light blue strip under the status bar. The caller supplies the modifier and the callbacks. A tap
 * on the button only invokes toSettingPage, so what happens next is up to the caller.
 */
package com.prirolix.bis.me.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.prirolix.lib.base.ui.theme.setPwdHint
import com.prirolix.lib.base.ui.theme.setPwdTitle

/**
 * Takes the caller's modifier for the outer box, so the caller decides the banner's size and
 * placement.
 */
@Composable
fun MeItemSetPassword(modifier: Modifier, close: () -> Unit, toSettingPage: () -> Unit) {
    // The top padding equals the current status bar height, so with a 24dp bar the strip starts
    // 24dp down rather than under the bar; it is added after the caller's modifier.
    Box(
        modifier = modifier
            .padding(
                top = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
            ), contentAlignment = Alignment.TopStart
    ) {
        // The padding is uneven: 16dp before the text but only 4dp after the button at the end
        // edge.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    Color(0xFFADC3F5)
                )
                .padding(start = 16.dp, end = 4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The 8dp vertical padding on the text column sets the strip's height, since the row
            // itself has no fixed height.
            Column(
                modifier = Modifier
                    .padding(vertical = 8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Row(
                    modifier = Modifier
                    ,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = "未设置密码",
                        style = MaterialTheme.typography.setPwdTitle
                    )
                }
                // The hint line says that once a password is set, the user can log in with an ID
                // plus the password.
                Text(
                    text = "设置后，可直接使用海豚飞语ID+密码登录",
                    style = MaterialTheme.typography.setPwdHint
                )
            }
            // A weight of 1f takes all the width left in the row, which pushes the button to the
            // end edge however long the text is.
            Spacer(modifier = Modifier.weight(1f))
            // The rounded 6dp background is applied before the 32dp height, so the fill covers the
            // whole fixed-height button. Zero vertical content padding keeps the label inside that
            // height.
            TextButton(
                onClick = { toSettingPage() },
                modifier = Modifier
                    .background(
                        brush = Brush.horizontalGradient(
                            listOf(
                                Color(0xFF3C65FE),
                                Color(0xFF3C65FE)
                            )
                        ),

                        shape = RoundedCornerShape(6.dp)
                    )
                    .height(32.dp),
                contentPadding = PaddingValues(horizontal = 15.dp, vertical = 0.dp)
            ) {
                // The label has no explicit style, so it takes the button's default text style.
                Text(
                    text="设置"
                )
            }
        }
    }

}

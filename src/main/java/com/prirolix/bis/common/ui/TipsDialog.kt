/*
 * Shows a confirmation dialog with a title, a message and one confirm button, but only while the
 * caller passes isShow as true. The caller owns the visibility flag. Back press, a tap outside,
 * and the confirm button all end in onDismiss. The confirm button also calls onConfirm first and
 * ignores taps that come too close together.
 */
package com.prirolix.bis.common.ui

import android.os.SystemClock
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.prirolix.bis.common.R
import com.prirolix.lib.base.ui.theme.TEXT_BBBBBBBB
import com.prirolix.lib.base.ui.theme.primary
import com.prirolix.lib.base.ui.theme.secondaryBg

/**
 * The title and confirm defaults are read from string resources during composition, so they follow
 * the current locale and configuration.
 */
@Composable
fun TipsDialog(
    isShow: Boolean,
    title: String = stringResource(R.string.common_tips_dialog_title),
    tips: String,
    confirm: String = stringResource(R.string.sure),
    onDismiss: () -> Unit,
    onConfirm: () -> Unit
) {
    // When isShow is false, nothing is emitted. The remembered click time below is then dropped
    // and starts again at 0 the next time the dialog appears.
    if (isShow) {
        // onDismissRequest runs on back press or on a tap outside. The dialog only closes if the
        // caller's onDismiss sets isShow to false.
        Dialog(
            onDismissRequest = { onDismiss() },
            properties = DialogProperties(dismissOnBackPress = true, dismissOnClickOutside = true),
        ) {

            // The clip comes before the background so the fill gets rounded corners. The padding
            // after it insets the content inside the filled area.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(12.dp))
                    .background(MaterialTheme.colorScheme.secondaryBg)
                    .padding(start = 12.dp, top = 24.dp, end = 12.dp, bottom = 12.dp),
                contentAlignment = Alignment.Center
            ) {
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            text = title,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.SemiBold,
                            style = MaterialTheme.typography.primary
                        )
                        Text(
                            modifier = Modifier.padding(top = 8.dp),
                            text = tips,
                            color = TEXT_BBBBBBBB,
                            style = MaterialTheme.typography.primary
                        )
                    }
                    // Starting at 0 lets the first tap through once device uptime is past one
                    // second.
                    val lastClickTime = remember { mutableLongStateOf(0L) }
                    // The time is stored even for ignored taps, so a run of rapid taps keeps the
                    // button blocked. For taps at 5000, 5600 and 6400 ms, only the 5000 tap fires,
                    // since the later gaps are 600 and 800 ms.
                    OutlinedButton(
                        modifier = Modifier
                            .padding(top = 24.dp)
                            .fillMaxWidth()
                            .height(48.dp),
                        onClick = {
                            // Ignore clicks that come within 1s of the previous one
                            val currentTime = SystemClock.uptimeMillis()
                            if (currentTime - lastClickTime.longValue > 1000) {
                                // onConfirm runs while isShow is still true. onDismiss then closes
                                // the dialog.
                                onConfirm()
                                onDismiss()
                            }
                            lastClickTime.longValue = currentTime
                        },
                        shape = MaterialTheme.shapes.small,
                        colors = ButtonDefaults.outlinedButtonColors().copy(
                            contentColor = MaterialTheme.colorScheme.secondaryBg,
                            disabledContentColor = MaterialTheme.colorScheme.secondaryBg
                        ),
                        border = BorderStroke(0.5.dp, TEXT_BBBBBBBB)
                    ) {
                        Text(
                            text = confirm,
                            style = MaterialTheme.typography.bodyLarge
                        )
                    }
                }

            }
        }
    }
}

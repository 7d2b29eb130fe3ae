/*
 * Four composables draw a modal confirmation prompt with a message, a cancel button and a confirm
 * button. They differ only in padding, in whether a bold title sits above the message, and in the
 * confirm button's fill color. Each dialog is driven from outside: the caller passes isShow and
 * must set it back to false in its own callbacks, because nothing here hides the dialog. Back
 * press and tapping outside call onClickDisagree directly, while the two buttons receive
 * debounceClick wrappers of onClickDisagree and confirm, and the confirm button is drawn by
 * TextColorButton.
 */
package com.prirolix.bis.common.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.prirolix.bis.common.R
import com.prirolix.bis.common.utils.debounceClick
import com.prirolix.lib.base.ui.theme.WiseWorldsTheme
import com.prirolix.lib.base.ui.theme.getInputHint
import com.prirolix.lib.base.ui.theme.getPrimary
import com.prirolix.lib.base.ui.theme.getSecondaryBg

/**
 * 确认框
 */
@Composable
fun ConfirmDialogPrimary(
    isShow: Boolean,
    tips: String,
    onClickDisagree: () -> Unit,
    confirm: () -> Unit,
    cancel: String = stringResource(R.string.common_cancel),
    config: String? = stringResource(R.string.common_confirm)
) {
    // When isShow is false nothing is composed, so the Dialog window is removed from the screen on
    // the next recomposition.
    if (isShow) {
        // Both dismiss properties are true, so a back press or a tap outside the card reaches
        // onDismissRequest, which forwards to onClickDisagree. That is the same handler the cancel
        // button uses, but without the debounceClick wrapper.
        Dialog(
            onDismissRequest = { onClickDisagree() },
            properties = DialogProperties(
                dismissOnBackPress = true,
                dismissOnClickOutside = true
            )
        ) {
            // clip comes before background so the fill is cut to the 9.dp rounded corners. padding
            // comes after background so the 24/24/24/20 dp inset stays inside the colored card
            // rather than around it.
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(9.dp))
                    .fillMaxWidth()
                    .background(getSecondaryBg(MaterialTheme.colorScheme))
                    .padding(start = 24.dp, end = 24.dp, top = 24.dp, bottom = 20.dp),
                contentAlignment = Alignment.Center
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The message is set at 14.sp by copying the theme's primary text style. That
                    // style comes from getPrimary, so only the font size is overridden here.
                    Text(
                        text = tips,
                        style = getPrimary(MaterialTheme.typography).copy(fontSize = 14.sp),
                    )
                    // Both children use weight(1f), so they split the row width equally. Each
                    // button also carries 4.dp of padding on its inner side, giving an 8.dp gap
                    // between the two; for example, a 300dp row gives each button a 150dp slot
                    // that includes its 4dp padding.
                    Row(
                        modifier = Modifier.padding(top = 24.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    ) {
                        // Both handlers are wrapped in debounceClick inside the Row's content, and
                        // the wrapped values are what the buttons receive. The raw lambdas are
                        // never attached to a button directly.
                        val disagreeClick = debounceClick(onClick = onClickDisagree)
                        val confirmClick = debounceClick(onClick = confirm)
                        // The cancel button has a fixed height of 48.dp and a 0.5.dp outline in
                        // the scheme's outline color. Its label is the cancel parameter, which
                        // defaults to the common_cancel string resource.
                        OutlinedButton(
                            onClick = disagreeClick,
                            modifier = Modifier
                                .padding(end = 4.dp)
                                .height(48.dp)
                                .weight(1f),
                            shape = MaterialTheme.shapes.small,
                            border = BorderStroke(0.5.dp, MaterialTheme.colorScheme.outline),
                            content = {
                                Text(text = cancel, style = getPrimary(MaterialTheme.typography))
                            }
                        )
                        // A null config becomes an empty label, so the confirm button still
                        // renders and still calls confirm. The default for config is the
                        // common_confirm string. In this variant the button is filled with the
                        // scheme's primary color.
                        TextColorButton(
                            config ?: "",
                            Modifier
                                .weight(1f)
                                .padding(start = 4.dp),
                            colors = ButtonDefaults.buttonColors()
                                .copy(containerColor = MaterialTheme.colorScheme.primary),
                            onClick = confirmClick,
                        )
                    }
                }
            }
        }
    }
}
/**
 * Same layout, padding and callback wiring as ConfirmDialogPrimary. The only difference is that
 * the confirm button is filled with the scheme's error color.
 */
@Composable
fun ConfirmDialog(
    isShow: Boolean,
    tips: String,
    onClickDisagree: () -> Unit,
    confirm: () -> Unit,
    cancel: String = stringResource(R.string.common_cancel),
    config: String? = stringResource(R.string.common_confirm)
) {
    // The caller owns visibility; onClickDisagree and confirm must update isShow for the dialog to
    // close.
    if (isShow) {
        Dialog(
            onDismissRequest = { onClickDisagree() },
            properties = DialogProperties(
                dismissOnBackPress = true,
                dismissOnClickOutside = true
            )
        ) {
            // Uses the same 9.dp rounded card and the same 24/24/24/20 dp inner padding as
            // ConfirmDialogPrimary.
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(9.dp))
                    .fillMaxWidth()
                    .background(getSecondaryBg(MaterialTheme.colorScheme))
                    .padding(start = 24.dp, end = 24.dp, top = 24.dp, bottom = 20.dp),
                contentAlignment = Alignment.Center
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        text = tips,
                        style = getPrimary(MaterialTheme.typography).copy(fontSize = 14.sp),
                    )
                    Row(
                        modifier = Modifier.padding(top = 24.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    ) {
                        val disagreeClick = debounceClick(onClick = onClickDisagree)
                        val confirmClick = debounceClick(onClick = confirm)
                        OutlinedButton(
                            onClick = disagreeClick,
                            modifier = Modifier
                                .padding(end = 4.dp)
                                .height(48.dp)
                                .weight(1f),
                            shape = MaterialTheme.shapes.small,
                            border = BorderStroke(0.5.dp, MaterialTheme.colorScheme.outline),
                            content = {
                                Text(text = cancel, style = getPrimary(MaterialTheme.typography))
                            }
                        )
                        // The error color marks the confirm action visually, while the cancel
                        // button keeps the outlined style.
                        TextColorButton(
                            config ?: "",
                            Modifier
                                .weight(1f)
                                .padding(start = 4.dp),
                            colors = ButtonDefaults.buttonColors()
                                .copy(containerColor = MaterialTheme.colorScheme.error),
                            onClick = confirmClick,
                        )
                    }
                }
            }
        }
    }
}


/**
 * Adds a title above the message. It also uses a tighter horizontal inset of 12.dp and a deeper
 * top inset of 28.dp than the untitled dialogs; the confirm button is filled with the error color.
 */
@Composable
fun ConfirmTitleDialog(
    isShow: Boolean,
    title: String,
    tips: String,
    onClickDisagree: () -> Unit,
    confirm: () -> Unit,
    cancel: String = stringResource(R.string.common_cancel),
    config: String? = stringResource(R.string.common_confirm)
) {
    if (isShow) {
        Dialog(
            onDismissRequest = { onClickDisagree() },
            properties = DialogProperties(
                dismissOnBackPress = true,
                dismissOnClickOutside = true
            )
        ) {
            // With 12.dp on each side instead of 24.dp, the buttons get 24.dp more total width
            // than in the untitled variants at the same dialog width.
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(9.dp))
                    .fillMaxWidth()
                    .background(getSecondaryBg(MaterialTheme.colorScheme))
                    .padding(start = 12.dp, end = 12.dp, top = 28.dp, bottom = 12.dp),
                contentAlignment = Alignment.Center
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The title is 18.sp with weight W600, derived from the primary text style. It
                    // is centered horizontally by the enclosing Column.
                    Text(
                        text = title,
                        style = getPrimary(MaterialTheme.typography).copy(
                            fontSize = 18.sp,
                            fontWeight = FontWeight.W600
                        ),
                    )

                    // The message uses the input-hint text style rather than the primary one, and
                    // sits 8.dp below the title.
                    Text(
                        text = tips,
                        modifier = Modifier.padding(top = 8.dp),
                        style = getInputHint(MaterialTheme.typography),
                    )
                    Row(
                        modifier = Modifier.padding(top = 24.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    ) {
                        val disagreeClick = debounceClick(onClick = onClickDisagree)
                        val confirmClick = debounceClick(onClick = confirm)
                        OutlinedButton(
                            onClick = disagreeClick,
                            modifier = Modifier
                                .padding(end = 4.dp)
                                .height(48.dp)
                                .weight(1f),
                            shape = MaterialTheme.shapes.small,
                            border = BorderStroke(0.5.dp, MaterialTheme.colorScheme.outline),
                            content = {
                                Text(text = cancel, style = getPrimary(MaterialTheme.typography))
                            }
                        )

                        // Same confirm button as ConfirmDialog. An empty label is shown when
                        // config is null.
                        TextColorButton(
                            config ?: "",
                            Modifier
                                .weight(1f)
                                .padding(start = 4.dp),
                            colors = ButtonDefaults.buttonColors()
                                .copy(containerColor = MaterialTheme.colorScheme.error),
                            onClick = confirmClick,
                        )
                    }

                }

            }
        }
    }
}

/**
 * Identical to ConfirmTitleDialog in layout, padding and callbacks. The difference is that the
 * confirm button uses a fixed ARGB color literal instead of a theme color, so it does not change
 * with the color scheme.
 */
@Composable
fun ConfirmTitleVipDialog(
    isShow: Boolean,
    title: String,
    tips: String,
    onClickDisagree: () -> Unit,
    confirm: () -> Unit,
    cancel: String = stringResource(R.string.common_cancel),
    config: String? = stringResource(R.string.common_confirm)
) {
    if (isShow) {
        Dialog(
            onDismissRequest = { onClickDisagree() },
            properties = DialogProperties(
                dismissOnBackPress = true,
                dismissOnClickOutside = true
            )
        ) {
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(9.dp))
                    .fillMaxWidth()
                    .background(getSecondaryBg(MaterialTheme.colorScheme))
                    .padding(start = 12.dp, end = 12.dp, top = 28.dp, bottom = 12.dp),
                contentAlignment = Alignment.Center
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        text = title,
                        style = getPrimary(MaterialTheme.typography).copy(
                            fontSize = 18.sp,
                            fontWeight = FontWeight.W600
                        ),
                    )

                    Text(
                        text = tips,
                        modifier = Modifier.padding(top = 8.dp),
                        style = getInputHint(MaterialTheme.typography),
                    )
                    Row(
                        modifier = Modifier.padding(top = 24.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    ) {
                        val disagreeClick = debounceClick(onClick = onClickDisagree)
                        val confirmClick = debounceClick(onClick = confirm)
                        OutlinedButton(
                            onClick = disagreeClick,
                            modifier = Modifier
                                .padding(end = 4.dp)
                                .height(48.dp)
                                .weight(1f),
                            shape = MaterialTheme.shapes.small,
                            border = BorderStroke(0.5.dp, MaterialTheme.colorScheme.outline),
                            content = {
                                Text(text = cancel, style = getPrimary(MaterialTheme.typography))
                            }
                        )
                        // This containerColor is hard-coded, unlike the other three variants,
                        // which read it from MaterialTheme.colorScheme.
                        TextColorButton(
                            config ?: "",
                            Modifier
                                .weight(1f)
                                .padding(start = 4.dp),
                            colors = ButtonDefaults.buttonColors()
                                .copy(containerColor = Color(0xFFC09E51)),
                            onClick = confirmClick,
                        )
                    }

                }

            }
        }
    }
}


/**
 * A design-time preview entry point wrapped in the app's WiseWorldsTheme.
 */
@Preview
@Composable
fun ConfirmDialogPrev() {
    WiseWorldsTheme() {
    }
}

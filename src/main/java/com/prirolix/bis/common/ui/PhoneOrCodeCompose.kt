/*
 * Provides Compose input widgets for a phone number and a verification code, plus a tappable
 * forgot-password text. Both inputs wrap BasicTextField with hoisted state: the caller owns `text`
 * and receives each edit through `setText`. Each field draws its own decoration with a hint that
 * shows only while `text` is empty. The code field adds a trailing `times` label that calls
 * `onClickGetCode` only when no countdown is showing. A null keyboard or visual-transformation
 * argument falls back to the Compose defaults.
 */
package com.prirolix.bis.common.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import com.prirolix.bis.common.R
import com.prirolix.bis.common.utils.debounceClickable
import com.prirolix.lib.base.ui.theme.getInputBg
import com.prirolix.lib.base.ui.theme.getInputHint
import com.prirolix.lib.base.ui.theme.getLightClickText
import com.prirolix.lib.base.ui.theme.getPrimary

/**
 * Phone input with a fixed resource prefix before the editable area; both optional arguments
 * default to null, so the field gets a default keyboard unless the caller passes one.
 */
@Composable
fun InputTextPhone(
    text: String,
    setText: (String) -> Unit,
    tips: String,
    inputType: KeyboardOptions? = null,
    visualTransformation: VisualTransformation? = null
) {
    BasicTextField(
        value = text,
        onValueChange = setText,
        keyboardOptions = inputType ?: KeyboardOptions.Default,
        visualTransformation = visualTransformation ?: VisualTransformation.None,
        decorationBox = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .clip(RoundedCornerShape(9.dp))
                    .background(getInputBg(MaterialTheme.colorScheme)),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The prefix is plain Text outside the editable value, so it never appears in
                // `text` or reaches `setText`.
                Text(
                    stringResource(R.string.common_prefix),
                    modifier = Modifier.padding(start = 16.dp),
                    style = getPrimary(typography = MaterialTheme.typography)
                )
                Box(
                    modifier = Modifier
                        .padding(start = 16.dp)
                        .fillMaxSize(),
                    contentAlignment = Alignment.CenterStart
                ) {
                    // The hint and the inner field share one Box aligned CenterStart, so they
                    // overlap; typing the first character makes `text` non-empty and removes the
                    // hint on the next recomposition.
                    if (text.isEmpty()) {
                        Text(
                            tips,
                            style = getInputHint(typography = MaterialTheme.typography),
                        )
                    }
                    // The decoration box must call the inner text field exactly once, or no
                    // editable area is drawn.
                    it.invoke()
                }

            }
        },
    )
}

@Composable
fun InputTextCheckNumber(
    text: String,
    setText: (String) -> Unit,
    tips: String,
    times: String,
    isShowCountDown: Boolean,
    onClickGetCode: () -> Unit,
    inputType: KeyboardOptions? = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Number),
    visualTransformation: VisualTransformation? = null
) {
    // Size, clip, background and 12dp padding sit on the field's own modifier, so the whole
    // decoration Row, including the trailing label, lies inside that padded rounded box.
    BasicTextField(
        value = text,
        onValueChange = setText,
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .clip(RoundedCornerShape(9.dp))
            .background(getInputBg(MaterialTheme.colorScheme))
            .padding(horizontal = 12.dp),
        keyboardOptions = inputType ?: KeyboardOptions.Default,
        visualTransformation = visualTransformation ?: VisualTransformation.None,
        decorationBox = {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the input area all the width left after the trailing label, so
                // the label keeps its natural width.
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .weight(1f),
                    contentAlignment = Alignment.CenterStart
                ) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        if (text.isEmpty()) {
                            Text(
                                tips,
                                style = getInputHint(typography = MaterialTheme.typography),
                            )
                        }
                    }
                    // The inner field sits in a second Row in the same Box, on top of the hint
                    // Row, so the two occupy the same spot.
                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        it.invoke()
                    }
                }

                // During a countdown the label uses the hint style; otherwise it uses the
                // clickable-text style.
                val inputHint = if (isShowCountDown) {
                    getInputHint(typography = MaterialTheme.typography)
                } else {
                    getLightClickText(MaterialTheme.typography)
                }
                Text(
                    times,
                    modifier = Modifier.debounceClickable {
                        // Taps still reach debounceClickable during a countdown, but they are
                        // ignored there, so `onClickGetCode` cannot fire again until
                        // `isShowCountDown` is false.
                        if (!isShowCountDown) {
                            onClickGetCode()
                        }
                    },
                    style = inputHint
                )
            }
        },
    )
}

/**
 * Text in the theme's primary colour that calls `onClick`; it passes 1000 to debounceClickable,
 * unlike the code label, which uses that function's default.
 */
@Composable
fun ForgotPasswordBtn(forgotStr: String, onClick: () -> Unit) {
    Text(
        text = forgotStr,
        modifier = Modifier
            .padding(top = 16.dp)
            .debounceClickable(1000) { onClick() },
        color = MaterialTheme.colorScheme.primary
    )
}

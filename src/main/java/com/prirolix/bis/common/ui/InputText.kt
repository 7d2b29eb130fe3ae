/*
 * Compose text fields built on BasicTextField, all following one pattern: the caller owns the text
 * and gets every edit through setText, so a field shows only the value passed back in. Each
 * variant clips and fills its own background. In its decoration box, each variant layers a hint
 * Row beneath the Row holding the real input, and the hint shows only while the text is empty. The
 * variants differ in height, corner shape, padding and where the background colour comes from.
 * InputMoreTextOrClearText also caps the length and adds a button that clears the text, and a
 * preview renders both multi-line variants together.
 */
package com.prirolix.bis.common.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.prirolix.bis.common.utils.ColorUtils
import com.prirolix.lib.base.ui.theme.getInputBg
import com.prirolix.lib.base.ui.theme.getInputHint
import com.prirolix.lib.base.ui.theme.getPrimary

/**
 * Pill-shaped field whose fill always comes from ColorUtils.commonBg, whatever is passed as
 * background; passing null for inputType or visualTransformation falls back to the default
 * keyboard or to no transformation.
 */
@Composable
fun InputText(
    text: String,
    setText: (String) -> Unit,
    tips:String,
    modifier: Modifier = Modifier,
    singleLine: Boolean = true,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    background: Color = getInputBg(MaterialTheme.colorScheme),
    inputType: KeyboardOptions? = null,
    visualTransformation: VisualTransformation? = null
) {
    val textStype = getPrimary(MaterialTheme.typography)
    // The caller's modifier comes first in the chain, so padding set there sits outside the
    // rounded background. A corner radius of 25dp is half the 50dp height, which gives fully round
    // ends. In multi-line mode the 16dp top and bottom padding leaves 50 - 32 = 18dp for text
    // inside the fixed height.
    val modify = modifier.then(
        Modifier.fillMaxWidth()
            .height(50.dp)
            .clip(RoundedCornerShape(25.dp))
            .background(ColorUtils.commonBg)
            .padding(horizontal = 12.dp, vertical = if (singleLine) 0.dp else 16.dp)
    )
    // onValueChange only forwards the edit; if setText does not update the caller's state, the
    // next recomposition shows the old text again.
    BasicTextField(
        value = text,
        onValueChange = { text ->
            setText(text)
        },
        modifier = modify,
        enabled = enabled,
        readOnly = readOnly,
        textStyle = textStype,
        keyboardOptions = inputType ?: KeyboardOptions.Default,
        singleLine = singleLine,
        visualTransformation = visualTransformation ?: VisualTransformation.None,
        decorationBox = { innerTextField ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = if (singleLine) Alignment.CenterVertically else Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                // The check uses the raw text rather than the transformed display, so a masked
                // field also hides the hint once a character is typed.
                if (text.isEmpty())
                    Text(
                        text = tips,
                        style = getInputHint(MaterialTheme.typography)
                    )
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = if (singleLine) Alignment.CenterVertically else Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                // The input Row repeats the hint Row's alignment so the caret and the hint start
                // at the same place.
                innerTextField()
            }
        })

}

/**
 * Same layout as InputText, except that the fill uses the background parameter, which defaults to
 * the theme's input colour.
 */
@Composable
fun InputText1(
    text: String,
    setText: (String) -> Unit,
    tips:String,
    modifier: Modifier = Modifier,
    singleLine: Boolean = true,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    background: Color = getInputBg(MaterialTheme.colorScheme),
    inputType: KeyboardOptions? = null,
    visualTransformation: VisualTransformation? = null
) {
    val textStype = getPrimary(MaterialTheme.typography)
    // As in InputText, caller modifiers come first, and the 25dp radius on the 50dp height gives a
    // pill shape.
    val modify = modifier.then(
        Modifier.fillMaxWidth()
            .height(50.dp)
            .clip(RoundedCornerShape(25.dp))
            .background(background)
            .padding(horizontal = 12.dp, vertical = if (singleLine) 0.dp else 16.dp)
    )
    BasicTextField(
        value = text,
        onValueChange = { text ->
            setText(text)
        },
        modifier = modify,
        enabled = enabled,
        readOnly = readOnly,
        textStyle = textStype,
        keyboardOptions = inputType ?: KeyboardOptions.Default,
        singleLine = singleLine,
        visualTransformation = visualTransformation ?: VisualTransformation.None,
        decorationBox = { innerTextField ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = if (singleLine) Alignment.CenterVertically else Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                if (text.isEmpty())
                    Text(
                        text = tips,
                        style = getInputHint(MaterialTheme.typography)
                    )
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = if (singleLine) Alignment.CenterVertically else Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                innerTextField()
            }
        })

}
/**
 * Flatter variant, 48dp high with 9dp corners and the background parameter as fill.
 */
@Composable
fun InputTextV1(
    text: String,
    setText: (String) -> Unit,
    tips:String,
    modifier: Modifier = Modifier,
    singleLine: Boolean = true,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    background: Color = getInputBg(MaterialTheme.colorScheme),
    inputType: KeyboardOptions? = null,
    visualTransformation: VisualTransformation? = null
) {
    val textStype = getPrimary(MaterialTheme.typography)
    // This chain adds no inner padding, so the hint and the typed text start right at the left
    // edge of the background unless the caller's modifier adds space.
    val modify = modifier.then(
        Modifier.fillMaxWidth()
            .height(48.dp)
            .clip(RoundedCornerShape(9.dp))
            .background(background)
    )
    BasicTextField(
        value = text,
        onValueChange = { text ->
            setText(text)
        },
        modifier = modify,
        enabled = enabled,
        readOnly = readOnly,
        textStyle = textStype,
        keyboardOptions = inputType ?: KeyboardOptions.Default,
        singleLine = singleLine,
        visualTransformation = visualTransformation ?: VisualTransformation.None,
        decorationBox = { innerTextField ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = if (singleLine) Alignment.CenterVertically else Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                // The hint appears only while the caller's text is empty and disappears on the
                // first typed character.
                if (text.isEmpty())
                    Text(
                        text = tips,
                        style = getInputHint(MaterialTheme.typography)
                    )
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = if (singleLine) Alignment.CenterVertically else Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                innerTextField()
            }
        })

}
// 多行输入
@Composable
fun InputMoreText(
    text: String,
    setText: (String) -> Unit,
    tips:String,
    inputType: KeyboardOptions? = null,
    visualTransformation: VisualTransformation? = null
) {
    // Always multi-line, with at least four lines. With no fixed height, the field grows with its
    // content.
    val textStype = getPrimary(MaterialTheme.typography)
    // There is no modifier parameter here, so size and colour are fixed: full width, 9dp corners,
    // theme onSecondary fill, and 16dp by 14dp of inner padding.
    val modify = Modifier.fillMaxWidth()
        .clip(RoundedCornerShape(9.dp))
        .background(MaterialTheme.colorScheme.onSecondary)
        .padding(horizontal = 16.dp, vertical = 14.dp)
    BasicTextField(
        value = text,
        onValueChange = { text ->
            setText(text)
        },
        modifier = modify,
        readOnly = false,
        textStyle = textStype,
        keyboardOptions = inputType ?: KeyboardOptions.Default,
        singleLine = false,
        visualTransformation = visualTransformation ?: VisualTransformation.None,
        minLines = 4,
        decorationBox = { innerTextField ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // Both Rows centre vertically, so the hint and the first text line line up inside
                // the four-line minimum height.
                if (text.isEmpty())
                    Text(
                        text = tips,
                        style = getInputHint(MaterialTheme.typography)
                    )
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                innerTextField()
            }
        })

}

/**
 * Adds a length cap and a clearing button to the multi-line style. minLines and singleLine are
 * passed straight through to BasicTextField.
 */
@Composable
fun InputMoreTextOrClearText(
    text: String,
    setText: (String) -> Unit,
    tips:String,
    limitLength:Int = 20,
    minLines:Int = 1,
    singleLine:Boolean = false,
    inputType: KeyboardOptions? = null,
    visualTransformation: VisualTransformation? = null
) {
    val textStype = getPrimary(MaterialTheme.typography)
    val modify = Modifier.fillMaxWidth()
        .clip(RoundedCornerShape(9.dp))
        .background(MaterialTheme.colorScheme.onSecondary)

    // take(limitLength) trims each edit before it reaches the caller. With the default of 20,
    // pasting 25 characters keeps the first 20, and typing past 20 yields the same 20, so the
    // stored text never grows beyond the cap.
    BasicTextField(
        value = text,
        onValueChange = { text ->
            setText(text.take( limitLength))
        },
        modifier = modify,
        readOnly = false,
        textStyle = textStype,
        keyboardOptions = inputType ?: KeyboardOptions.Default,
        singleLine = singleLine,
        visualTransformation = visualTransformation ?: VisualTransformation.None,
        minLines = minLines,
        decorationBox = { innerTextField ->
            Box(contentAlignment = Alignment.CenterStart) {
                // Padding moves from the field modifier to these Rows, and the 40dp end padding
                // keeps text clear of the button aligned to the end of the Box.
                Row(
                    modifier = Modifier.fillMaxWidth().padding(start = 16.dp, top = 14.dp, end = 40.dp, bottom = 14.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    if (text.isEmpty())
                        Text(
                            text = tips,
                            style = getInputHint(MaterialTheme.typography)
                        )
                }
                // This Row uses the same padding as the hint Row, so the hint and the input share
                // one origin.
                Row(
                    modifier = Modifier.fillMaxWidth().padding(start = 16.dp, top = 14.dp, end = 40.dp, bottom = 14.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    innerTextField()
                }
                // The button exists only while there is text. Tapping it sends an empty string
                // through setText, which brings the hint back once the caller updates its state.
                if (text.isNotEmpty())
                    IconButton(onClick = { setText("") }, modifier = Modifier.align(
                        Alignment.CenterEnd)) {
                    }
            }
        })

}

/**
 * Preview only; each setText is a no-op, so typing in the preview does not change what the fields
 * show.
 */
@Preview(device = "id:pixel_5", showBackground = false)
@Composable
fun InputMoreTextPrev() {
    // The fields are stacked so both hints can be compared, since each gets an empty string and
    // shows its tips text.
    Column(Modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        InputMoreText(
            text = "",
            setText = {},
            tips = "请输入。。。"
        )
        // minLines = 2 makes this field at least two lines tall, compared with four for
        // InputMoreText above it.
        InputMoreTextOrClearText(
            text = "",
            setText = {},
            tips = "请输入。。",
            minLines = 2
        )

    }
}

/*
 * Provides Compose button composables that each take a label and a click callback and wrap a
 * Material3 Button, ElevatedButton, OutlinedButton or a plain clickable Box at a fixed height.
 * TextButton, GradientButton and TextColorButtonV1 make the Material container transparent and
 * paint a ColorUtils brush on an inner Box, switching to the disabled brush when enabled is false.
 * TextColorButton, TextDelButton and TextMinHeightButton take their colors from the theme's
 * btnEnable/btnDisable entries. In the Material-based variants the enabled flag also goes to the
 * Material button, so it controls clicks as well as colors.
 */
package com.prirolix.bis.common.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ElevatedButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.prirolix.bis.common.utils.ColorUtils
import com.prirolix.bis.common.utils.debounceClickable
import com.prirolix.lib.base.ui.theme.btnDisableBg
import com.prirolix.lib.base.ui.theme.btnDisableText
import com.prirolix.lib.base.ui.theme.btnEnableBg
import com.prirolix.lib.base.ui.theme.btnEnableText
import com.prirolix.lib.base.ui.theme.btnText
import com.prirolix.lib.base.ui.theme.primary

/**
 * The caller's modifier is applied first, then height 50dp and fillMaxWidth are appended, so a
 * caller's own height or width is followed by these fixed values; the label is always white
 * whatever color the style carries.
 */
@Composable
fun TextButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: Shape = CircleShape,
    style: TextStyle = MaterialTheme.typography.btnText,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    onClick: () -> Unit = {}
) {

    // Both container colors are transparent so only the inner Box's brush is seen, and the default
    // 0dp contentPadding lets that Box reach the button edges.
    Button(
        onClick = onClick,
        modifier = modifier
            .then(Modifier.height(50.dp))
            .fillMaxWidth(),
        enabled = enabled,
        shape = shape,
        colors = ButtonDefaults.buttonColors(
            containerColor = Color.Transparent,
            disabledContainerColor = Color.Transparent
        ),
        contentPadding = contentPadding,
    ) {
        // The brush is drawn with the same shape as the button, so the gradient follows its
        // outline, e.g. the full pill of the default CircleShape.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    brush = if(enabled)
                        ColorUtils.commonBtnBg
                    else
                        ColorUtils.commonDisBtnBg,
                    shape = shape
                ),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = text,
                style = style.copy(color = Color.White)
            )
        }
    }
}

@Composable
fun GradientButton(
    onClick: () -> Unit,
    text: String,
    enabled: Boolean = true,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    textStyle: TextStyle = TextStyle(
        color = Color.White,
        fontSize = 16.sp
    )
) {
    // Same layout as TextButton but without a shape parameter, so the Button keeps its default
    // shape, and the inner background below is drawn without a shape argument.
    Button(
        onClick = onClick,
        modifier = modifier.then(
            Modifier
                .fillMaxWidth()
                .height(50.dp)
        ),
        enabled = enabled,
        colors = ButtonDefaults.buttonColors(
            containerColor = Color.Transparent,
            disabledContainerColor = Color.Transparent
        ),
        contentPadding = contentPadding,

    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    brush = if (enabled)
                        ColorUtils.commonBtnBg
                    else
                        ColorUtils.commonDisBtnBg
                ),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = text,
                style = textStyle.copy(color = Color.White)
            )
        }
    }
}

/**
 * When colors is null a copy of the default button colors is built from the theme's
 * btnEnable/btnDisable entries; when style is null the label uses typography.btnText. Only height
 * 50dp is appended, so width follows the caller's modifier.
 */
@Composable
fun TextColorButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: Shape = MaterialTheme.shapes.small,
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    colors: ButtonColors? = null,
    style: TextStyle? = null,
    onClick: () -> Unit = {}
) {
    ElevatedButton(
        onClick = onClick,
        modifier = modifier.then(Modifier.height(50.dp)),
        enabled = enabled,
        shape = shape,
        colors = colors ?: ButtonDefaults.buttonColors().copy(
            containerColor = MaterialTheme.colorScheme.btnEnableBg,
            contentColor = MaterialTheme.colorScheme.btnEnableText,
            disabledContainerColor = MaterialTheme.colorScheme.btnDisableBg,
            disabledContentColor = MaterialTheme.colorScheme.btnDisableText
        ),
        contentPadding = contentPadding,
    ) {
        Text(text = text, style = style ?: MaterialTheme.typography.btnText)
    }
}

@Composable
fun TextColorButtonV1(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: Shape = MaterialTheme.shapes.small,
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    style: TextStyle = TextStyle(
        color = Color.White,
        fontSize = 16.sp
    ),
    onClick: () -> Unit = {},
) {
    // The contentPadding parameter is not given to the button, which gets 0dp; it is applied
    // inside the Box after the background, so the gradient also covers the padding area around the
    // text.
    ElevatedButton(
        onClick = onClick,
        modifier = modifier.then(Modifier.height(50.dp)),
        enabled = enabled,
        shape = shape,
        colors = ButtonDefaults.buttonColors(
            containerColor = Color.Transparent,
            disabledContainerColor = Color.Transparent
        ),
        contentPadding = PaddingValues(0.dp)
    ) {
        // fillMaxHeight with wrapContentWidth makes the gradient only as wide as the text plus
        // padding, centred in the button, rather than spanning the whole button width; clip comes
        // before background so the brush is cut to the shape.
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .wrapContentWidth()
                .clip(shape)
                .background(
                    brush = if (enabled)
                        ColorUtils.commonBtnBg
                    else
                        ColorUtils.commonDisBtnBg
                )
                .padding(
                    contentPadding
                ),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = text,
                style = style.copy(color = Color.White)
            )
        }
    }
}

@Composable
fun TextDelButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: Shape = MaterialTheme.shapes.small,
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    colors: ButtonColors? = null,
    style: TextStyle? = null,
    onClick: () -> Unit = {}
) {
    // Mirrors TextColorButton with a plain Button at 48dp, and its default enabled container color
    // is the theme's error color instead of btnEnableBg.
    Button(
        onClick = onClick,
        modifier = modifier.then(Modifier.height(48.dp)),
        enabled = enabled,
        shape = shape,
        colors = colors ?: ButtonDefaults.buttonColors().copy(
            containerColor = MaterialTheme.colorScheme.error,
            contentColor = MaterialTheme.colorScheme.btnEnableText,
            disabledContainerColor = MaterialTheme.colorScheme.btnDisableBg,
            disabledContentColor = MaterialTheme.colorScheme.btnDisableText
        ),
        contentPadding = contentPadding,
    ) {
        Text(text = text, style = style ?: MaterialTheme.typography.btnText)
    }
}

@Composable
fun TextMinHeightButton(
    text: String,
    enabled: Boolean = true,
    modifier: Modifier = Modifier,
    containerColors: Color? = null,
    onClick: () -> Unit
) {
    // containerColors only overrides the enabled state; a disabled button always uses
    // btnDisableBg, even when a custom color is passed.
    val backgroundColor = if (enabled) {
        containerColors ?: MaterialTheme.colorScheme.btnEnableBg
    } else {
        MaterialTheme.colorScheme.btnDisableBg
    }

    val textColor = if (enabled) {
        MaterialTheme.colorScheme.btnEnableText
    } else {
        MaterialTheme.colorScheme.btnDisableText
    }

    // Width is held between 52dp and 100dp and height fixed at 30dp; clipping before background
    // gives the 6dp rounded corners, and clicks go through debounceClickable with the same enabled
    // flag.
    Box(
        modifier = modifier
            .widthIn(min = 52.dp, max = 100.dp)
            .height(30.dp)
            .clip(RoundedCornerShape(6.dp))
            .background(backgroundColor)
            .debounceClickable(enabled = enabled, onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        // The label keeps btnText's other settings but takes the state-dependent color and weight
        // W400.
        Text(
            text = text,
            style = MaterialTheme.typography.btnText.copy(
                color = textColor,
                fontWeight = FontWeight.W400
            )
        )
    }
}

/**
 * Has no enabled parameter, so it is always clickable; the default padding is 12dp on the sides
 * and none vertically, and the button is fixed at 48dp with 6dp corners.
 */
@Composable
fun WtOutlinedButton(
    text: String,
    style: TextStyle =
        MaterialTheme.typography.primary.copy(
            fontSize = 14.sp,
            fontWeight = FontWeight.W400
        ),
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(
        start = 12.dp,
        top = 0.dp,
        end = 12.dp,
        bottom = 0.dp
    ),
    callback: () -> Unit
) {
    OutlinedButton(
        onClick = callback,
        modifier = modifier.then(
            Modifier
                .height(48.dp)
        ),
        shape = RoundedCornerShape(6.dp),
        contentPadding = contentPadding
    ) {
        Text(text, style = style)
    }
}

/*
 * Renders a fixed-height, full-width multiline text input whose edits are cut to a maximum length
 * before they reach the caller. The caller owns the text and passes it back in. A greyed hint
 * shows while the text is empty, and a "count/max" label sits in the bottom-right corner.
 */
package com.prirolix.bis.chat.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.prirolix.lib.base.ui.theme.lightInputTextColor

/**
 * The field is controlled: it shows only the `text` passed in, so the caller must store each value
 * given to `onTextChange`.
 */
@Composable
fun LanguageInput(maxLength: Int ,hint: String, text: String, onTextChange: (String) -> Unit) {
    // 输入字数
    val inputCount = remember(text) { mutableIntStateOf(text.length) }
    // The Box lets the counter below align to the field's corner.
    Box {
        // Every edit is trimmed before reporting. With maxLength 5, pasting "abcdefg" yields
        // "abcde" and a count of 5. A negative maxLength is raised to 0, so every edit reports an
        // empty string.
        BasicTextField(
            value = text,
            onValueChange = {
                val maxLengthText = it.take(maxLength.coerceAtLeast(0))
                inputCount.intValue = maxLengthText.length
                onTextChange(maxLengthText)
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(239.dp)
                .padding(16.dp),
            decorationBox = { innerTextField ->
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // The hint depends on the caller's `text`, not the trimmed edit, so it stays
                    // visible until the caller passes back non-empty text.
                    if (text.isEmpty()) {
                        Text(
                            text = hint,
                            color = lightInputTextColor,
                            style = MaterialTheme.typography.labelMedium.copy(lineHeight = 20.sp)
                        )
                    }
                }
                innerTextField()
            },
        )

        // The Box stacks this counter over the field's bottom-right corner. Its count follows
        // the current text length, including text set by the caller.
        Text(
            text = "${inputCount.intValue}/$maxLength",
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(16.dp),
            color = lightInputTextColor,
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal
        )
    }

}

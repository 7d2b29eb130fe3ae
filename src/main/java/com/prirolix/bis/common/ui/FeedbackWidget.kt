/*
 * A feedback input for Compose: a label made of a title plus a required marker, a multi-line text
 * field limited to maxLength characters, and a character counter under the field's right edge. The
 * caller owns the text: edits go out through onTextChange and come back in as text. Edits that
 * would pass maxLength are dropped. The counter is kept in local state, which resets whenever text
 * changes.
 */
package com.prirolix.bis.common.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout

import com.prirolix.bis.common.R
import com.prirolix.lib.base.ui.theme.lightInputTextColor
import com.prirolix.lib.base.ui.theme.primary
import com.prirolix.lib.base.ui.theme.requiredContentColor

/**
 * 意见反馈识别自定义输入框
 * @param maxLength 最大输入长度
 * @param hint 提示输入内容
 * @param text 输入内容
 * @param title 输入标题如: 意见反馈
 */
@Composable
fun FeedbackInput(
    modifier: Modifier = Modifier,
    maxLength: Int,
    title: String? = "",
    hint: String,
    text: String,
    onTextChange: (String) -> Unit,
) {

    // Set from the current text whenever it changes, and also by edits accepted below, so the
    // counter follows the text shown in the field.
    var inputCount by remember(text) { mutableIntStateOf(text.length) }

    // The title and the marker are built as one annotated string, so a single Text draws both and
    // only the marker span takes requiredContentColor.
    val labelText = buildAnnotatedString {
        // A null title becomes empty, so only the marker is shown.
        append(title.orEmpty())
        withStyle(
            style = SpanStyle(
                color = requiredContentColor
            )
        ) {
            append(stringResource(R.string.common_feedback_required))
        }
    }

    ConstraintLayout(
        modifier = modifier
    ) {

        val refs = createRefs()
        // The three references let the field sit below the label and the counter below the field.
        val (label, input, counter) = refs


        // The label's constraint block is empty, so the label keeps the layout's default top-start
        // position.
        Text(
            text = labelText,
            modifier = Modifier
                .constrainAs(label) {
                },
            style = MaterialTheme.typography.primary
        )


        // The field always shows the caller's text, so an edit appears only after the caller
        // passes the new value back in.
        BasicTextField(
            value = text,
            onValueChange = {
                if (it.length <= maxLength) {
                    // An over-long edit is dropped whole, not cut down. With maxLength 500, a
                    // paste that turns 498 characters into 503 leaves the text as it was.
                    onTextChange(it)
                    // This sets the count as soon as an edit is accepted, before the caller sends
                    // the new text back.
                    inputCount = it.length
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(100.dp)
                .constrainAs(input) {
                    top.linkTo(label.bottom, 12.dp)
                },
            readOnly = false,
            textStyle = MaterialTheme.typography.labelMedium,
            singleLine = false,
            decorationBox = { innerTextField ->
                Box {
                    // Show the hint only while nothing has been entered
                    if (text.isEmpty()) {
                        Text(
                            text = hint,
                            color = lightInputTextColor,
                            style = MaterialTheme.typography.labelMedium
                        )
                    }
                    // The field is drawn after the hint in the same Box, so the text and cursor
                    // sit on top of the hint.
                    innerTextField()
                }
            },
        )
        // With 12 characters and maxLength 500 this reads "12/500".
        Text(
            text = "$inputCount/$maxLength",
            modifier = Modifier
                .constrainAs(counter) {
                    top.linkTo(input.bottom)
                    end.linkTo(input.end)
                },
            color = lightInputTextColor,
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal
        )
    }
}


/**
 * The preview uses an empty hint and text, so the counter reads "0/500" and the label shows only
 * the marker.
 */
@Preview
@Composable
private fun PreviewFeedbackInput() {
    FeedbackInput(
        modifier = Modifier.background(color = Color.White),
        maxLength = 500,
        hint = "",
        text = "",
        onTextChange = {}
    )
}

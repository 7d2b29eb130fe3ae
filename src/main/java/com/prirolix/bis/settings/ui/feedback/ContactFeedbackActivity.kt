/*
 * Shows a screen that collects feedback text and a contact detail, then passes both to
 * FeedbackViewModel.submitContactFeedback. The activity fills the base activity's hooks for
 * background colors, title and view model, and its Content entry calls a private Content
 * composable with a submit callback. That composable keeps both inputs in saveable state, enables
 * the submit button only when neither input is blank, and throttles taps before calling the
 * callback. ContactInput draws a labeled single-line field that drops any edit longer than its
 * limit.
 */
package com.prirolix.bis.settings.ui.feedback

import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.prirolix.bis.common.base.BaseComposeActivity
import com.prirolix.bis.common.ui.FeedbackInput
import com.prirolix.bis.common.ui.GradientButton
import com.prirolix.bis.common.utils.ColorUtils
import com.prirolix.bis.settings.R
import com.prirolix.lib.base.ui.BaseViewModel
import com.prirolix.lib.base.ui.theme.WiseWorldsTheme
import com.prirolix.lib.base.ui.theme.getLightBg
import com.prirolix.lib.base.ui.theme.getPrimary
import com.prirolix.lib.base.ui.theme.getRequiredContentColor

/**
 *  Description: 联系我们反馈页
 */
class ContactFeedbackActivity : BaseComposeActivity() {

    /**
     * Created lazily through viewModels, so it is scoped to this activity and survives
     * configuration changes; getViewModel hands the same instance to the base class.
     */
    private val feedbackViewModel by viewModels<FeedbackViewModel>()

    /**
     * The page background and the title bar take the same light background color from the current
     * color scheme.
     */
    @Composable
    override fun getContainerColor(): Color = getLightBg(MaterialTheme.colorScheme)

    @Composable
    override fun getTitleContainerColor(): Color = getLightBg(MaterialTheme.colorScheme)

    @Composable
    override fun BoxScope.Content() {
        // Links the base class's content slot to the private Content and sends the submit callback
        // to the view model, with the feedback text first and the contact text second.
        Content { feedbackContent, contactContent ->
            feedbackViewModel.submitContactFeedback(feedbackContent, contactContent)
        }
    }

    override fun getTitleText() = getString(R.string.settings_feedback_title)

    override fun getViewModel(): BaseViewModel = feedbackViewModel

    @Composable
    private fun Content(onClickSubmit: (feedbackContent: String, contactContent: String) -> Unit) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // rememberSaveable keeps typed text across rotation and activity recreation; both
            // inputs start empty.
            val contentInput =
                rememberSaveable { mutableStateOf("") }
            val contactInput =
                rememberSaveable { mutableStateOf("") }
            // derivedStateOf recomputes only when either input changes; whitespace-only text
            // counts as blank, so a contact of "   " keeps the button disabled.
            val isSubmitEnable = remember {
                derivedStateOf { contentInput.value.isNotBlank() && contactInput.value.isNotBlank() }
            }

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .clip(RoundedCornerShape(12.dp))
                    .background(MaterialTheme.colorScheme.primaryContainer)
                    .padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The feedback text gets a 500-character limit, and its title reuses the page
                // title string.
                FeedbackInput(
                    maxLength = 500,
                    title = stringResource(id = R.string.settings_feedback_title),
                    hint = stringResource(id = R.string.settings_contact_feedback_content_hint),
                    text = contentInput.value,
                    onTextChange = {
                        contentInput.value = it
                    })

                Spacer(modifier = Modifier.height(32.dp))

                // The contact text is capped at 50 characters by the change filter inside
                // ContactInput.
                ContactInput(
                    maxLength = 50,
                    value = contactInput.value,
                    onTextChange = {
                        contactInput.value = it
                    })
            }

            Spacer(modifier = Modifier.height(40.dp))

            // Ignores taps that come within 1 second of the last accepted one
            val lastClickTime = remember { mutableLongStateOf(0L) }
            // Because lastClickTime starts at 0, the first tap always passes, since the current
            // epoch time is far above 1000 ms; a second tap 600 ms later fails 600 >= 1000 and is
            // dropped, while one 1000 ms later passes. The callback reads both inputs at tap time.
            GradientButton(
                onClick = {
                    val now = System.currentTimeMillis()
                    if (now - lastClickTime.longValue >= 1000L) {
                        lastClickTime.longValue = now
                        onClickSubmit(contentInput.value, contactInput.value)
                    }
                },
                text = stringResource(id = R.string.settings_feedback_submit),
                enabled = isSubmitEnable.value,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 20.dp),
            )
        }
    }

    @Composable
    private fun ContactInput(
        maxLength: Int,
        value: String,
        onTextChange: (String) -> Unit
    ) {
        // The label is the contact label text followed by the required marker, drawn in the
        // required-content color.
        val labelString = buildAnnotatedString {
            append(stringResource(R.string.settings_contact_feedback_contact_label))
            withStyle(SpanStyle(color = getRequiredContentColor())) {
                append(stringResource(id = R.string.settings_feedback_required))
            }
        }
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Text(
                text = labelString,
                style = getPrimary(MaterialTheme.typography),
            )
            Spacer(modifier = Modifier.height(12.dp))
            // Rejects a whole edit that would exceed maxLength rather than truncating it, so
            // pasting 60 characters into a 50-limit field leaves it unchanged; the lambda is
            // remembered and rebuilt only when maxLength or onTextChange changes.
            val onValueChange: (String) -> Unit = remember(maxLength, onTextChange) {
                { if (it.length <= maxLength) onTextChange(it) }
            }
            // The field is controlled: it shows only value, so typed text appears only after the
            // caller stores it and recomposes.
            BasicTextField(
                value = value,
                onValueChange = onValueChange,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .clip(RoundedCornerShape(9.dp))
                    .background(ColorUtils.commonBg)
                    .padding(horizontal = 12.dp),
                singleLine = true,
                textStyle = MaterialTheme.typography.labelMedium.copy(fontSize = 14.sp),
                decorationBox = { innerTextField ->
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.CenterStart,
                    ) {
                        // The decoration box must call innerTextField exactly once to draw the
                        // editable text; the Box centers it vertically at the start edge.
                        innerTextField()
                    }
                },
            )
        }
    }

    @Preview
    @Composable
    fun Preview() {
        // Renders Content inside the app theme with a no-op submit callback, so tapping submit in
        // the preview does nothing.
        WiseWorldsTheme {
            Box(
                modifier = Modifier
                    .background(getLightBg(MaterialTheme.colorScheme)),
                contentAlignment = Alignment.TopStart,
            ) {
                Content { _, _ -> }
            }
        }
    }
}

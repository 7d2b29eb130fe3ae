/*
 * Shows a consent dialog while isShow is true, with a title bar, a scrollable notice, and agree
 * and disagree buttons. The notice is built from string resources as one annotated string, and two
 * phrases in it carry string annotations tagged with the constants below. The click handler maps a
 * tapped character offset back to those tags and opens the matching web page. Back presses and
 * outside taps don't close the dialog, so whether it hides after a choice depends on what the
 * caller does in onClickAgree and onClickDisagree. An effect also removes the dim from the
 * dialog's window.
 */
package com.prirolix.bis.common.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider
import com.prirolix.api.common.toWebView
import com.prirolix.api.config.WebUrlConfig
import com.prirolix.bis.common.R
import com.prirolix.bis.common.utils.ColorUtils
import com.prirolix.lib.base.ui.theme.boldTitle

/**
 * These tags are used both to push the annotations and to look them up on click, so the two sides
 * must use the same constant.
 */
private const val ANNOTATION_PRIVACY_LICENSE = "annotationPrivacyLicense"
private const val ANNOTATION_USER_LICENSE = "annotationUserLicense"

@Composable
fun PrivacyDialog(
    onClickAgree: () -> Unit,
    onClickDisagree: () -> Unit,
    isShow: Boolean,
    setShow: (Boolean) -> Unit,
) {
    // When false, nothing is composed, so the dialog content and its LaunchedEffect leave
    // composition and run again the next time this turns true.
    if (isShow) {
        // This is 70% of the screen height, used as the column's maximum height; for example, an
        // 800dp screen gives 560dp.
        val dialogHeight = (LocalConfiguration.current.screenHeightDp * 0.7f).dp

        Box(modifier = Modifier.fillMaxWidth().background(Color(0x33000000))) {
            // Both dismiss flags are false, so back presses and outside taps don't call
            // onDismissRequest.
            Dialog(

                onDismissRequest = { setShow(false) },
                properties = DialogProperties(
                    dismissOnBackPress = false,
                    dismissOnClickOutside = false,
                )
            ) {
                // The clip comes before the background, so the container color is drawn inside the
                // rounded 16dp corners.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(max = dialogHeight)
                        .clip(shape = RoundedCornerShape(16.dp))
                        .background(color = MaterialTheme.colorScheme.primaryContainer),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // This is a fixed 60dp header band in the shared button color, with the title
                    // centered in it.
                    Box(
                        modifier = Modifier.fillMaxWidth()
                            .height(60.dp)
                            .background(ColorUtils.commonBtnBg),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = stringResource(id = R.string.home_boot_privacy_title),
                            style = MaterialTheme.typography.boldTitle.copy(
                                fontSize = 20.sp,
                                fontWeight = FontWeight.W500
                            )
                        )
                    }
                    // The pieces are numbered in the order they are appended, not by resource
                    // name: piece 2 is content_4, piece 3 is content_2 and piece 4 is content_3.
                    val userLicense = stringResource(R.string.app_user_license)
                    val privacyLicense = stringResource(R.string.app_privacy_license)
                    val privacyContent1 = stringResource(R.string.home_boot_privacy_content_1)
                    val privacyContent2 = stringResource(R.string.home_boot_privacy_content_4)
                    val privacyContent3 = stringResource(R.string.home_boot_privacy_content_2)
                    val privacyContent4 = stringResource(R.string.home_boot_privacy_content_3)
                    val annotatedString = buildAnnotatedString {
                        append(privacyContent1)
                        // The range 0 to privacyContent1.length makes the opening text its own
                        // paragraph, with its first line indented by 2em.
                        addStyle(
                            ParagraphStyle(
                                textIndent = TextIndent(
                                    firstLine = 2.em
                                )
                            ),
                            0,
                            privacyContent1.length,
                        )
                        append(privacyContent2)
                        withStyle(SpanStyle(color = MaterialTheme.colorScheme.primary)) {
                            // The annotation's value is the link text, but the click handler only
                            // checks the tag, never the value.
                            pushStringAnnotation(
                                tag = ANNOTATION_USER_LICENSE,
                                annotation = userLicense
                            )
                            append(userLicense)
                        }
                        append(privacyContent3)
                        withStyle(SpanStyle(color = MaterialTheme.colorScheme.primary)) {
                            pushStringAnnotation(
                                tag = ANNOTATION_PRIVACY_LICENSE,
                                annotation = privacyLicense
                            )
                            append(privacyLicense)
                        }
                        append(privacyContent4)
                        // The end index is the sum of all six appended lengths, which is the full
                        // text length. For example, if the first piece has 10 chars and the rest
                        // total 50, the range is 10 to 60. This range sits right after the first
                        // paragraph, so the two paragraph styles are adjacent and don't overlap.
                        addStyle(
                            ParagraphStyle(
                                textIndent = TextIndent(
                                    firstLine = 2.em
                                )
                            ),
                            privacyContent1.length,
                            privacyContent1.length + privacyContent2.length + userLicense.length + privacyLicense.length + privacyContent3.length + privacyContent4.length,
                        )
                    }
                    // The body style is copied with zero letter spacing.
                    val style = MaterialTheme.typography.bodyMedium.copy(letterSpacing = 0.sp)
                    // weight(1f, fill = false) lets the text take less than the free space but no
                    // more. Under the height cap the text shrinks and scrolls, which keeps the
                    // buttons in view. The onClick offset is a character index. Each tag is looked
                    // up separately at that one offset, and any annotation whose range covers the
                    // offset triggers its page.
                    ClickableText(
                        text = annotatedString,
                        modifier = Modifier
                            .padding(
                                start = 23.dp,
                                top = 20.dp,
                                end = 23.dp,
                                bottom = 35.dp,
                            )
                            .weight(1f, fill = false)
                            .verticalScroll(rememberScrollState()),
                        style = style,
                        onClick = { offset ->
                            annotatedString.getStringAnnotations(
                                tag = ANNOTATION_USER_LICENSE,
                                start = offset,
                                end = offset
                            ).firstOrNull()?.let {
                                // This calls the top-level function in this file, not a callback
                                // passed in by the caller.
                                onClickUserLicense()
                            }
                            annotatedString.getStringAnnotations(
                                tag = ANNOTATION_PRIVACY_LICENSE,
                                start = offset,
                                end = offset
                            ).firstOrNull()?.let {
                                onClickPrivacyLicense()
                            }
                        },

                        )
                    // onClickAgree is passed by position as the first argument.
                    GradientButton(
                        onClickAgree,
                        text = stringResource(R.string.app_agree),
                        modifier = Modifier
                            .padding(horizontal = 23.dp)
                            .fillMaxWidth()
                            .height(50.dp)
                    )
                    // The disagree button uses a white container with black text; its only action
                    // is the caller's onClickDisagree.
                    Button(
                        onClick = onClickDisagree,
                        modifier = Modifier
                            .padding(vertical = 8.dp)
                            .fillMaxWidth()
                            .height(50.dp),
                        shape = RoundedCornerShape(9.dp),
                        colors = ButtonDefaults.buttonColors().copy(
                            containerColor = Color.White,
                            contentColor = Color.Black
                        ),
                        content = {
                            Text(text = stringResource(id = R.string.app_privacy_disagree))

                        }
                    )
                }
                // Runs once each time the dialog content enters composition, so hiding and showing
                // the dialog again repeats it. It clears the dim on the dialog's own window.
                val dialogWindow = (LocalView.current.parent as? DialogWindowProvider)?.window
                LaunchedEffect(Unit) {
                    // The attributes object is read, its dimAmount is set to 0, and it is assigned
                    // back. Assigning window attributes is what makes Android apply the change. If
                    // the view's parent isn't a DialogWindowProvider, dialogWindow is null and
                    // nothing changes.
                    val attributes = dialogWindow?.attributes
                    dialogWindow?.attributes = attributes?.apply {
                        dimAmount = 0f
                    }
                }
            }
        }
    }
}

//用户协议点击直接跳转网页
fun onClickUserLicense() {
    // This opens the user agreement URL from WebUrlConfig in a web view, with a fixed title
    // string.
    toWebView("用户协议", WebUrlConfig.userAgreementUrl)
}

//隐私协议点击直接跳转网页
fun onClickPrivacyLicense() {
    // This works the same way as onClickUserLicense, but with the privacy policy URL and its own
    // title.
    toWebView("隐私协议", WebUrlConfig.userPrivacyUrl)
}

/*
 * Builds the Compose parts of a login screen: a rounded phone-number field with a fixed prefix, a
 * code field with a countdown or get-code label on its right, a consent row with a check icon and
 * linked agreement text, and a forgot-password link. Each input is stateless. The caller owns the
 * text, the checked flag and the countdown label, receives changes through the passed lambdas, and
 * passes the new values back in. Tapping a linked agreement phrase opens a web view with a URL
 * taken from WebUrlConfig.
 */
package com.prirolix.app.login.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.prirolix.api.common.toWebView
import com.prirolix.api.config.WebUrlConfig
import com.prirolix.app.login.R
import com.prirolix.bis.common.utils.ColorUtils
import com.prirolix.bis.common.utils.debounceClickable
import com.prirolix.lib.base.ui.theme.inputHint
import com.prirolix.lib.base.ui.theme.lightClickText
import com.prirolix.lib.base.ui.theme.primary
import com.prirolix.lib.base.ui.theme.getTextColor

/**
 * Phone input whose value lives with the caller. Each keystroke goes to setText and only appears
 * once the caller passes the new text back. A null keyboard option or transformation falls back to
 * the default, so callers may omit both.
 */
@Composable
fun InputTextPhone(
    text: String,
    setText: (String) -> Unit,
    tips: String,
    inputType: KeyboardOptions? = null,
    visualTransformation: VisualTransformation? = null,
    ) {
    // The decoration box draws the pill background, the prefix and the hint around the inner
    // field, so the whole 50dp row reads as one control.
    BasicTextField(
        value = text,
        onValueChange = setText,
        keyboardOptions = inputType ?: KeyboardOptions.Default,//设置不传时使用default类型
        visualTransformation = visualTransformation ?: VisualTransformation.None,//default不需要转换
        decorationBox = { innerTextField ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(50.dp)
                    .clip(RoundedCornerShape(25.dp))
                    .background(ColorUtils.commonBg),
                verticalAlignment = Alignment.CenterVertically

            ) {
                //前缀文案
                Text(
                    text = stringResource(id = R.string.login_phone_prefix),
                    modifier = Modifier.padding(start = 16.dp),
                    style = MaterialTheme.typography.primary
                )
                //hint 输入框
                Box(
                    modifier = Modifier
                        .padding(start = 16.dp)
                        .fillMaxSize(),
                    contentAlignment = Alignment.CenterStart
                ) //居左
                {
                    // The hint and the inner field share a Box and overlap. The hint shows only
                    // while text is empty: "" shows tips, and "1" hides them.
                    if (text.isEmpty()) {//hint文字
                        Text(text = tips, style = MaterialTheme.typography.inputHint)
                    }
                    // Must be called exactly once inside decorationBox, or the editable text and
                    // cursor are not drawn.
                    innerTextField()
                }
            }
        }
    )
}

/**
 * Consent row: the icon reflects isCheck, and the text to its right carries the agreement links.
 */
@Composable
fun PrivateCompose(
    isCheck: Boolean, onChangeCheck: (Boolean) -> Unit, modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The two drawables pick the checked or unchecked look; nothing else in this row depends
        // on isCheck.
        val painter = if (isCheck) painterResource(R.drawable.ic_login_agree_privacy)
        else painterResource(R.drawable.ic_login_un_agree_privacy)

        Image(
            painter = painter, contentDescription = "", modifier = Modifier
                .padding(end = 2.dp)
                .size(24.dp)
                .padding(2.dp)
                .clip(CircleShape)
                .clickable {
                    // Passes the current value, not its negation, so the caller's handler decides
                    // the new state, for example by storing !it.
                    onChangeCheck.invoke(isCheck)
                }
        )
        // Resolves to the private no-argument overload below, which draws the linked agreement
        // text.
        PrivateCompose()
    }
}

/**
 * 协议
 */
@Composable
private fun PrivateCompose() {
    // Four styled segments are appended in order: a plain lead-in, the terms link, a plain
    // connector and the privacy link. The link segments use the light text color and carry string
    // annotations tagged "terms" and "privacy", which the click handler looks up.
    val text = buildAnnotatedString {
        MaterialTheme.colorScheme

        withStyle(style = SpanStyle(MaterialTheme.colorScheme.getTextColor(), fontSize = 14.sp)) {
            append(stringResource(id = R.string.login_agree_1))
        }

        withStyle(style = SpanStyle(ColorUtils.commonLightTextColor)) {
            pushStringAnnotation(tag = "terms", annotation = "terms")
            append(stringResource(id = R.string.login_agree_3))
        }

        withStyle(style = SpanStyle(MaterialTheme.colorScheme.getTextColor())) {
            append(stringResource(id = R.string.login_agree_4))
        }


        withStyle(style = SpanStyle(ColorUtils.commonLightTextColor)) {
            pushStringAnnotation(tag = "privacy", annotation = "privacy")
            append(stringResource(id = R.string.login_agree_5))
        }
    }

    // offset is the index of the tapped character. Querying with start and end both at offset
    // returns only the annotations covering that character. Each tag is checked on its own, and a
    // match opens its page.
    ClickableText(text = text, onClick = { offset ->
        text.getStringAnnotations(tag = "terms", start = offset, end = offset)
            .firstOrNull()?.let {
                // Opens the user agreement URL with a fixed title string for the web view.
                toWebView("用户注册协议", WebUrlConfig.userAgreementUrl)
            }

        text.getStringAnnotations(tag = "privacy", start = offset, end = offset)
            .firstOrNull()?.let {
                toWebView("隐私政策", WebUrlConfig.userPrivacyUrl)
            }


    })
}

/**
 * @param text 文字
 * @param setText 设置文字
 * @param tips 提示语
 * @param times 倒计时
 * @param inputType 输入类型
 * @param visualTransformation  visualTransformation 在输入后转化
 */
@Composable
fun InputTextCheckNumber(
    text: String,
    setText: (String) -> Unit,
    tips: String,
    times: String,
    isShowGetCodeTimes: Boolean,
    onClickGetCode: () -> Unit,
    inputType: KeyboardOptions? = null,
    visualTransformation: VisualTransformation? = null,
    ) {
    // Unlike the phone field, the background and padding sit on the field's own modifier, so the
    // decoration box only lays out the text area and the trailing label.
    BasicTextField(
        value = text, onValueChange = setText, modifier = Modifier
            .fillMaxWidth()
            .height(50.dp)
            .clip(RoundedCornerShape(25.dp))
            .background(ColorUtils.commonBg)
            .padding(horizontal = 15.dp), keyboardOptions = inputType
            ?: KeyboardOptions.Default, //设置不传时使用default类型
        visualTransformation = visualTransformation
            ?: VisualTransformation.None,//default不需要转换
        decorationBox = { innerTextField ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The weight(1f) Box takes all the width left after the trailing label, so long
                // input does not push the label out of the row.
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .weight(1f), contentAlignment = Alignment.CenterStart
                ) {
                    // The hint and the inner field are stacked in the same Box. The hint appears
                    // only for empty text.
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        if (text.isEmpty()) {//hint文字
                            Text(text = tips, style = MaterialTheme.typography.inputHint)
                        }
                    }
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        innerTextField()
                    }
                }
                //右侧-重新获取
                Text(
                    text = times,
                    modifier = Modifier
                        .debounceClickable(showIndication = false) {
                            // While the countdown shows, taps are ignored and the label uses the
                            // hint style. Otherwise it uses a purple click style and requests a
                            // code. The caller must flip isShowGetCodeTimes and update times
                            // itself.
                            if (!isShowGetCodeTimes) {
                                onClickGetCode.invoke()
                            }
                        },
                    style = if (isShowGetCodeTimes) MaterialTheme.typography.inputHint else MaterialTheme.typography.lightClickText.copy(
                        color = Color(0xFF7567F2)
                    )
                )
            }
        }
    )
}



/**
 * Text link for a forgotten password. It passes 1000L to debounceClickable, so repeated taps go
 * through that helper before onClick runs.
 */
@Composable
fun ForgotPasswordBtn(forgotStr:String,onClick: () -> Unit){
    Text(
     text = forgotStr,
     modifier = Modifier
         .padding(top = 16.dp)
         .debounceClickable(1000L) { onClick() },
     style = MaterialTheme.typography.lightClickText.copy(
         color = ColorUtils.commonLightTextColor,
         fontSize = 14.sp
     )
 )
}

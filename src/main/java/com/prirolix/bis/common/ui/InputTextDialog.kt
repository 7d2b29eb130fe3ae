/*
 * Provides three themed modal dialogs that each ask for one line of text. Each public wrapper
 * shows a Dialog only while isDialogVisible is true and hands off to a matching content
 * composable. That content draws a rounded card with a close icon, a centered title, an input
 * field and a full-width button. AddUserRequestDialogContent and InputSingleTextDialogContent keep
 * the typed text in their own remembered state and pass it to the callback on click.
 * InputSingleTextValueDialogContent instead shows the caller's value and reports each edit upward.
 * Close, back press and outside taps all reach the same dismiss callback, and confirming never
 * hides a dialog, so the caller must clear isDialogVisible itself.
 */
package com.prirolix.bis.common.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.prirolix.bis.common.utils.debounceClick
import com.prirolix.bis.common.utils.debounceClickable
import com.prirolix.lib.base.ui.theme.WiseWorldsTheme
import com.prirolix.lib.base.ui.theme.contactsUserCardName
import com.prirolix.lib.base.ui.theme.lightBg

/**
 * Wraps AddUserRequestDialogContent. The content is only composed while isDialogVisible is true,
 * so hiding the dialog drops its remembered text and each reopening starts with an empty field.
 * Leaving enabled null lets the button follow the input.
 */
@Composable
fun InputTextDialog(
    title: String,
    inputHint: String,
    btnText: String,
    isDialogVisible: Boolean,
    inputType: KeyboardOptions = KeyboardOptions.Default,
    enabled: Boolean? = null,
    onClickDisagree: ()->Unit ,
    onSendRequest: (String)->Unit,
) {
    if(isDialogVisible){
        WiseWorldsTheme {
            Dialog(onDismissRequest = onClickDisagree, properties = DialogProperties(
                dismissOnBackPress = true,
                dismissOnClickOutside = true,
            )){
                AddUserRequestDialogContent(
                    title = title,
                    inputHint = inputHint,
                    btnText = btnText,
                    enabled = enabled,
                    inputType = inputType,
                    request = onSendRequest,
                    close = onClickDisagree
                )
            }
        }
    }
}

/**
 * Variant whose text is owned by the caller. The field is given value rather than local state, so
 * the caller must store each edit received through onTextValueChang and pass it back as value.
 * onConfirm takes no argument because the caller already holds the text.
 */
@Composable
fun InputTextValueDialog(
    title: String,
    value: String,
    inputHint: String,
    btnText: String,
    isDialogVisible: Boolean,
    inputType: KeyboardOptions = KeyboardOptions.Default,
    onClickDisagree: ()->Unit ,
    onTextValueChang: (String)->Unit,
    onConfirm: ()->Unit,
) {
    if(isDialogVisible){
        WiseWorldsTheme {
            Dialog(onDismissRequest = onClickDisagree, properties = DialogProperties(
                dismissOnBackPress = true,
                dismissOnClickOutside = true,
            )){
                InputSingleTextValueDialogContent(
                    title = title,
                    value = value,
                    inputHint = inputHint,
                    btnText = btnText,
                    inputType = inputType,
                    onTextValueChang = onTextValueChang,
                    onConfirm = onConfirm,
                    close = onClickDisagree
                )
            }
        }
    }
}


/**
 * Like InputTextDialog, but input goes through InputMoreTextOrClearText with limitLength (default
 * 15) passed on, instead of the fixed check inside AddUserRequestDialogContent.
 */
@Composable
fun InputSingleLineTextDialog(
    title: String,
    inputHint: String,
    btnText: String,
    isDialogVisible: Boolean,
    enabled: Boolean? = null,
    inputType: KeyboardOptions = KeyboardOptions.Default,
    limitLength: Int = 15,
    onClickDisagree: ()->Unit ,
    onConfirm: (String)->Unit,
) {
    if(isDialogVisible){
        WiseWorldsTheme {
            Dialog(onDismissRequest = onClickDisagree, properties = DialogProperties(
                dismissOnBackPress = true,
                dismissOnClickOutside = true,
            )){
                InputSingleTextDialogContent(
                    title = title,
                    inputHint = inputHint,
                    btnText = btnText,
                    enabled = enabled,
                    inputType = inputType,
                    limitLength = limitLength,
                    onConfirm = onConfirm,
                    close = onClickDisagree,
                )
            }
        }
    }
}

/**
 * Holds the typed text locally and hands the current string to request when the button is clicked.
 * The text is not cleared afterwards, so a second click sends the same string again.
 */
@Composable
fun AddUserRequestDialogContent(
    title: String,
    inputHint: String,
    btnText: String,
    enabled: Boolean? = null,
    inputType: KeyboardOptions,
    request: (String)->Unit,
    close: ()->Unit,
) {
    // Has no key, so it survives recompositions while the dialog stays open and starts empty only
    // when the content enters composition again.
    var inputItemTxt by remember {
        mutableStateOf("")
    }

    val color = MaterialTheme.colorScheme.lightBg
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(12.dp))
            .background(color), contentAlignment = Alignment.TopStart
    ){
        IconButton(
            onClick = debounceClick {
                close.invoke()
            },
            modifier = Modifier
                .padding(start = 16.dp, top = 12.dp)
                .size(32.dp)
                .debounceClickable { close() },
            content = {
                Icon(imageVector = Icons.Filled.Close, contentDescription = null)
            }
        )
        Column(
            Modifier.padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title,
                modifier = Modifier
                    .padding(12.dp)
                    .height(32.dp)
                    .fillMaxWidth(),
                style = MaterialTheme.typography.contactsUserCardName,
                textAlign = TextAlign.Center
            )
            Spacer(Modifier.padding(top = 8.dp))
            // The check replaces the whole value or nothing. With 15 characters entered, an edit
            // that would give 16 leaves inputItemTxt unchanged rather than cutting it down to 15.
            InputMoreText(
                text = inputItemTxt,
                setText = {
                    // Input longer than 15 characters is ignored
                    if(it.length <= 15){
                        inputItemTxt = it
                    }
                },
                tips = inputHint,
                inputType = inputType
            )
            Spacer(Modifier.padding(top = 20.dp))
            // With enabled null the button tracks the text: "" or "   " keeps it disabled and "a"
            // enables it. Passing true or false overrides this whatever was typed.
            TextButton(
                text = btnText,
                modifier = Modifier.fillMaxWidth(),
                enabled = enabled ?: inputItemTxt.isNotBlank(),
                onClick = debounceClick {
                    // The raw string is sent, so leading and trailing spaces reach request
                    // untrimmed.
                    request.invoke(inputItemTxt)
                }
            )
            Spacer(Modifier.padding(top = 16.dp))
        }
    }
}


/**
 * Same layout as AddUserRequestDialogContent, but it stores every value the field reports and
 * leaves any length bound to InputMoreTextOrClearText through limitLength.
 */
@Composable
internal fun InputSingleTextDialogContent(
    title: String,
    inputHint: String,
    btnText: String,
    enabled: Boolean? = null,
    inputType: KeyboardOptions = KeyboardOptions.Default,
    limitLength: Int = 15,
    onConfirm: (String)->Unit,
    close: ()->Unit,
) {
    var inputItemTxt by remember {
        mutableStateOf("")
    }

    val color = MaterialTheme.colorScheme.lightBg
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(12.dp))
            .background(color), contentAlignment = Alignment.TopStart
    ){
        IconButton(
            onClick = debounceClick {
                close.invoke()
            },
            modifier = Modifier
                .padding(start = 16.dp, top = 12.dp)
                .size(32.dp)
                .debounceClickable { close() },
            content = {
                Icon(imageVector = Icons.Filled.Close, contentDescription = null)
            }
        )
        Column(
            Modifier.padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title,
                modifier = Modifier
                    .padding(12.dp)
                    .height(32.dp)
                    .fillMaxWidth(),
                style = MaterialTheme.typography.contactsUserCardName,
                textAlign = TextAlign.Center
            )
            Spacer(Modifier.padding(top = 8.dp))
            // setText accepts any string here, so the only length limit is whatever
            // InputMoreTextOrClearText does with limitLength.
            InputMoreTextOrClearText(
                text = inputItemTxt,
                setText = {
                    inputItemTxt = it
                },
                tips = inputHint,
                limitLength = limitLength,
                inputType = inputType,
            )
            Spacer(Modifier.padding(top = 20.dp))
            // Same enabled rule as AddUserRequestDialogContent; the untrimmed text is what
            // onConfirm receives.
            TextButton(
                text = btnText,
                modifier = Modifier.fillMaxWidth(),
                enabled = enabled ?: inputItemTxt.isNotBlank(),
                onClick = debounceClick {
                    onConfirm.invoke(inputItemTxt)
                }
            )
            Spacer(Modifier.padding(top = 16.dp))
        }
    }
}


/**
 * Keeps a local copy of the text only to decide whether the button is enabled, while the field
 * itself reads value.
 */
@Composable
internal fun InputSingleTextValueDialogContent(
    title: String,
    value: String,
    inputHint: String,
    btnText: String,
    inputType: KeyboardOptions,
    onTextValueChang: (String)->Unit,
    onConfirm: ()->Unit,
    close: ()->Unit,
) {
    // Keyed on value, so each new value from the caller replaces the copy. An edit first updates
    // it locally, and the caller's echo then recreates it holding the same text.
    var inputItemTxt by remember(value) { mutableStateOf(value) }
    // Seed the local text with the initial value once
    LaunchedEffect(null) {
        // The key is null, so this runs once when the content enters composition and never
        // restarts. The remembered state is keyed on `value`, so later changes to `value` from
        // outside also reset inputItemTxt, and the button follows `value` from the first frame.
        inputItemTxt = value
    }

    val color = MaterialTheme.colorScheme.lightBg
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(12.dp))
            .background(color), contentAlignment = Alignment.TopStart
    ){
        IconButton(
            onClick = debounceClick {
                close.invoke()
            },
            modifier = Modifier
                .padding(start = 16.dp, top = 12.dp)
                .size(32.dp)
                .debounceClickable { close() },
            content = {
                Icon(imageVector = Icons.Filled.Close, contentDescription = null)
            }
        )
        Column(
            Modifier.padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title,
                modifier = Modifier
                    .padding(12.dp)
                    .height(32.dp)
                    .fillMaxWidth(),
                style = MaterialTheme.typography.contactsUserCardName,
                textAlign = TextAlign.Center
            )
            Spacer(Modifier.padding(top = 8.dp))
            // Each edit updates the local copy for the button and then forwards the same text to
            // onTextValueChang.
            InputMoreTextOrClearText(
                text = value,
                setText = {
                    inputItemTxt = it
                    onTextValueChang.invoke(it)
                },
                tips = inputHint,
                inputType = inputType,
            )
            Spacer(Modifier.padding(top = 20.dp))
            // There is no enabled override in this variant, so a blank copy, for example "" or "
            // ", always keeps the button disabled.
            TextButton(
                text = btnText,
                modifier = Modifier.fillMaxWidth(),
                enabled = inputItemTxt.isNotBlank(),
                onClick = debounceClick {
                    onConfirm.invoke()
                }
            )
            Spacer(Modifier.padding(top = 16.dp))
        }
    }
}

/**
 * Starts with the dialog hidden. Pressing the button shows it, and only a dismissal hides it
 * again, because onSendRequest does nothing.
 */
@Preview
@Composable
fun AddUserRequestDialogContentPrev(){
    WiseWorldsTheme {
        var isShownArgeementDialog by remember {
            mutableStateOf(false)
        }
        Box(Modifier.fillMaxSize(), Alignment.Center){
            Button(onClick = { isShownArgeementDialog = true }) {
                Text("内容")
            }
        }

        // enabled is left null, so the submit button stays disabled until non-blank text is typed.
        InputTextDialog(
            title = "出题者说",
            inputHint = "内容1~1000",
            isDialogVisible = isShownArgeementDialog,
            onClickDisagree = { isShownArgeementDialog = false },
            onSendRequest = {},
            btnText = "提交"
        )
    }
}

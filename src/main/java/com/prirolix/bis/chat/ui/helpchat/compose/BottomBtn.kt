/*
 * Builds a bottom bar with two pill buttons and a single-line text input below them that stays
 * hidden until the first button is pressed. BottomBtn remembers two pieces of state, the input's
 * visibility flag and the draft text. It passes the draft and two callbacks down to TextInput,
 * which only reports edits and the keyboard's Send action. Sending hands the current draft to
 * sendText and then clears it.
 */
package com.prirolix.bis.chat.ui.helpchat.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp

import com.prirolix.bis.common.ui.TextColorButtonV1
import com.prirolix.lib.base.extension.router
import com.prirolix.lib.base.ui.theme.inputBg
import com.prirolix.lib.base.ui.theme.inputHint

/**
 * The caller's chetHelp runs when the first button is tapped. The caller's sendText receives the
 * draft whenever the keyboard's Send action fires.
 */
@Composable
fun BottomBtn(modifier: Modifier, chetHelp: () -> Unit, sendText: (text: String) -> Unit) {
    
    // Only the first button's handler writes this flag, and only to true. Once the input has been
    // opened, it stays visible for as long as this composable stays in the composition.
    val isShowInput = remember {
        mutableStateOf(false)
    }
    val text = remember {
        mutableStateOf("")
    }
    // The bottom padding follows the keyboard's current height and is 0 when no keyboard is shown,
    // so the buttons and input rise above an open keyboard.
    Column(
        modifier = modifier.padding(
            bottom = WindowInsets.ime.asPaddingValues().calculateBottomPadding()
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
            modifier = Modifier
                .padding(start = 16.dp)
                .fillMaxWidth()
                .height(52.dp)
        ) {
            TextColorButtonV1(
                text = "我要咨询",
                Modifier
                    .height(30.dp),
                onClick = remember(chetHelp) {
                    fun() {
                        // The input is revealed before chetHelp runs, so the flag is already set
                        // even if chetHelp throws.
                        isShowInput.value = true
                        chetHelp()
                    }
                },
                shape = CircleShape,
                contentPadding = PaddingValues(horizontal = 12.dp, vertical = 0.dp),
                style = MaterialTheme.typography.inputHint
            )
            TextColorButtonV1(
                text = "我要反馈",
                Modifier
                    .padding(start = 12.dp)
                    .height(30.dp),
                onClick = {
                    router().build("/settings/imageFeedback").navigation()
                },
                shape = CircleShape,
                contentPadding = PaddingValues(horizontal = 12.dp, vertical = 0.dp),
                style = MaterialTheme.typography.inputHint
            )
            
        }
        
        // Uses AnimatedVisibility's default enter and exit transitions.
        AnimatedVisibility(
            isShowInput.value,
            
            ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(MaterialTheme.colorScheme.inputBg)
                    .padding(start = 12.dp, top = 6.5.dp, end = 12.dp, bottom = 6.5.dp),
                contentAlignment = Alignment.TopStart
            ) {
                TextInput(
                    text.value,
                    remember {
                        // Needs no key, because it only captures the text state holder, which is
                        // itself remembered for the life of this composable.
                        fun(it: String) {
                            text.value = it
                        }
                    },
                    remember(sendText) {
                        // Reads text.value when called rather than when built, so it sends the
                        // latest draft. An empty draft is still passed to sendText. The field is
                        // cleared only after sendText returns; swapping the two lines would always
                        // send "".
                        fun() {
                            sendText(text.value)
                            text.value = ""
                        }
                    })
            }
        }
    }
}

@Composable
fun TextInput(
    text: String,
    setText: (text: String) -> Unit,
    sendText: () -> Unit,
) {
    // With singleLine and ImeAction.Send, the keyboard shows a Send key instead of inserting a
    // newline, and pressing it calls sendText.
    BasicTextField(
        value = text,
        onValueChange = setText,
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Send),
        keyboardActions = KeyboardActions(
            onSend = remember(sendText) {
                // Written as an extension on KeyboardActionScope to match the type that onSend
                // expects.
                fun KeyboardActionScope.() {
                    sendText()
                }
            }
        ),
        singleLine = true,
        decorationBox = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(40.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Box(
                    modifier = Modifier
                        .padding(start = 12.dp, end = 8.dp)
                ) {
                    // The inner text field sits in a 40dp row with 12dp start and 8dp end padding.
                    // No placeholder is drawn, so an empty field shows nothing.
                    it()
                }
            }
        }
    )
}

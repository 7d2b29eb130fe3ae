/*
 * Wires ChatBottomBar for a preview, keeping the typed text and the input state in MutableState
 * holders owned by the caller; every other callback does nothing.
 */
package com.prirolix.bis.chat.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import com.prirolix.bis.chat.model.InputMoreAction

@Composable
private fun ChatBottomBarPreviewContent(
    actionList: List<InputMoreAction>,
    inputState: MutableState<ChatInputState>,
    contentState: MutableState<String>
) {
    ChatBottomBar(
        onTextChange = remember { { it: String -> contentState.value = it } },
        actionList = actionList,
        onActionClick = {},
        inputState = inputState.value,
        onInputStateChange = remember { { it: ChatInputState -> inputState.value = it } },
        onClickSend = {},
        onVoiceRecordSuccess = {},
        onClickCustomFace = { _, _ -> }
    )
}

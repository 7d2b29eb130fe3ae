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
    // remember keeps the same two lambdas across recompositions; both write straight into the
    // caller's MutableState, and the other callbacks do nothing.
    ChatBottomBar(
        onContentChange = remember { { it: String -> contentState.value = it } },
        actionList = actionList,
        onMoreAction = {},
        inputState = inputState.value,
        onInputStateChange = remember { { it: ChatInputState -> inputState.value = it } },
        onClickSend = {},
        onFaceDelete = {},
        onFaceClick = { _, _ -> }
    )
}

package com.prirolix.bis.friends.ui.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

import com.prirolix.bis.friends.compose.DynamicHeader

/**
 * The feed's first item: my nickname, avatar and cover. Tapping the cover opens the cover dialog,
 * tapping the name or avatar opens my own moments.
 */
@Composable
internal fun DynamicHeaderItem(
    selfNameState: State<String>,
    selfAvatarState: State<String>,
    selfBackgroundState: State<String>,
    showDynamicBackgroundDialogState: MutableState<Boolean>
) {
    // Reading each State value here ties this composable to it, so the header recomposes when
    // the name, avatar or background changes.
    val selfName = selfNameState.value
    val selfAvatar = selfAvatarState.value
    val selfBackground = selfBackgroundState.value
    // Remembered so the same callback instance is reused across recompositions of this item.
    val onEditBackground = remember { ShowDynamicBackgroundDialog(showDynamicBackgroundDialogState) }
    DynamicHeader(
        nickname = selfName,
        avatar = selfAvatar,
        backgroundUrl = selfBackground,
        onCLockSelfHome = OpenSelfHome,
        onClickBackground = onEditBackground
    )
}

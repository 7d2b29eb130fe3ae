package com.prirolix.bis.friends.ui.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

import com.prirolix.bis.friends.compose.DynamicHeader

internal class DynamicHeaderItem(
    private val selfNameState: State<String>,
    private val selfAvatarState: State<String>,
    private val selfBackgroundState: State<String>,
    private val showDynamicBackgroundDialogState: MutableState<Boolean>
) {
    @Composable
    fun invoke(scope: LazyItemScope) {
        // Reading each State value here ties this composable to it, so the header recomposes when
        // the name, avatar or background changes.
        val selfName = selfNameState.value
        val selfAvatar = selfAvatarState.value
        val selfBackground = selfBackgroundState.value
        // Remembered so the same callback instance is reused across recompositions of this item.
        val onEditBackground = remember { ShowDynamicBackgroundDialog(showDynamicBackgroundDialogState) }
        DynamicHeader(
            userName = selfName,
            userHeader = selfAvatar,
            backgroundUrl = selfBackground,
            onOpenHome = OpenSelfHome,
            onEditBackground = onEditBackground
        )
    }
}

/*
 * Shows the member container for the tag held in the shared states and, on dismiss, clears the
 * selection with the same two-step timing as ClearTagsLauncher.
 */
package com.prirolix.bis.friends.compose

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * AnimatedVisibility 的内容：显示当前标签的成员，返回时清空当前标签。
 */
@Composable
fun AnimatedVisibilityScope.TagMemberContent(
    currentTagId: MutableState<String>,
    currentTagName: MutableState<String>,
    scope: CoroutineScope,
) {
    // Reading .value here means a change to either state recomposes this content.
    TagMemberContainer(
        tagId = currentTagId.value,
        tagName = currentTagName.value,
        onClickDismiss = {
            scope.launch {
                currentTagId.value = ""
                // For these 300 ms, tagName still holds the old name while tagId is already empty.
                delay(300)
                currentTagName.value = ""
            }
        },
    )
}

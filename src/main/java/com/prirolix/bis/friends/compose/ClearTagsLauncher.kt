/*
 * Builds a reusable callback that clears the selected tag in two steps, inside the given coroutine
 * scope.
 */
package com.prirolix.bis.friends.compose

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 清空当前标签：先清 id，延迟 300ms 后再清名称。
 */
class ClearTagsLauncher(
    private val scope: CoroutineScope,
    private val currentTagId: MutableState<String>,
    private val currentTagName: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            currentTagId.value = ""
            // The name is cleared 300 ms after the id, not together with it.
            delay(300)
            currentTagName.value = ""
        }
    }
}

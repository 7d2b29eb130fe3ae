/*
 * Starts the first load for a group as a suspend effect block. It writes groupId into the view
 * model before calling refreshDynamicList, so the id is in place when the refresh starts.
 */
package com.prirolix.bis.friends.ui.self

import androidx.compose.runtime.MutableState

import com.prirolix.bis.common.datamodel.UIState

import kotlinx.coroutines.CoroutineScope

internal class DynamicSelfHomeActivityComposeLoadGroup(model: DynamicSelfHomeViewModel, id: String, state: MutableState<UIState>) : suspend (CoroutineScope) -> Unit {
    private val groupId: String

    private val viewModel: DynamicSelfHomeViewModel

    private val uiState: MutableState<UIState>

    init {
        viewModel = model
        groupId = id
        uiState = state
    }

    override suspend fun invoke(scope: CoroutineScope) {
        // Only the first load sets the group and fetches the list
        if (uiState.value is UIState.Loading) {
            viewModel.groupId = groupId
            viewModel.refreshDynamicList()
        }
    }
}

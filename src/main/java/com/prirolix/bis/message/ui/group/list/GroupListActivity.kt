/*
 * Shows a searchable list of group chats inside the base Compose activity's screen. Content holds
 * the search text in remembered Compose state, the search field writes each edit back into it, and
 * the new value is passed to GroupSearchPage as its key. Tapping a group hands its GroupInfo to
 * the activity-scoped GroupConversationViewModel, which getViewModel also returns to the base
 * class. Both color hooks return the theme's primaryContainer, so the title bar and body share one
 * background.
 */
package com.prirolix.bis.message.ui.group.list

import androidx.activity.viewModels
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.prirolix.bis.common.base.BaseComposeActivity
import com.prirolix.bis.common.ui.SearchComposeDy
import com.prirolix.bis.message.R
import com.prirolix.bis.message.compose.search.forward.group.GroupConversationViewModel
import com.prirolix.bis.message.compose.search.forward.group.GroupSearchPage
import com.prirolix.bis.message.repo.model.GroupInfo
import com.prirolix.lib.base.ui.BaseViewModel

public class GroupListActivity : BaseComposeActivity() {

    /**
     * The viewModels delegate scopes this to the activity, so the click handler and getViewModel
     * use the same instance across recompositions.
     */
    private val commonViewModel by viewModels<GroupConversationViewModel>()

    override fun getTitleText(): String {
        return "群聊列表"
    }

    @Composable
    override fun getContainerColor(): Color {
        return MaterialTheme.colorScheme.primaryContainer
    }

    @Composable
    override fun getTitleContainerColor(): Color {
        return MaterialTheme.colorScheme.primaryContainer
    }

    @Composable
    override fun BoxScope.Content() {
        // Starts empty, so GroupSearchPage first receives an empty key; remember alone keeps the
        // text through recompositions but not through activity recreation.
        var searchKey by remember { mutableStateOf("") }
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            SearchCompose(searchKey) {
                searchKey = it
            }
            GroupSearchPage(searchKey = searchKey, onClick = object : (GroupInfo) -> Unit {
                override fun invoke(p1: GroupInfo) {
                    //点击群聊会话
                    commonViewModel.onStarGroupChat(p1)
                }

            })
        }

    }

    @Composable
    private fun SearchCompose(searchKey: String, onSearch: (String) -> Unit) {
        // Only horizontal padding, 16dp on each side, so the field lines up with the page edges.
        val modifier = Modifier.padding(horizontal = 16.dp)
        val keyboardOptions =
            KeyboardOptions.Default.copy(keyboardType = KeyboardType.Text)
        val placeholder = stringResource(R.string.message_search)
        SearchComposeDy(
            searchKey = searchKey,
            keyboardOptions = keyboardOptions,
            placeholderText = placeholder,
            modifier = modifier
        ) {
            // Each change goes up unmodified, with no trimming or debouncing, so every keystroke
            // gives GroupSearchPage a new key.
            onSearch(it)
        }
    }

    override fun getViewModel(): BaseViewModel {
        return commonViewModel
    }

}

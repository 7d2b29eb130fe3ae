/*
 * Shows a group's members in a searchable list and lets the user pick members to remove.
 * onInitData injects groupId, passes it to GroupMemberDeleteViewmodel and asks it to load members.
 * Content renders that view model's memberList through SearchPageListPage and sends each row's
 * click to clickMember. The title action reads selectedMemberList for its count and calls
 * deleteMember. The view model holds the list and selection state, and groupId must be set on it
 * before loading starts.
 */
package com.prirolix.bis.chat.ui.setting.group.manager.delete

import android.annotation.SuppressLint
import android.content.Intent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.prirolix.api.home.UIStrategy
import com.prirolix.bis.chat.R
import com.prirolix.bis.chat.compose.MemberItem
import com.prirolix.bis.chat.model.GroupMemberInfoWithSelect
import com.prirolix.bis.common.base.BaseComposeActivity
import com.prirolix.bis.common.ui.contacts.SearchPageListPage
import com.prirolix.bis.common.utils.debounceClickable
import com.prirolix.lib.base.extension.router
import com.prirolix.lib.base.ui.BaseViewModel
import com.prirolix.lib.base.ui.theme.TEXT_BBBBBBBB
import com.prirolix.lib.base.ui.theme.WiseWorldsTheme

class GroupMemberDeleteActivity : BaseComposeActivity() {

    // Filled from the "id" intent extra by the ARouter injector
    @JvmField
    var groupId = ""

    @SuppressLint("ComposableNaming")
    @Composable
    override fun getContainerColor(): Color = MaterialTheme.colorScheme.primaryContainer

    override fun getTitleText(): String {
        return getString(R.string.chat_group_remove_member)
    }

    @SuppressLint("ComposableNaming")
    @Composable
    override fun getTitleContainerColor(): Color = MaterialTheme.colorScheme.primaryContainer


    override fun getViewModel(): BaseViewModel {
        return groupViewModel
    }

    /**
     * Created lazily by viewModels(), so it is scoped to this activity and kept across
     * configuration changes. getViewModel returns this same instance.
     */
    private val groupViewModel: GroupMemberDeleteViewmodel by viewModels()

    @Composable
    override fun BoxScope.Content() {
        val list = groupViewModel.memberList
        // remember keeps the first uiState holder across recompositions, and its value is read
        // below when it is passed to the list page.
        val state = remember {
            groupViewModel.uiState
        }
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            SearchPageListPage(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 16.dp),
                list = list,
                uiStrategy = CreateGroupUIStrategy(groupViewModel::clickMember),
                uiState = state.value
            )
        }
    }

    /**
     * Adapts the list page's UIStrategy to this screen: it draws each member with MemberItem and
     * forwards that row's click to the given callback.
     */
    inner class CreateGroupUIStrategy(private val onClick: (content: GroupMemberInfoWithSelect) -> Unit) :
        UIStrategy<GroupMemberInfoWithSelect> {
        @Composable
        override fun Render(item: GroupMemberInfoWithSelect) {
            MemberItem(item = item, onClick = { onClick.invoke(item) })
        }
    }


    @Composable
    override fun TitleRightAction() {
        val modifier = Modifier.padding(end = 16.dp)
        val list = groupViewModel.selectedMemberList
        // With nothing selected, the label is grey and clicks are disabled. With, say, 3 selected,
        // it shows the count 3 in the error color, and a click triggers deleteMember.
        val isEmpty = list.isEmpty()
        Text(
            text = stringResource(id = R.string.chat_del_member, list.size),
            modifier = modifier.debounceClickable(enabled = !isEmpty) {
                groupViewModel.deleteMember()
            },
            color = if (isEmpty) TEXT_BBBBBBBB else MaterialTheme.colorScheme.error,
            style = MaterialTheme.typography.titleLarge
        )
    }


    override fun onInitData(intent: Intent) {
        // Injection must come first. Before it runs, groupId still holds its empty default, and
        // that empty value would be handed to the view model and used for loading.
        router().inject(this)
        groupViewModel.groupId = groupId
        groupViewModel.getGroupMemberList()
    }

    @Preview
    @Composable
    private fun PreviewContent() {
        WiseWorldsTheme {
        }
    }
}

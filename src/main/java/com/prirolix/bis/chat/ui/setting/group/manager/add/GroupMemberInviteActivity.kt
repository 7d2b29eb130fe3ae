/*
 * Shows a searchable list of friends to invite into a group, with a title-bar button that sends
 * the invitation. onInitData puts groupId from the launch intent into the view model and asks it
 * for the friend list. SearchPageListPage draws that list through CreateGroupUIStrategy, whose
 * rows send taps to the view model's clickFriend. The title action reads the view model's
 * selectedFriendList for its count and enabled state, so the view model holds the selection and
 * both composables read from it.
 */
package com.prirolix.bis.chat.ui.setting.group.manager.add

import android.content.Intent
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.prirolix.api.home.UIStrategy
import com.prirolix.bis.chat.R
import com.prirolix.bis.chat.model.FriendInfoWithGroup
import com.prirolix.bis.common.R as CommonR
import com.prirolix.bis.common.base.BaseComposeActivity
import com.prirolix.bis.common.ui.HeadImage
import com.prirolix.bis.common.ui.contacts.SearchPageListPage
import com.prirolix.bis.common.utils.debounceClickable
import com.prirolix.lib.base.extension.router
import com.prirolix.lib.base.ui.BaseViewModel
import com.prirolix.lib.base.ui.theme.TEXT_BBBBBBBB
import com.prirolix.lib.base.ui.theme.WiseWorldsTheme
import com.prirolix.lib.base.ui.theme.lightPrimary
import com.prirolix.lib.base.ui.theme.primary

class GroupMemberInviteActivity : BaseComposeActivity() {
    // Filled from the "id" extra by the ARouter syringe
    @JvmField
    var groupId: String = ""

    private val groupViewModel by viewModels<GroupMemberInviteViewmodel>()


    @Composable
    override fun BoxScope.Content() {

        // The list is taken as is from the view model, and this activity keeps no copy of it.
        val friendList = groupViewModel.friedList
        // Only the holder is remembered; its value is read again each time the page below is
        // composed.
        val uiState = remember { groupViewModel.uiState }
        Column(modifier = Modifier.fillMaxSize()) {
            // weight(1f) lets the page fill the height left in the Column. Each item is drawn by
            // CreateGroupUIStrategy, and a tap on a row goes to clickFriend.
            SearchPageListPage(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 16.dp),
                list = friendList,
                uiStrategy = CreateGroupUIStrategy { item ->
                    groupViewModel.clickFriend(item)
                },
                uiState = uiState.value
            )
        }
    }

    override fun getTitleText(): String {
        return getString(R.string.chat_group_member_invite_title)
    }

    @Composable
    override fun TitleRightAction() {
        val list = groupViewModel.selectedFriendList
        // With nothing selected, the text turns grey and debounceClickable is disabled, so
        // inviteFriend cannot be called on an empty selection. For example, three selected friends
        // put 3 into the submit string and give an enabled button in lightPrimary.
        val isEnabled = list.isNotEmpty()
        Text(
            text = stringResource(R.string.chat_group_member_invite_submit, list.size),
            style = MaterialTheme.typography.titleLarge,
            color = if (isEnabled) lightPrimary else TEXT_BBBBBBBB,
            modifier = Modifier
                .padding(end = 16.dp)
                .debounceClickable(onClick = {
                    groupViewModel.inviteFriend()
                }, enabled = isEnabled)
        )
    }

    override fun getViewModel(): BaseViewModel {
        return groupViewModel
    }

    @Composable
    override fun getContainerColor(): Color {
        return MaterialTheme.colorScheme.primaryContainer
    }


    @Composable
    override fun getTitleContainerColor(): Color {
        return MaterialTheme.colorScheme.primaryContainer
    }

    /**
     * Order matters: inject must run before groupId is copied, or the view model gets the default
     * empty string. getFriendList is called only after the view model has the id.
     */
    override fun onInitData(intent: Intent) {
        router().inject(this)
        groupViewModel.groupId = groupId
        groupViewModel.getFriendList()
    }



    /**
     * Draws one 64dp friend row with a status icon, the avatar, and a one-line name that is cut
     * off with an ellipsis when too long.
     */
    @Composable
    private fun FriendItem(group: FriendInfoWithGroup, onClick: (FriendInfoWithGroup) -> Unit) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .fillMaxWidth()
                .height(64.dp)
                .clickable {
                    onClick(group)
                }) {
            // A friend with enabled false shows the lock icon whatever its selected value.
            // Otherwise selected.value picks the checked or unchecked icon.
            Image(
                painter = if (!group.enabled){
                    painterResource(id = CommonR.drawable.common_select_lock)
                } else if(group.selected.value) {
                    painterResource(id = CommonR.drawable.common_check)
                } else {
                    painterResource(id = CommonR.drawable.common_un_check)
                },
                contentDescription = "",
                modifier = Modifier
                    .padding(end = 8.dp)
                    .size(20.dp)
                    .clip(CircleShape))
            // Online state is not shown in this list.
            HeadImage(
                path = group.avatar,
                isOnline = false,
                modifier = Modifier.size(44.dp)
            )
            Column(
                modifier = Modifier.padding(start = 8.dp),
            ) {
                Text(
                    text = group.displayName,
                    modifier = Modifier.weight(1f, false),
                    style = MaterialTheme.typography.primary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }

        }
    }

    @Composable
    private fun PreviewContent() {
        WiseWorldsTheme {
        }
    }

    /**
     * Adapts FriendItem to the UIStrategy contract so SearchPageListPage can draw friends. It is
     * an inner class so it can call the activity's private FriendItem.
     */
    inner class CreateGroupUIStrategy(val onClick: (FriendInfoWithGroup) -> Unit) :
        UIStrategy<FriendInfoWithGroup> {
        @Composable
        override fun Render(item: FriendInfoWithGroup) {
            FriendItem(item) {
                onClick(item)
            }
        }
    }
}

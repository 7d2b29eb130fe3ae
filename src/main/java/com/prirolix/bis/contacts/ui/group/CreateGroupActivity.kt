/*
 * Shows a friend picker for creating a group chat: a searchable friend list sits above a bar that
 * holds the friends picked so far. The screen reads friedList and selectedFriendList from the view
 * model, and every tap on a list row or on a bar item's delete icon goes to clickFriend. The title
 * action creates the group at once from the picked user IDs, while the bar's next-step button
 * calls toCreateGroupInfoPage instead. onInitData requests the friend list and then waits for a
 * "Group-createGroupSuccess" event on FlowBus, which closes the activity.
 */
package com.prirolix.bis.contacts.ui.group

import android.content.Intent
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import com.prirolix.api.home.UIStrategy
import com.prirolix.bis.common.base.BaseComposeActivity
import com.prirolix.bis.common.ui.HeadImage
import com.prirolix.bis.common.ui.TextButton
import com.prirolix.bis.common.ui.contacts.SearchPageListPage
import com.prirolix.bis.common.utils.debounceClick
import com.prirolix.bis.common.utils.debounceClickable
import com.prirolix.bis.contacts.R
import com.prirolix.bis.contacts.compose.TEXT_B
import com.prirolix.bis.message.repo.model.SearchFriend
import com.prirolix.lib.base.bus.FlowBus
import com.prirolix.lib.base.extension.router
import com.prirolix.lib.base.ui.BaseViewModel
import com.prirolix.lib.base.ui.theme.WiseWorldsTheme
import com.prirolix.lib.base.ui.theme.lightPrimary
import com.prirolix.lib.base.ui.theme.primary
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class CreateGroupActivity : BaseComposeActivity() {

    /**
     * Scoped to this activity by viewModels; getViewModel hands the same instance to the base
     * class.
     */
    private val createGroupViewModel by viewModels<CreateGroupViewmodel>()

    override fun getViewModel(): BaseViewModel {
        return createGroupViewModel
    }

    @Composable
    override fun BoxScope.Content() {
        val friedList = createGroupViewModel.friedList
        val selectedFriendList = createGroupViewModel.selectedFriendList
        Column(Modifier.fillMaxSize()) {
            // weight(1f) gives the list whatever height is left after the fixed 100dp
            // SelectedFriendBar below it.
            SearchPageListPage(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 16.dp),
                list = friedList,
                uiStrategy = CreateGroupUIStrategy(onClick = {
                    createGroupViewModel.clickFriend(it)
                }),
            )
            SelectedFriendBar(selectedFriendList)
        }
    }

    override fun getTitleText(): String {
        return getString(R.string.contacts_create_group)
    }

    @Composable
    override fun TitleRightAction() {
        val selectedFriendList = createGroupViewModel.selectedFriendList
        val size = selectedFriendList.size
        // With nothing selected, the label shows a count of 0, takes the TEXT_B color and ignores
        // clicks; with one or more selected, it uses lightPrimary and becomes clickable.
        val enabled = size > 0
        val textColor = if (enabled) lightPrimary else TEXT_B
        Text(
            text = stringResource(R.string.contacts_create_group_create, selectedFriendList.size),
            modifier = Modifier
                .padding(end = 16.dp)
                .debounceClickable(enabled = enabled) {
                    // Creates the group at once with the selected users' IDs; the bottom "next step"
                    // button opens the name and avatar page instead. Disabled while nothing is selected.
                    createGroupViewModel.createGroup(selectedFriendList.map { it.userID })
                },
            color = textColor,
            style = MaterialTheme.typography.titleLarge
        )
    }

    /**
     * The title bar and the content area both return primaryContainer, so the header and the body
     * share one background color.
     */
    @Composable
    override fun getTitleContainerColor(): Color {
        return MaterialTheme.colorScheme.primaryContainer
    }

    @Composable
    override fun getContainerColor(): Color {
        return MaterialTheme.colorScheme.primaryContainer
    }

    override fun onInitData(intent: Intent) {
        router().inject(this)
        // The friend list is requested only after router injection has run on this activity.
        createGroupViewModel.getFriendList()
        lifecycleScope.launch {
            // The payload is ignored: any emission on this key finishes the activity. The
            // collector runs in lifecycleScope, so it stops with the activity.
            FlowBus.autoRemoveCollect("Group-createGroupSuccess")
                .collectLatest {
                    finish()
                }
        }
    }

    @Composable
    private fun PreviewContent() {
        WiseWorldsTheme {

        }
    }

    @Composable
    private fun FriendItem(
        friend: SearchFriend,
        onClick: (SearchFriend) -> Unit
    ) {
        // The whole 64dp row is the click target and passes this friend to onClick.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(64.dp)
                .clickable { onClick(friend) },
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                modifier = Modifier
                    .padding(end = 8.dp)
                    .size(20.dp)
                    .clip(CircleShape),
                painter = painterResource(if (friend.selected.value) com.prirolix.bis.common.R.drawable.common_check else com.prirolix.bis.common.R.drawable.common_un_check),
                contentDescription = "")
            HeadImage(friend.faceUrl, false, modifier = Modifier.size(44.dp))
            Column(modifier = Modifier.padding(start = 8.dp)) {
                Text(
                    text = friend.getUserDisplayName(),
                    modifier = Modifier.weight(1f, false),
                    style = MaterialTheme.typography.primary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }
    }

    /**
     * Declared inner so that Render can call the activity's private FriendItem composable; onClick
     * is supplied by whoever builds the strategy.
     */
    inner class CreateGroupUIStrategy(val onClick: (SearchFriend) -> Unit) :
        UIStrategy<SearchFriend> {
        @Composable
        override fun Render(item: SearchFriend) {
            FriendItem(item) { onClick(item) }
        }
    }

    @Composable
    private fun SelectedFriendBar(
        selectedFriendList: List<SearchFriend>
    ) {
        // Drives the enabled flag of the next-step button: it stays disabled until at least one
        // friend is selected.
        val enableCreate by remember {
            derivedStateOf { selectedFriendList.isNotEmpty() }
        }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(100.dp)
        ) {
            HorizontalDivider(thickness = 0.5.dp, color = Color(0x12000000))
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f), verticalAlignment = Alignment.Top
            ) {
                // weight(1f) lets the avatar strip take the full width except for the fixed 90dp
                // box that holds the button.
                LazyRow(modifier = Modifier
                    .weight(1f)
                    .padding(start = 8.dp, top = 8.dp)) {
                    // The delete callback sends the friend back through clickFriend, the same path
                    // as tapping that friend's row in the list above.
                    items(selectedFriendList) { friend ->
                        SelectedFriendItem(friend) {
                            createGroupViewModel.clickFriend(it)
                        }
                    }
                }
                Box(modifier = Modifier.fillMaxHeight().width(90.dp), contentAlignment = Alignment.Center) {
                    TextButton(
                        stringResource(R.string.contacts_create_group_next_step),
                        modifier = Modifier.size(66.dp, 30.dp),
                        enabled = enableCreate,
                        contentPadding = PaddingValues(0.dp),
                        onClick = debounceClick(1000L) {
                            createGroupViewModel.toCreateGroupInfoPage()
                        })
                }
            }
        }
    }

    @Composable
    fun SelectedFriendItem(
        friend: SearchFriend,
        onClickDelete: (SearchFriend) -> Unit
    ) {
        // A display name longer than four characters is cut to its first three plus an ellipsis,
        // so "Alexander" (9 characters) shows as "Ale…". A name of exactly four, such as "Anna",
        // is shown in full.
        val title = if (friend.getUserDisplayName().length > 4) {
            "${friend.getUserDisplayName().take(3)}\u2026"
        } else {
            friend.getUserDisplayName()
        }
        // The 74dp box holds a 66dp column aligned to its bottom, which leaves 8dp at the top. The
        // 20dp delete icon, placed TopEnd, uses that space and overlaps the avatar's corner.
        Box(modifier = Modifier
            .height(74.dp)
            .padding(horizontal = 8.dp), contentAlignment = Alignment.BottomStart) {
            Column(modifier = Modifier
                .height(66.dp)
                .widthIn(min = 56.dp), verticalArrangement = Arrangement.SpaceBetween, horizontalAlignment = Alignment.CenterHorizontally) {
                HeadImage(
                    friend.faceUrl,
                    false,
                    modifier = Modifier.size(44.dp)
                )
                Text(
                    text = title,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
            Image(
                modifier = Modifier
                    .size(20.dp)
                    .align(Alignment.TopEnd)
                    .debounceClickable {
                        // The icon only reports the friend to its caller; the caller decides what
                        // removal means.
                        onClickDelete(friend)
                    },
                painter = painterResource(com.prirolix.bis.common.R.drawable.common_ic_delete),
                contentDescription = "delete"
            )
        }
    }

    @Preview
    @Composable
    private fun PreviewSelectedFriend() {
        // The preview uses a default-constructed SearchFriend, so the rendered name and avatar
        // come from that class's defaults.
        val friend = SearchFriend()
        WiseWorldsTheme {
            Box(
                modifier = Modifier.background(Color.White)
            ) {
                SelectedFriendItem(friend) { }
            }
        }
    }

}

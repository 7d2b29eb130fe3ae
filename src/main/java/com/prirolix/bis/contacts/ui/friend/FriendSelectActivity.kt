/*
 * Shows a searchable friend list in which the user ticks friends, with a title action that
 * confirms the choice. The intent supplies two public fields, the preselected ids and the isReplay
 * flag. initData passes both to FriendSelectViewModel and asks it to load friends. Content gives
 * the view model's friendList and page state to SearchPageListPage. FriendSelectUIStrategy draws
 * each row through FriendItem and sends taps to clickFriend. TitleRightAction builds its label and
 * colour from selectedFriendList and calls saveSelect when tapped.
 */
package com.prirolix.bis.contacts.ui.friend

import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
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
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.prirolix.api.home.UIStrategy
import com.prirolix.bis.common.R
import com.prirolix.bis.common.base.BaseComposeActivity
import com.prirolix.bis.common.ui.HeadImage
import com.prirolix.bis.common.ui.contacts.SearchPageListPage
import com.prirolix.bis.common.ui.contacts.model.SearchFriend
import com.prirolix.bis.common.utils.debounceClickable
import com.prirolix.lib.base.ui.BaseViewModel
import com.prirolix.lib.base.ui.theme.TEXT_BBBBBBBB
import com.prirolix.lib.base.ui.theme.lightPrimary
import com.prirolix.lib.base.ui.theme.primary

class FriendSelectActivity : BaseComposeActivity() {

    /**
     * The viewModels delegate scopes this instance to the activity, and getViewModel returns the
     * same object so the base class works on it.
     */
    private val friendViewModel: FriendSelectViewModel by viewModels<FriendSelectViewModel>()


    //region 重写基类方法
    override fun getViewModel(): BaseViewModel {
        return friendViewModel
    }

    override fun initData() {
        friendViewModel.getFriendList()
        // selectedIdList is null when the extra was absent, and it is passed on as null.
        friendViewModel.updateOriginalSelectedList(selectedIdList)
        friendViewModel.isReplay1 = isReplay
    }

    @JvmField
    var selectedIdList: ArrayList<String>? = null

    /**
     * This is filled from the FRIENDS extra and stays false when that extra is missing.
     */
    @JvmField
    var isReplay = false

    @Composable
    override fun BoxScope.Content() {

        val friendList = friendViewModel.friendList

        // remember keeps the same state holder across recompositions. Reading state.value below
        // makes Content recompose when the page state changes.
        val state = remember {
            friendViewModel.statePage
        }

        Column(
            modifier = Modifier.fillMaxSize()
        ) {
            SearchPageListPage(
                uiState = state.value,
                modifier = Modifier.weight(1f),
                list = friendList,
                uiStrategy = FriendSelectUIStrategy {
                    friendViewModel.clickFriend(it)
                }
            )

        }
    }

    @Composable
    override fun getContainerColor(): Color {
        return MaterialTheme.colorScheme.primaryContainer
    }

    @Composable
    override fun getTitleContainerColor(): Color {
        return MaterialTheme.colorScheme.primaryContainer
    }

    override fun getTitleText(): String {
        return "从好友通讯录选择"
    }

    @Composable
    override fun TitleRightAction() {
        val selectedFriends = friendViewModel.selectedFriendList
        // Each derived value is remembered once, so the label and colour are recomputed only when
        // what they read changes.
        val hasSelected by remember {
            derivedStateOf {
                selectedFriends.isNotEmpty()
            }
        }

        val title by remember {
            derivedStateOf {
                // With three friends selected the label reads 确定(3); with none it is just 确定.
                if (hasSelected) "确定(${selectedFriends.size})" else "确定"
            }
        }
        val color by remember {
            derivedStateOf {
                if (hasSelected) {
                    lightPrimary
                } else {
                    TEXT_BBBBBBBB
                }
            }
        }

        Box(modifier = Modifier
            .padding(end = 16.dp)
            .debounceClickable {
                friendViewModel.saveSelect()
            }, contentAlignment = Alignment.Center) {
            Text(
                text = title,
                style = MaterialTheme.typography.primary.copy(color = color)
            )
        }
    }
    //endregion 重写基类方法

    inner class FriendSelectUIStrategy(private val onClick: (SearchFriend) -> Unit) :
        UIStrategy<SearchFriend> {
        @Composable
        override fun Render(item: SearchFriend) {
            FriendItem(
                item,
                onClick = {
                    onClick.invoke(item)
                },
            )
        }
    }

    @Composable
    private fun FriendItem(
        friend: SearchFriend,
        onClick: (SearchFriend) -> Unit
    ) {
        Row(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxWidth()
                .height(64.dp)
                .clickable { onClick(friend) },
            verticalAlignment = Alignment.CenterVertically,
        ) {

            // The lock is checked first, so a locked friend shows the lock icon even when
            // selected.value is true. Reading selected.value makes the row redraw when the friend
            // is toggled.
            val painter = when {
                friend.isLockSelect -> painterResource(id = R.drawable.common_lock)
                friend.selected.value -> painterResource(id = R.drawable.common_check)
                else -> painterResource(id = R.drawable.common_un_check)
            }

            Image(
                painter,
                "",
                modifier = Modifier
                    .padding(end = 8.dp)
                    .size(20.dp)
                    .clip(CircleShape),
            )
            HeadImage(
                friend.getAvatar(), false, modifier = Modifier.size(44.dp)
            )

            Column(modifier = Modifier.padding(start = 8.dp)) {
                Text(
                    modifier = Modifier
                        .weight(1f, fill = false),
                    text = friend.getUserDisplayName(),
                    style = MaterialTheme.typography.primary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }
    }
}

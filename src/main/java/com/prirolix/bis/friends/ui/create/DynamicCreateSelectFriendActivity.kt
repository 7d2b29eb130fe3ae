/*
 * Lets the user pick friends from a searchable list and hands the picks back to the calling
 * screen. The launching intent supplies a visibility type and a previously selected list. initData
 * gives that selection to the view model before asking it for the friend list. Tapping a row
 * toggles selection through the view model, the title action shows the live count, and confirming
 * converts the selection to DynamicInfo.FriendInfo and returns it with the unchanged visibility
 * type as RESULT_OK.
 */
package com.prirolix.bis.friends.ui.create

import android.content.Intent
import android.os.Build
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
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
import com.prirolix.bis.common.base.BaseComposeActivity
import com.prirolix.bis.common.ui.HeadImage
import com.prirolix.bis.common.ui.contacts.SearchPageListPage
import com.prirolix.bis.common.ui.contacts.model.SearchFriend
import com.prirolix.bis.common.utils.debounceClickable
import com.prirolix.bis.friends.model.DynamicInfo
import com.prirolix.lib.base.extension.toArrayList
import com.prirolix.lib.base.ui.BaseViewModel
import com.prirolix.lib.base.ui.theme.getLightClickText
import com.prirolix.lib.base.ui.theme.getPrimary
import com.prirolix.lib.base.ui.theme.getSecondaryBg

class DynamicCreateSelectFriendActivity : BaseComposeActivity() {

    /**
     * Only read to echo back in the result; a missing extra or null intent yields 0.
     */
    private val visibleType: Int by lazy {
        intent?.getIntExtra("visibleType", 0) ?: 0
    }

    /**
     * A null intent or an absent extra falls back to an empty list, so the view model always
     * receives a non-null list.
     */
    private val originalSelectedFriendList: List<DynamicInfo.FriendInfo> by lazy {
        intent?.let {
            // Android 14+ uses the type-safe overload
            if (Build.VERSION.SDK_INT >= 34) {
                it.getParcelableArrayListExtra("selectedFriendList", DynamicInfo.FriendInfo::class.java)
            } else {
                it.getParcelableArrayListExtra<DynamicInfo.FriendInfo>("selectedFriendList")
            }
        } ?: emptyList()
    }

    @Composable
    override fun getContainerColor(): Color {
        return getSecondaryBg(MaterialTheme.colorScheme)
    }

    @Composable
    override fun getTitleContainerColor(): Color {
        return getSecondaryBg(MaterialTheme.colorScheme)
    }


    override fun getViewModel(): BaseViewModel {
        return friendViewModel
    }

    override fun getTitleText(): String {
        return getString(com.prirolix.bis.friends.R.string.dynamic_create_select_friend)
    }

    override fun initData() {
        // Called before getFriendList so the view model already holds the incoming selection when
        // the list is requested.
        friendViewModel.setOriginalSelectedFriendIdList(originalSelectedFriendList)
        friendViewModel.getFriendList()
    }

    @Composable
    override fun TitleRightAction() {
        val selectedFriendList = friendViewModel.selectedFriendList
        // The count is read inside derivedStateOf, so the title text is only re-evaluated when the
        // size changes; with 3 friends selected the finish string is formatted with 3.
        val selectedCount = remember {
            derivedStateOf {
                selectedFriendList.size
            }
        }

        Box(modifier = Modifier.padding(end = 16.dp), contentAlignment = Alignment.Center) {
            Text(
                text = stringResource(
                    id = com.prirolix.bis.friends.R.string.dynamic_create_select_tag_finish,
                    selectedCount.value
                ),
                modifier = Modifier.debounceClickable {
                    onClickConfirm()
                },
                style = getLightClickText(MaterialTheme.typography)
            )
        }
    }

    @Composable
    override fun BoxScope.Content() {
        // Passed straight to the search list page, which renders each entry through
        // CreateGroupUIStrategy.
        val friedList = friendViewModel.friedList
        // 搜索与列表
        Column(
            modifier = Modifier.fillMaxSize(),
        ) {
            // weight(1f) makes the list fill the column height left over inside the content box.
            SearchPageListPage(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 16.dp, vertical = 0.dp),
                list = friedList,
                uiStrategy = CreateGroupUIStrategy(
                    onClick = {
                        friendViewModel.clickFriend(this)
                    }
                )
            )

        }
    }


    /**
     * Adapts this screen's row layout to the list page: every item is drawn by FriendItem, and a
     * tap runs the receiver lambda with the tapped SearchFriend as receiver, which here forwards
     * it to friendViewModel.clickFriend.
     */
    inner class CreateGroupUIStrategy(
        private val onClick: SearchFriend.() -> Unit,
    ) : UIStrategy<SearchFriend> {
        @Composable
        override fun Render(item: SearchFriend) {
            FriendItem(item, onClick = { item.onClick() })
        }
    }

    @Composable
    private fun FriendItem(friend: SearchFriend, onClick: (SearchFriend) -> Unit) {
        Row(
            Modifier
                .fillMaxWidth()
                .height(64.dp)
                .clickable {
                    onClick(friend)
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Reading selected.value makes the row recompose when the view model toggles the
            // friend, swapping between the check and uncheck icons.
            val icon = if (friend.selected.value) {

                painterResource(id = com.prirolix.bis.common.R.drawable.common_check)
            } else {
                painterResource(id = com.prirolix.bis.common.R.drawable.common_un_check)
            }
            Image(
                painter = icon, contentDescription = "",
                modifier = Modifier
                    .padding(end = 8.dp)
                    .size(20.dp)
                    .clip(CircleShape)
            )

            // The 44dp avatar sits between the 20dp check icon and the name column.
            HeadImage(
                friend.getAvatar(),
                false,
                Modifier.size(44.dp)
            )

            Column(modifier = Modifier.padding(start = 8.dp)) {
                // 名字
                Text(
                    text = friend.getUserDisplayName(),
                    style = getPrimary(MaterialTheme.typography),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    modifier = Modifier.weight(1f)
                )
            }
        }
    }


    private fun onClickConfirm() {
        val intent = Intent()
        // Only user ID, display name and avatar are carried over into each FriendInfo. toArrayList
        // is needed because putParcelableArrayListExtra takes an ArrayList.
        val selectedFriendList = friendViewModel.selectedFriendList.map {
            DynamicInfo.FriendInfo(
                it.getUserID(), it.getUserDisplayName(), it.getAvatar()
            )
        }.toArrayList()
        // Echoed back unchanged so the caller gets the visibility type together with the friend
        // list.
        intent.putExtra("visibleType", visibleType)
        intent.putParcelableArrayListExtra("selectedFriendList", selectedFriendList)
        // The result must be set before finish so the caller receives RESULT_OK with this intent.
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * The viewModels delegate creates the view model on first access and scopes it to this
     * activity. That is why the earlier methods can use it even though it is declared last.
     */
    private val friendViewModel by viewModels<DynamicCreateSelectFriendViewModel>()
}

/*
 * Lets the user pick friends to mention in a dynamic post and hands the picks back to the calling
 * screen. The caller's earlier picks arrive as the "selectedFriendList" extra, and initData passes
 * them to the view model before loading the friend list. Content shows that list through
 * SearchPageListPage, whose CreateGroupUIStrategy draws each row with FriendItem and sends row
 * clicks to viewModel.clickFriend. A limit dialog follows the view model's selectedFriendLimit
 * flag. The title action maps the current selection back to DynamicInfo.FriendInfo under the same
 * extra key and finishes with RESULT_OK.
 */
package com.prirolix.bis.friends.ui.create

import android.app.Activity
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
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.prirolix.api.home.UIStrategy
import com.prirolix.bis.common.base.BaseComposeActivity
import com.prirolix.bis.common.ui.HeadImage
import com.prirolix.bis.common.ui.TipsDialog
import com.prirolix.bis.common.ui.contacts.SearchPageListPage
import com.prirolix.bis.common.ui.contacts.model.SearchFriend
import com.prirolix.bis.common.utils.debounceClickable
import com.prirolix.bis.friends.R
import com.prirolix.bis.friends.model.DynamicInfo
import com.prirolix.lib.base.extension.toArrayList
import com.prirolix.lib.base.ui.BaseViewModel
import com.prirolix.lib.base.ui.theme.lightClickText
import com.prirolix.lib.base.ui.theme.primary
import com.prirolix.lib.base.ui.theme.secondaryBg

class DynamicCreateSelectAtFriendActivity : BaseComposeActivity() {

    /**
     * The lazy delegate reads the intent once, on first access from initData. A null intent or a
     * missing extra yields an empty list, so the view model never receives null.
     */
    private val originalSelectedFriendList by lazy {
        intent?.let {
            // API 34+ offers the type-safe overload
            if (Build.VERSION.SDK_INT >= 34) {
                it.getParcelableArrayListExtra(
                    "selectedFriendList",
                    DynamicInfo.FriendInfo::class.java
                )
            } else {
                // Below API 34 only the untyped overload exists, so the element type comes from
                // the generic argument and the deprecation warning is suppressed.
                @Suppress("DEPRECATION")
                it.getParcelableArrayListExtra<DynamicInfo.FriendInfo>(
                    "selectedFriendList"
                )
            }
        } ?: emptyList()
    }
    private val viewModel: DynamicCreateSelectAtFriendViewModel by viewModels()

    @Composable
    override fun getContainerColor(): Color {
        return MaterialTheme.colorScheme.secondaryBg
    }

    @Composable
    override fun getTitleContainerColor(): Color {
        return MaterialTheme.colorScheme.secondaryBg
    }

    override fun initData() {
        // The caller's earlier picks reach the view model before the friend list is requested, so
        // they are already set when getFriendList runs.
        viewModel.setOriginalSelectedFriendIdList(originalSelectedFriendList)
        viewModel.getFriendList()
    }

    @Composable
    override fun BoxScope.Content() {
        val friedList = viewModel.friedList
        // The initial value false keeps the limit dialog hidden until the view model's flow emits.
        val selectedFriendLimit = viewModel.selectedFriendLimit.collectAsState(false)
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // weight(1f) lets the list take all the height the Column has left. Selection and
            // limit checks happen in the view model, not in the row.
            SearchPageListPage(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 16.dp),
                list = friedList,
                uiStrategy = CreateGroupUIStrategy(
                    onClick = { searchFriend ->
                        viewModel.clickFriend(searchFriend)
                    }
                )
            )
        }

        // The limit 10 is written directly into both this message and the title counter, so both
        // must change together if the limit changes. The dialog closes only when the view model
        // clears selectedFriendLimit in dismissLimitTipsDialog.
        TipsDialog(
            isShow = selectedFriendLimit.value,
            tips = stringResource(R.string.dynamic_create_at_limit, 10),
            onDismiss = {
                viewModel.dismissLimitTipsDialog()
            },
            onConfirm = {}
        )
    }

    override fun getViewModel(): BaseViewModel {
        return viewModel
    }

    override fun getTitleText(): String = getString(R.string.dynamic_create_at)

    @Composable
    override fun TitleRightAction() {
        val selectedFriendList = viewModel.selectedFriendList
        // derivedStateOf re-reads the list size when the snapshot state it reads changes. For
        // example, with three friends selected, 3 and the limit 10 fill the two format arguments
        // of the confirm label.
        val selectedCount = remember {
            derivedStateOf {
                selectedFriendList.size
            }
        }
        Box(
            modifier = Modifier.padding(end = 16.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = stringResource(
                    R.string.dynamic_create_at_confirm,
                    selectedCount.value,
                    10
                ),
                modifier = Modifier.debounceClickable {
                    onClickConfirm()
                },
                style = MaterialTheme.typography.lightClickText
            )
        }
    }


    @Composable
    private fun FriendItem(
        friend: SearchFriend,
        onClick: (SearchFriend) -> Unit,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(64.dp)
                .clickable {
                    onClick(friend)
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {

            // Reading friend.selected.value here subscribes the row to that state, so only this
            // row redraws when its check mark flips.
            val painter: Painter = if (friend.selected.value) {
                painterResource(com.prirolix.bis.common.R.drawable.common_check)
            } else {
                painterResource(com.prirolix.bis.common.R.drawable.common_un_check)
            }
            // The empty contentDescription leaves the check icon without a spoken label.
            Image(
                painter = painter,
                contentDescription = "",
                modifier = Modifier
                    .padding(end = 8.dp)
                    .size(20.dp)
                    .clip(CircleShape)
            )
            HeadImage(
                friend.getAvatar(),
                false,
                modifier = Modifier.size(44.dp)
            )
            Column(
                modifier = Modifier.padding(8.dp, 0.dp, 0.dp, 0.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // weight(1f, false) lets the name shrink without forcing it to fill the space, and
                // with maxLines = 1 a long name ends in an ellipsis.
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
     * Each selected SearchFriend becomes a new FriendInfo built from its id, display name and
     * avatar, in list order. The result uses the same extra key the screen reads on entry, so a
     * caller can pass the result straight back in next time.
     */
    private fun onClickConfirm() {
        val intent = Intent()
        val selectedFriendList = viewModel.selectedFriendList.map {
            DynamicInfo.FriendInfo(it.getUserID(), it.getUserDisplayName(), it.getAvatar())
        }
        intent.putParcelableArrayListExtra(
            "selectedFriendList", selectedFriendList.toArrayList()
        )
        // The result must be set before finish() so the caller receives it when this screen
        // closes.
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * It is an inner class so Render can call the activity's private FriendItem. Each row's click
     * is passed on with that row's own item.
     */
    inner class CreateGroupUIStrategy(val onClick: (SearchFriend) -> Unit) :
        UIStrategy<SearchFriend> {
        @Composable
        override fun Render(item: SearchFriend) {
            FriendItem(
                friend = item,
                onClick = {
                    onClick(item)
                }
            )
        }
    }
}

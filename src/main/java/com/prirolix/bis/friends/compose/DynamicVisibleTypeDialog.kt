/*
 * Shows, in a bottom sheet, who can see a post: a page listing tags and friends, and a member
 * panel for one tag that slides in from the right over it. The top composable keeps the selected
 * tag id and name; tapping a tag row sets both, which turns on a derived flag that shows the panel
 * and enables system back handling. Clearing both strings, from the panel's back icon or system
 * back, slides the panel out again. Closing the sheet awaits its hide animation before calling
 * onDismiss, and tapping a friend row on either page opens a user card through the router.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package com.prirolix.bis.friends.compose

import androidx.activity.compose.BackHandler
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.prirolix.api.account.AccountService
import com.prirolix.api.account.Tag
import com.prirolix.bis.common.ui.HeadImage
import com.prirolix.bis.common.utils.debounceClickable
import com.prirolix.bis.friends.R
import com.prirolix.bis.friends.model.DynamicInfo
import com.prirolix.bis.friends.model.DynamicVisibleTypeDialogInfo
import com.prirolix.bis.friends.ui.tag.DynamicTagViewModel
import com.prirolix.lib.base.extension.router
import com.prirolix.lib.base.ui.theme.divE4
import com.prirolix.lib.base.ui.theme.lightBg
import com.prirolix.lib.base.ui.theme.secondaryBg
import com.prirolix.lib.base.ui.theme.subtitleText
import com.prirolix.lib.base.ui.theme.TEXT_A7A7A7
import kotlinx.coroutines.launch

/**
 * Length in milliseconds of both the slide-in and the slide-out of the member panel, so changing
 * it alters both directions.
 */
private const val ANIMATE_DURATION = 300

/**
 * 动态可见的用户类型
 */
@Composable
fun DynamicVisibleTypeDialog(
    info: DynamicVisibleTypeDialogInfo,
    onDismiss: () -> Unit,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // With skipPartiallyExpanded set, the sheet opens straight to full height and has no
    // half-height resting point.
    val state = rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    )
    // 选中的动态标签Id、Name
    var currentTagId by remember { mutableStateOf("") }
    // Both strings start empty, so the member panel is hidden on first show. remember keeps them
    // across recompositions but resets them when the dialog leaves composition.
    var currentTagName by remember { mutableStateOf("") }
    // 根据条件显示标签容器
    val showTagContainer by remember {
        // Recomputed only when either string changes. Readers are notified only when the Boolean
        // flips. For example, a tag with id "7" but a blank name gives false, so its panel never
        // opens.
        derivedStateOf {
            currentTagId.isNotEmpty() && currentTagName.isNotBlank()
        }
    }
    // Called when the scrim is tapped or the sheet is swiped down.
    ModalBottomSheet(
        onDismissRequest = {
            scope.launch {
                // hide() suspends until the sheet has animated out, so onDismiss runs only after
                // that. The caller can then drop the dialog without cutting the animation short.
                state.hide()
                onDismiss()
            }
        },
        sheetState = state,
        shape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp, bottomStart = 0.dp, bottomEnd = 0.dp),
        containerColor = MaterialTheme.colorScheme.lightBg,
        dragHandle = null,
        contentWindowInsets = { WindowInsets(0, 0, 0, 0) },
    ) {
        // Enabled only while the member panel shows, so system back first returns to the type
        // page. Once the panel is hidden, this handler is disabled and back reaches the sheet's
        // own dismiss handling.
        BackHandler(enabled = showTagContainer) {
            scope.launch {
                currentTagId = ""
                currentTagName = ""
            }
        }
        // Both pages are stacked in one fixed 580dp Box. The animated panel is declared later, so
        // it draws on top of the type page and covers it while visible.
        Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier
                .fillMaxWidth()
                .height(580.dp),
        ) {
            // 可见的用户类型页面
            VisibleTypeContainer(info, { tag ->
                currentTagId = tag.id
                // Setting both fields makes showTagContainer true, which starts the slide-in and
                // the member load for tag.id.
                currentTagName = tag.tagName
            }) {
                // This trailing lambda is the type page's close action. Like a scrim tap, it hides
                // the sheet and then dismisses it.
                scope.launch {
                    state.hide()
                    onDismiss()
                }
            }
            // 标签成员面板
            androidx.compose.animation.AnimatedVisibility(
                visible = showTagContainer,
                enter = slideInHorizontally(animationSpec = tween(durationMillis = ANIMATE_DURATION), initialOffsetX = { it }),
                exit = slideOutHorizontally(animationSpec = tween(durationMillis = ANIMATE_DURATION), targetOffsetX = { it }),
            ) {
                // AnimatedVisibility removes this panel after its exit; a selection made during the
                // exit reuses the same panel.
                TagMemberContainer(
                    tagId = currentTagId,
                    tagName = currentTagName,
                    onClickDismiss = {
                        scope.launch {
                            // Clearing the id hides the panel. The effect keyed on tagId then
                            // re-runs with an empty id and returns early, so no new load starts
                            // while the panel slides out.
                            currentTagId = ""
                            currentTagName = ""
                        }
                    },
                )
            }
        }
    }
}

/**
 * 可见的用户类型页面
 */
@Composable
private fun VisibleTypeContainer(
    info: DynamicVisibleTypeDialogInfo,
    onClickTag: (Tag) -> Unit,
    onDismiss: () -> Unit,
) {
    // Re-created when info.visible changes. true picks the "visible" title; false picks the
    // partly-invisible title.
    val titleRes = remember(info.visible) {
        derivedStateOf {
            if (info.visible) R.string.dynamic_create_visible
            else R.string.dynamic_create_visible_part_invisible
        }
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.lightBg)
            .padding(12.dp),
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp),
            contentAlignment = Alignment.CenterStart
        ) {
            // This icon closes the whole sheet through onDismiss, unlike the member panel's back
            // icon, which only returns to this page.
            Image(
                painter = painterResource(id = com.prirolix.lib.base.R.drawable.base_black_back),
                contentDescription = "close",
                modifier = Modifier
                    .size(24.dp)
                    .align(Alignment.CenterStart)
                    .debounceClickable {
                        onDismiss()
                    })
            Text(
                modifier = Modifier.align(Alignment.Center),
                text = stringResource(titleRes.value),
                fontSize = 17.sp,
                style = MaterialTheme.typography.titleLarge,
            )
        }

        // weight(1f) gives this list the height left under the 44dp header, so long tag and friend
        // lists scroll inside the fixed-height sheet.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .verticalScroll(rememberScrollState())
        ) {
            // Each section and its title is left out when its list is empty; if both lists are
            // empty, the body is blank.
            if (info.tagList.isNotEmpty()) {
                TitleRow(stringResource(R.string.dynamic_visible_dialog_tag_title))
                TagColumn(info.tagList, onClickTag)
            }
            if (info.friendList.isNotEmpty()) {
                TitleRow(stringResource(R.string.dynamic_visible_dialog_friend_title))
                FriendColumn(info.friendList)
            }
        }
    }
}

@Composable
private fun TitleRow(
    title: String,
) {
    // Bottom alignment in a 44dp row with 8dp vertical padding places the title just above the
    // rounded list that follows.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(44.dp)
            .padding(horizontal = 4.dp, vertical = 8.dp),
        verticalAlignment = Alignment.Bottom,
        horizontalArrangement = Arrangement.Start
    ) {
        Text(
            text = title,
            color = MaterialTheme.colorScheme.subtitleText,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}

/**
 * 标签列表
 */
@Composable
private fun TagColumn(
    list: List<Tag>,
    onClickTag: (Tag) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.secondaryBg, RoundedCornerShape(12.dp))
    ) {
        // The index lets each row decide whether to draw its top divider.
        list.forEachIndexed { index, tag ->
            TagItem(index, tag) {
                // The whole Tag is passed up, and the parent reads its id and tagName.
                onClickTag(tag)
            }
        }
    }
}

/**
 * 标签Item
 */
@Composable
private fun TagItem(
    index: Int,
    tag: Tag,
    onClickTag: () -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .debounceClickable {
                onClickTag()
            },
        contentAlignment = Alignment.TopStart
    ) {
        // A divider is drawn at the top of every row except the first, inset 20dp from the start.
        // Three rows therefore show two dividers.
        if (index > 0) {
            HorizontalDivider(
                modifier = Modifier
                    .padding(start = 20.dp)
                    .fillMaxWidth(),
                thickness = 0.5.dp,
                color = MaterialTheme.colorScheme.divE4
            )
        }
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            Text(
                text = tag.tagName,
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.bodyLarge,
            )
            // The count comes from tag.memberCount as given, not from the members loaded in the
            // panel, and is followed by the 人 suffix.
            Text(
                text = "${tag.memberCount}人",
                color = TEXT_A7A7A7,
                style = MaterialTheme.typography.bodyLarge,
            )
            Image(
                painter = painterResource(com.prirolix.bis.common.R.drawable.common_go),
                contentDescription = "go",
                modifier = Modifier
                    .padding(start = 4.dp)
                    .size(16.dp),
            )
        }
    }
}

/**
 * 好友列表
 */
@Composable
private fun FriendColumn(
    list: List<DynamicInfo.FriendInfo>,
) {
    // Used both for the friend section here and for the member panel's list, with the same 8dp top
    // gap and rounded background.
    Column(
        modifier = Modifier
            .padding(top = 8.dp)
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.secondaryBg, RoundedCornerShape(12.dp))
    ) {
        list.forEachIndexed { index, info ->
            FriendItem(index, info)
        }
    }
}

/**
 * 好友Item
 */
@Composable
private fun FriendItem(
    index: Int,
    info: DynamicInfo.FriendInfo,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(64.dp)
            .debounceClickable {
                // Every friend row, in either page, opens that friend's user card. There is no
                // other tap action.
                onClickFriend(info)
            },
        contentAlignment = Alignment.TopStart
    ) {
        if (index > 0) {
            HorizontalDivider(
                modifier = Modifier
                    .padding(start = 20.dp)
                    .fillMaxWidth(),
                thickness = 0.5.dp,
                color = MaterialTheme.colorScheme.divE4
            )
        }
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            HeadImage(
                info.avatar,
                false,
                modifier = Modifier.size(44.dp),
            )
            // Limited to one line with an ellipsis, so a long nickname cannot make the fixed 64dp
            // row taller.
            Text(
                text = info.nickname,
                modifier = Modifier
                    .padding(start = 8.dp),
                style = MaterialTheme.typography.bodyLarge,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}

/**
 * 标签成员容器
 */
@Composable
internal fun TagMemberContainer(
    tagId: String,
    tagName: String,
    onClickDismiss: () -> Unit,
    viewmodel: DynamicTagViewModel = viewModel(),
) {
    // This view model list is what the panel renders. It must hold DynamicInfo.FriendInfo items,
    // as FriendColumn requires.
    val tagUserList = viewmodel.tagUserList
    // Keyed on tagId, this runs each time the selected tag changes. The list is cleared
    // first because the view model from viewModel() outlives the panel. Otherwise the previous
    // tag's members would show until the new load fills the list.
    LaunchedEffect(key1 = tagId) {
        // Returns early when the selection is cleared. The previous tag's members then stay on
        // screen during the slide-out instead of blanking mid-animation.
        if (tagId.isEmpty()) return@LaunchedEffect
        viewmodel.clearTagUserList()
        viewmodel.getTagUserList(tagId)
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.lightBg)
            .padding(12.dp),
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp),
            contentAlignment = Alignment.CenterStart
        ) {
            // This icon only calls onClickDismiss, which clears the parent's selection and slides
            // the panel away; the sheet stays open.
            Image(
                painter = painterResource(id = com.prirolix.lib.base.R.drawable.base_back),
                contentDescription = "close",
                modifier = Modifier
                    .size(24.dp)
                    .align(Alignment.CenterStart)
                    .debounceClickable {
                        onClickDismiss()
                    })
            Text(
                modifier = Modifier.align(Alignment.Center),
                text = tagName,
                fontSize = 17.sp,
                style = MaterialTheme.typography.titleLarge,
            )
        }
        // This reuses the friend list layout, so tag members get the same row style and tap
        // behaviour. It scrolls, so members past the panel's height can be reached.
        Column(modifier = Modifier.weight(1f).verticalScroll(rememberScrollState())) {
            FriendColumn(tagUserList)
        }
    }
}

/**
 * Looks up the account service by its router path and navigates to a user card for the friend's
 * wtId. If the result is not an AccountService, takeIf gives null and the tap does nothing.
 */
private fun onClickFriend(info: DynamicInfo.FriendInfo) {
    router().build("/account/accountService").navigation().takeIf {
        it is AccountService
    }?.let {
        (it as AccountService).toUserCard(info.wtId, 1)
    }
}

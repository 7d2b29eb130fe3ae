/*
 * Builds a Compose screen with a scrollable row of group tabs over a HorizontalPager that holds
 * one page per entry of the activity-scoped DynamicUserViewModel's groupList. initData copies
 * originalSelectedGroupId into that model and asks it for the group list. The model's
 * selectedGroupIndex then drives both the tab highlight and, through a LaunchedEffect, the pager
 * position, while tab clicks go back to the model through clickGroup. Each page gets its own
 * DynamicSelfHomeViewModel keyed by group id, plus three nullable dialog states that are passed
 * into DynamicSelfHomeBoxContent and open the comment, comment-delete and visibility dialogs. A
 * group management dialog is toggled by one flag shared between the add tab, the manage icon and
 * the dialog's dismiss action.
 */
package com.prirolix.bis.friends.ui.self

import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.prirolix.api.account.AccountService
import com.prirolix.bis.common.base.BaseComposeActivity
import com.prirolix.bis.common.utils.debounceClickable
import com.prirolix.bis.friends.R
import com.prirolix.bis.friends.compose.DynamicCommentDeleteDialog
import com.prirolix.bis.friends.compose.DynamicCommentDialog
import com.prirolix.bis.friends.compose.DynamicGroupMangeDialog
import com.prirolix.bis.friends.compose.DynamicVisibleTypeDialog
import com.prirolix.bis.friends.compose.DynamicItemHorizontalPadding
import com.prirolix.bis.friends.compose.DynamicItemImagePadding
import com.prirolix.bis.friends.compose.LocalDynamicImageWidth
import com.prirolix.bis.friends.model.DynamicCommentDeleteDialogInfo
import com.prirolix.bis.friends.model.DynamicCommentDialogInfo
import com.prirolix.bis.friends.model.DynamicGroupInfo
import com.prirolix.bis.friends.model.DynamicVisibleTypeDialogInfo
import com.prirolix.lib.base.extension.router
import com.prirolix.lib.base.ui.BaseViewModel
import com.prirolix.lib.base.ui.theme.lightPrimary
import com.prirolix.lib.base.ui.theme.secondaryBg
import com.prirolix.lib.base.ui.theme.subtitleText

class DynamicSelfHomeActivity : BaseComposeActivity() {

    /**
     * Activity-scoped model holding the group list, the selected index and the tab row scroll
     * state that the whole screen shares.
     */
    private val viewModel: DynamicUserViewModel by viewModels<DynamicUserViewModel>()

    /**
     * Public with an empty default; it is read only in initData, so a value set after initData has
     * run is not forwarded to the view model.
     */
    var originalSelectedGroupId: String = ""

    @Composable
    override fun getContainerColor(): Color = MaterialTheme.colorScheme.secondaryBg

    @Composable
    override fun getTitleContainerColor(): Color = MaterialTheme.colorScheme.secondaryBg

    override fun initData() {
        // Assigned before getGroupList is called, so the view model already holds the id when the
        // group list request starts.
        viewModel.originalSelectedGroupId = originalSelectedGroupId
        viewModel.getGroupList()
    }

    @Composable
    override fun BoxScope.Content() {
        val groupList = viewModel.groupList
        // remember with no key keeps the view model's own int state object, so reading intValue
        // below subscribes to the same state that GroupTab reads.
        val selectedGroupIndex = remember { viewModel.selectedGroupIndex }
        // PagerState 封装了当前页、是否正在滑动等状态。
        val pagerState = rememberPagerState(initialPage = 0, pageCount = DynamicSelfHomeActivityContentPageCount(groupList))
        val groupListState = remember { viewModel.groupListState }
        // Single flag passed to the add-group tab, the manage icon and the dialog's dismiss
        // action. The dialog below is composed only while this flag is true.
        val showGroupManageDialog = remember { mutableStateOf(false) }

        // 当 selectedGroupIndex 改变时，驱动 Pager 滚动到对应页。
        LaunchedEffect(
            selectedGroupIndex.intValue,
            block = remember(pagerState) { DynamicSelfHomeActivityContentScrollPager(pagerState, selectedGroupIndex) }
        )

        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            GroupTabRow(
                list = groupList,
                lazyListState = groupListState,
                onClickTab = { viewModel.clickGroup(it) },
                onClickAddGroup = remember { DynamicSelfHomeActivityContentOpenGroupManage(showGroupManageDialog) },
                onClickManage = remember { DynamicSelfHomeActivityContentOpenGroupManageSecond(showGroupManageDialog) }
            )
            // HorizontalPager 负责按页切换内容。
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxSize(),
            ) { page ->
                DynamicSelfHomeCompose(groupId = groupList[page].id)
            }
        }

        // The dialog is kept out of composition entirely while closed, so show is always true
        // whenever DynamicGroupMangeDialog is called.
        if (showGroupManageDialog.value) {
            DynamicGroupMangeDialog(
                show = showGroupManageDialog.value,
                onDismiss = remember { DynamicSelfHomeActivityContentCloseGroupManage(showGroupManageDialog) },
            )
        }
    }

    override fun getTitleText(): String {
        return getString(R.string.dynamic_self_home_title)
    }

    /**
     * Hands the base class the activity-scoped group view model; the per-group page models are not
     * exposed here.
     */
    override fun getViewModel(): BaseViewModel {
        return viewModel
    }

    @Composable
    private fun GroupTabRow(
        list: List<DynamicGroupInfo>,
        lazyListState: LazyListState,
        onClickTab: (Int) -> Unit,
        onClickAddGroup: () -> Unit,
        onClickManage: () -> Unit,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp)
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // LazyRow 撑满行高，并占据管理按钮之外的剩余宽度。
            LazyRow(
                modifier = Modifier
                    .fillMaxHeight()
                    .weight(1f),
                state = lazyListState,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The tab items come from GroupTabRowContent inside this LazyListScope. It
                // receives the activity and the index-taking onClickTab, while GroupTab itself
                // takes a no-argument callback.
                GroupTabRowContent(list, this@DynamicSelfHomeActivity, onClickTab, onClickAddGroup)
            }
            // The manage icon is left out while the group list is empty, so with no groups this
            // icon cannot open the management dialog.
            if (list.isNotEmpty()) {
                // remember(onClickManage) rebuilds the wrapped click only when a different
                // callback instance arrives.
                Image(
                    painter = painterResource(id = R.drawable.dynamic_ic_more),
                    contentDescription = "manage",
                    modifier = Modifier
                        .padding(start = 8.dp)
                        .size(28.dp)
                        .debounceClickable(onClick = remember(onClickManage) { ManageGroupClick(onClickManage) })
                )
            }
        }
    }

    @Composable
    fun GroupTab(index: Int, groupInfo: DynamicGroupInfo, onClickTab: () -> Unit) {
        // selectedIndex 来自 ViewModel 的共享状态，用于区分当前 tab 是否为激活态。
        val selectedIndex = remember { viewModel.selectedGroupIndex }
        // Keyed by index and wrapped in derivedStateOf, so this tab recomposes only when its own
        // selected flag flips. When the selection moves from 2 to 3, only tabs 2 and 3 change, and
        // every other tab's isSelected stays false.
        val isSelected by remember(index) {
            derivedStateOf { selectedIndex.intValue == index }
        }
        // The outer padding keeps the first tab flush with the row start and puts an 8dp gap
        // before the rest. Background and clickable come before the inner 12dp padding, so both
        // the pill colour and the touch area cover it. The 167dp corner radius is more than half
        // the 30dp height, so the ends are fully round.
        Box(
            modifier = Modifier
                .padding(start = if (index == 0) 0.dp else 8.dp)
                .height(30.dp)
                .background(
                    color = Color(if (isSelected) 0x242C56FF else 0x0A000000),
                    shape = RoundedCornerShape(167.dp)
                )
                .then(
                    if (isSelected) Modifier.border(
                        width = 1.dp,
                        color = Color(0x4D2C56FF),
                        shape = RoundedCornerShape(167.dp)
                    ) else Modifier
                )
                .clickable(onClick = onClickTab)
                .padding(horizontal = 12.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = groupInfo.name,
                color = if (isSelected) lightPrimary else MaterialTheme.colorScheme.subtitleText,
                fontWeight = if (isSelected) FontWeight.SemiBold else FontWeight.Normal,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }

    @Composable
    fun AddGroupTab(onClickAddGroup: () -> Unit) {
        // Same pill as an unselected GroupTab, but with a fixed 8dp start gap wherever it sits and
        // no selected state.
        Box(
            modifier = Modifier
                .padding(start = 8.dp)
                .height(30.dp)
                .background(
                    color = Color(0x0A000000),
                    shape = RoundedCornerShape(167.dp)
                )
                .clickable(onClick = onClickAddGroup)
                .padding(horizontal = 12.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = stringResource(R.string.dynamic_self_home_add_group),
                color = MaterialTheme.colorScheme.subtitleText,
                fontWeight = FontWeight.Normal,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }

    /**
     * viewModel(key = groupId) fetches the model from the current ViewModelStoreOwner under the
     * group id. Each group therefore gets one DynamicSelfHomeViewModel that outlives its page
     * leaving composition and is handed back when the same group is shown again.
     */
    @Composable
    private fun DynamicSelfHomeCompose(
        groupId: String,
        model: DynamicSelfHomeViewModel = viewModel(key = groupId),
    ) {
        // Keyed on model, so when a pager slot is reused for another group, these references
        // switch to the new model's state instead of keeping the old group's.
        val refreshState = remember(model) { model.refreshState }
        val configuration = LocalConfiguration.current
        val screenWidth = configuration.screenWidthDp.dp
        // Width of one image cell: the screen width minus two horizontal item paddings and two
        // image paddings, split into three columns, minus 1dp. With a 360dp screen and paddings of
        // 16dp and 4dp, that is (360 − 32 − 8) / 3 − 1 ≈ 105.67dp. It is remembered without keys,
        // so it keeps the width read on first composition.
        val imageWidth = remember {
            (((screenWidth - DynamicItemHorizontalPadding * 2 - DynamicItemImagePadding * 2) / 3
                    ) - 1.dp)
        }
        val selfId = remember(model) { model.selfId }
        val dynamicList = remember(model) { model.dynamicList }
        // These three states are created per page and passed into DynamicSelfHomeBoxContent. A
        // non-null value is what makes the matching dialog below appear.
        val commentDialogInfoState = remember { mutableStateOf<DynamicCommentDialogInfo?>(null) }
        val deleteDialogInfoState = remember { mutableStateOf<DynamicCommentDeleteDialogInfo?>(null) }
        val visibleTypeDialogInfoState =
            remember { mutableStateOf<DynamicVisibleTypeDialogInfo?>(null) }
        val hasMore = remember(model) { model.hasMore }
        val lazyListState = remember(model) { model.listState }
        val statePage = remember(model) { model.statePage }

        // This runs once each time the page enters composition or gets another group's model (the
        // pager has no page keys), not on every recomposition.
        LaunchedEffect(model, block = remember(model) { DynamicSelfHomeActivityComposeLoadGroup(model, groupId, statePage) })

        // Provides the computed width to everything inside the list through LocalDynamicImageWidth
        // instead of passing it down through each call.
        CompositionLocalProvider(
            LocalDynamicImageWidth provides imageWidth
        ) {
            DynamicSelfHomeBoxContent(
                refreshState = refreshState,
                enableLoad = hasMore,
                viewModel = model,
                listState = lazyListState,
                dynamicList = dynamicList,
                selfId = selfId,
                commentDialogInfo = commentDialogInfoState,
                commentDeleteDialogInfo = deleteDialogInfoState,
                dynamicVisibleTypeDialogInfo = visibleTypeDialogInfoState,
                activity = this@DynamicSelfHomeActivity,
                uiState = statePage
            )
        }

        // remember(info) rebuilds the confirm action whenever a different info is shown, so the
        // comment goes out with the info currently displayed rather than the first one captured.
        // onDismiss has no key because its only input, the state holder, never changes.
        commentDialogInfoState.value?.let { info ->
            DynamicCommentDialog(
                info = info,
                onDismiss = remember { ClearCommentDialogInfoAction(commentDialogInfoState) },
                onConfirm = remember(info) { SubmitCommentAction(model, info) }
            )
        }

        // Same pattern: the delete action is rebuilt per info and sent through this page's model,
        // while the dialog itself is not given the info.
        deleteDialogInfoState.value?.let { info ->
            DynamicCommentDeleteDialog(
                onDismiss = remember { ClearCommentDeleteDialogInfoAction(deleteDialogInfoState) },
                onDelete = remember(info) { DeleteCommentAction(model, info) }
            )
        }

        // Only a dismiss action is wired here; the visibility dialog gets the info but no callback
        // into the model.
        visibleTypeDialogInfoState.value?.let { info ->
            DynamicVisibleTypeDialog(
                info = info,
                onDismiss = remember { ClearDynamicVisibleTypeDialogInfoAction(visibleTypeDialogInfoState) }
            )
        }
    }

    fun onClickFriend(wtId: String) {
        // The account service is looked up through the router by path. as? yields null when the
        // lookup returns nothing or returns another type, and the safe call then makes the click
        // do nothing.
        val userService = router().build("/account/accountService").navigation() as? AccountService
        userService?.toUserCard(userId = wtId, from = 1)
    }

}

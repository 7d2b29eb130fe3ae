/*
 * initData hands the route values to the screen-wide DynamicFriendViewModel and starts the cover
 * and group-list loads. Content wires one swipe-refresh control around ContentLazyColumn, plus a
 * pop-up listing all groups. DynamicFriendHomeCompose renders one group page with a view model
 * keyed by group id and registers it in childViewModelMap. Refresh and load-more go through that
 * map to the selected page, and every page model shares the screen's refreshState. The screen's
 * load-more switch follows the pages' hasMore through updateHasMore, and the map is emptied when
 * Content leaves composition.
 */
package com.prirolix.bis.friends.ui.friend

import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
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
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.king.ultraswiperefresh.UltraSwipeRefresh
import com.prirolix.bis.common.base.BaseComposeActivity
import com.prirolix.bis.common.datamodel.UIState
import com.prirolix.bis.common.utils.debounceClickable
import com.prirolix.bis.friends.R
import com.prirolix.bis.friends.compose.DynamicCommentDeleteDialog
import com.prirolix.bis.friends.compose.DynamicCommentDialog
import com.prirolix.bis.friends.compose.DynamicFriendGroupDialog
import com.prirolix.bis.friends.compose.DynamicItemHorizontalPadding
import com.prirolix.bis.friends.compose.DynamicItemImagePadding
import com.prirolix.bis.friends.compose.DynamicVisibleTypeDialog
import com.prirolix.bis.friends.compose.LocalDynamicImageWidth
import com.prirolix.bis.friends.model.DynamicCommentDeleteDialogInfo
import com.prirolix.bis.friends.model.DynamicCommentDialogInfo
import com.prirolix.bis.friends.model.DynamicGroupInfo
import com.prirolix.bis.friends.model.DynamicVisibleTypeDialogInfo
import com.prirolix.lib.base.ui.BaseViewModel
import com.prirolix.lib.base.ui.theme.lightPrimary
import com.prirolix.lib.base.ui.theme.secondaryBg
import com.prirolix.lib.base.ui.theme.subtitleText

/**
 * 好友的动态主页：封面、分组标签（吸顶）和按分组翻页的动态列表。
 *
 * 每个分组一页，各页有自己的 [DynamicFriendHomeViewModel]（以分组 id 为 key），
 * 下拉刷新和加载更多作用于当前选中的分组页。
 */
class DynamicFriendHomeActivity : BaseComposeActivity() {

    internal val viewModel: DynamicFriendViewModel by viewModels()

    // Filled by DynamicFriendHomeActivity$$ARouter$$Autowired from the route extras
    var userId: String = ""
    /**
     * Becomes the title through getTitleText.
     */
    var userName: String = ""
    var userAvatar: String = ""
    /**
     * The group to open first, passed to the screen view model in initData.
     */
    var originalSelectedGroupId: String = ""

    /**
     * Page view models by group id, so refresh and load-more reach the page being shown.
     */
    val childViewModelMap = HashMap<String, DynamicFriendHomeViewModel>()

    /**
     * The title bar starts transparent over the cover and turns opaque as the list scrolls.
     */
    private val topBarBackground = mutableStateOf(Color.Transparent)

    override fun getViewModel(): BaseViewModel = viewModel

    override fun initData() {
        // The friend and the group to open are handed over before anything is requested.
        viewModel.wtId = userId
        viewModel.originalSelectedGroupId = originalSelectedGroupId
        viewModel.getBackgroundImage()
        viewModel.loadGroupList()
    }

    @Composable
    override fun getContainerColor(): Color = MaterialTheme.colorScheme.secondaryBg

    /**
     * Reads the state written by a LaunchedEffect in Content, so the title bar recomposes as the
     * list scrolls.
     */
    @Composable
    override fun getTitleContainerColor(): Color = topBarBackground.value

    // The cover runs up under the title bar.
    override fun getTopPadding(): Dp = 0.dp

    @Composable
    override fun BoxScope.Content() {
        // Each remember here captures the object the view-model property holds at first
        // composition. A later reassignment of that property would not reach this screen.
        val backgroundUrl = remember { viewModel.backgroundUrl }
        // Not remembered, so each recomposition reads the current groupList.
        val groupList = viewModel.groupList
        val selectedIndex = remember { viewModel.selectedGroupIndex }
        val groupListState = remember { viewModel.groupListState }
        val hasMore = remember { viewModel.hasMore }
        val listState = rememberLazyListState()
        // GroupPageCount(groupList) is passed as the pageCount function, so the page count is read
        // from groupList when the pager asks.
        val pagerState = rememberPagerState(pageCount = GroupPageCount(groupList))
        // Local to this screen; the group pop-up shows while it is true.
        val showGroupTopDialog = remember { mutableStateOf(false) }
        val scope = rememberCoroutineScope()
        val density = LocalDensity.current
        // The group row sticks just below the status bar and the title bar.
        val statusBarTop = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
        // Example: a 24dp status bar plus the 44dp title bar gives 68dp, which rounds to 204px at
        // density 3.
        val stickyTopPx = with(density) { (statusBarTop + TOP_BAR_HEIGHT).roundToPx() }
        val topBarHeightPx = with(density) { TOP_BAR_HEIGHT.toPx() }
        // derivedStateOf re-evaluates when the scroll values it reads change, and readers
        // recompose only when the result changes. The keys rebuild it if the list state or the
        // sticky top changes.
        val stickyOffset = remember(listState, stickyTopPx) {
            derivedStateOf(StickyOffsetCalculator(listState, stickyTopPx))
        }
        val topBarColor by remember(listState, topBarHeightPx) {
            derivedStateOf(TopBarBackgroundColor(listState, topBarHeightPx))
        }
        // The colour is copied into topBarBackground because getTitleContainerColor is a separate
        // composable and cannot see this local value.
        LaunchedEffect(topBarColor) { topBarBackground.value = topBarColor }

        // The pager follows the selected group tab.
        LaunchedEffect(selectedIndex.intValue) {
            scrollPagerToSelectedGroup(pagerState, selectedIndex)
        }
        // The Unit key means the map is cleared only when Content leaves composition, not on
        // recomposition.
        DisposableEffect(Unit) {
            ClearChildViewModelsOnDispose(this@DynamicFriendHomeActivity)
        }

        // selectedChildViewModel is null until the selected page has registered its model. Until
        // then, a pull or load-more does nothing.
        UltraSwipeRefresh(
            state = viewModel.refreshState,
            onRefresh = { selectedChildViewModel()?.refreshDynamicList() },
            onLoadMore = { selectedChildViewModel()?.loadDynamicList() },
            loadMoreEnabled = hasMore.value
        ) {
            ContentLazyColumn(
                listState = listState,
                activity = this@DynamicFriendHomeActivity,
                backgroundUrl = backgroundUrl,
                stickyOffset = stickyOffset,
                groupList = groupList,
                groupListState = groupListState,
                showGroupTopDialog = showGroupTopDialog,
                pagerState = pagerState,
            ).Content()
        }

        // The tab and dismiss handlers are remembered without keys. They keep the scope and state
        // holders from first composition, which are themselves remembered for the screen's life.
        DynamicFriendGroupDialog(
            show = showGroupTopDialog.value,
            groupList = groupList,
            selectedIndex = selectedIndex.intValue,
            onClickTab = remember { GroupClickHandler(scope, this@DynamicFriendHomeActivity, groupListState, showGroupTopDialog) },
            onDismiss = remember { CloseGroupTopDialog(showGroupTopDialog) }
        )
    }

    override fun getTitleText(): String = userName

    /**
     * The page view model of the selected group, once that page has been shown.
     */
    private fun selectedChildViewModel(): DynamicFriendHomeViewModel? =
        viewModel.groupList.getOrNull(viewModel.selectedGroupIndex.intValue)?.let { childViewModelMap[it.id] }

    /**
     * 分组标签行，右侧按钮展开全部分组
     */
    @Composable
    fun GroupTabRow(
        groupList: List<DynamicGroupInfo>,
        groupListState: LazyListState,
        onGroupClick: (Int) -> Unit,
        onMenuClick: () -> Unit,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp)
                .background(MaterialTheme.colorScheme.secondaryBg)
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the tabs only the width the menu button leaves, so the button stays
            // visible however many groups there are.
            LazyRow(
                modifier = Modifier
                    .fillMaxHeight()
                    .weight(1f),
                state = groupListState,
                verticalAlignment = Alignment.CenterVertically
            ) {
                GroupTabRowContent(groupList, this@DynamicFriendHomeActivity, onGroupClick)
            }
            // With no groups, the menu button is left out.
            if (groupList.isNotEmpty()) {
                Image(
                    painter = painterResource(id = R.drawable.dynamic_ic_more),
                    contentDescription = "groups",
                    modifier = Modifier
                        .padding(start = 8.dp)
                        .size(28.dp)
                        .debounceClickable(onClick = remember(onMenuClick) { GroupTabManageClick(onMenuClick) })
                )
            }
        }
    }

    @Composable
    fun GroupTab(index: Int, groupInfo: DynamicGroupInfo, onClickTab: () -> Unit) {
        val selectedIndex = remember { viewModel.selectedGroupIndex }
        // Each tab recomposes only when the selection moves onto or off it.
        val isSelected by remember(index) {
            // Example: when the selection moves from 2 to 3, only tabs 2 and 3 get a new
            // isSelected. The other tabs still read false and skip.
            derivedStateOf(GroupTabSelected(index, selectedIndex))
        }
        // The first tab has no start gap, so it lines up with the row's 16dp side padding.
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
                .clickable(onClick = remember(onClickTab) { GroupTabClick(onClickTab) })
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

    /**
     * 一个分组页：该好友在此分组下的动态
     */
    @Composable
    fun DynamicFriendHomeCompose(
        groupId: String,
        model: DynamicFriendHomeViewModel = viewModel(key = groupId),
    ) {
        // The width subtracts two side paddings and two image gaps, then splits the rest three
        // ways less 1dp. Example, with 16dp side padding and 4dp gaps on a 360dp screen: (360 − 32
        // − 8) / 3 − 1 ≈ 105.7dp. It has no remember key, so a configuration change that keeps
        // this composition keeps the first width.
        val configuration = LocalConfiguration.current
        // Three images and two gaps share the width left after the side padding, as on the feed.
        val imageWidth = remember {
            (configuration.screenWidthDp.dp - DynamicItemHorizontalPadding * 2 - DynamicItemImagePadding * 2) / 3 - 1.dp
        }
        // Keyed on model, so a different model for this page replaces these values.
        val selfId = remember(model) { model.selfId }
        val statePage = remember(model) { model.statePage }
        // Per page; a non-null value opens the matching dialog below.
        val commentDialogInfo = remember { mutableStateOf<DynamicCommentDialogInfo?>(null) }
        val commentDeleteDialogInfo = remember { mutableStateOf<DynamicCommentDeleteDialogInfo?>(null) }
        val dynamicVisibleTypeDialogInfo = remember { mutableStateOf<DynamicVisibleTypeDialogInfo?>(null) }

        // The page shares the screen's refresh state, and loads once when first shown with its model.
        LaunchedEffect(model) {
            // Written in an effect rather than in the composable body, so the plain HashMap
            // changes only when model changes.
            childViewModelMap[groupId] = model
            // All page models point at the one refreshState driven by UltraSwipeRefresh.
            model.refreshState = viewModel.refreshState
            // viewModel(key = groupId) returns the same model on a later visit to this group. Only
            // a model still in its first Loading state fetches, so a revisited page keeps its
            // list.
            if (statePage.value is UIState.Loading) {
                // wtId and groupId are set before the first refreshDynamicList, so that request is
                // for this friend and this group.
                model.wtId = userId
                model.groupId = groupId
                model.refreshDynamicList()
            }
        }
        // Load-more follows the selected page's own hasMore.
        LaunchedEffect(model.hasMore.value, viewModel.selectedGroupIndex.intValue) {
            // Keyed on both values, so each composed page reports its hasMore again whenever its
            // flag changes or another tab is selected, together with its group id.
            viewModel.updateHasMore(groupId, model.hasMore.value)
        }

        // Children read this width through LocalDynamicImageWidth.
        CompositionLocalProvider(LocalDynamicImageWidth provides imageWidth) {
            DynamicFriendHomeContent(
                dynamicList = model.dynamicList,
                selfId = selfId,
                viewModel = model,
                commentDialogInfo = commentDialogInfo,
                commentDeleteDialogInfo = commentDeleteDialogInfo,
                dynamicVisibleTypeDialogInfo = dynamicVisibleTypeDialogInfo,
                uiState = statePage
            )
        }

        // Each dialog shows while its info is non-null, and dismissing it clears the info.
        commentDialogInfo.value?.let { info ->
            DynamicCommentDialog(
                info = info,
                onDismiss = remember { CommentDialogDismiss(commentDialogInfo) },
                onConfirm = remember(info) { CommentSubmit(model, info) }
            )
        }
        // onDismiss is remembered without a key because the state holder never changes. onDelete
        // is rebuilt for each info, so a later comment's delete does not act on an earlier one.
        commentDeleteDialogInfo.value?.let { info ->
            DynamicCommentDeleteDialog(
                onDismiss = remember { CommentDeleteDialogDismiss(commentDeleteDialogInfo) },
                onDelete = remember(info) { CommentDelete(model, info) }
            )
        }
        // Only a dismiss handler is passed from this page; no confirm handler.
        dynamicVisibleTypeDialogInfo.value?.let { info ->
            DynamicVisibleTypeDialog(
                info = info,
                onDismiss = remember { VisibleTypeDialogDismiss(dynamicVisibleTypeDialogInfo) }
            )
        }
    }

    /**
     * TOP_BAR_HEIGHT feeds both the sticky offset and the colour-fade threshold, so changing it
     * moves both.
     */
    companion object {
        /**
         * Height of the title bar drawn over the cover.
         */
        private val TOP_BAR_HEIGHT = 44.dp
    }
}

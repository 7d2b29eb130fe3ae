/*
 * Shows a user's group notices in a tabbed pager with three pages, and each page keeps its list in
 * its own NoticeViewModel, keyed by the page index. The tab titles come from `pages`. The tab
 * badge counts are derived from a `GroupNotify` read from the launching intent. When any page
 * enters selection mode, its flag is copied into the activity-level `isSelectModel`. That copy
 * shows the title-bar cancel action and locks pager swiping, and the page then shows its own
 * bottom menu for select-all and delete. `initData` starts three loads concurrently in
 * `lifecycleScope`.
 */
package com.prirolix.bis.message.ui.group.notice

import android.os.Build
import android.os.Parcelable
import androidx.activity.viewModels
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.painterResource
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.compose.viewModel
import com.king.ultraswiperefresh.UltraSwipeRefresh
import com.prirolix.bis.common.base.BaseComposeActivity
import com.prirolix.bis.common.base.BaseEmptyViewModel
import com.prirolix.bis.common.ui.HeadImage
import com.prirolix.bis.common.ui.TextButton
import com.prirolix.bis.common.ui.WtOutlinedButton
import com.prirolix.bis.common.utils.debounceClickable
import com.prirolix.bis.common.websocket.GroupNotify
import com.prirolix.bis.message.R
import com.prirolix.bis.message.repo.model.GroupNoticeResp
import com.prirolix.bis.message.theme.getConversationBottomDiv
import com.prirolix.lib.base.BaseApp
import com.prirolix.lib.base.getStr
import com.prirolix.lib.base.ui.BaseViewModel
import com.prirolix.lib.base.ui.theme.getSecondaryBg
import com.prirolix.lib.base.ui.theme.getPrimary
import com.prirolix.lib.base.ui.theme.getError
import com.prirolix.lib.base.ui.theme.getInputHint
import com.prirolix.lib.base.ui.theme.getBtnText
import kotlinx.coroutines.launch

class GroupNoticeListActivity : BaseComposeActivity() {

    private val commonViewModel: BaseEmptyViewModel by viewModels()

    /**
     * Each pair is a message id followed by a tab title. The id is what `badgeAmount` receives,
     * while the pager uses the array index, so id 1 belongs to page 0 and id 3 to page 2. The
     * titles are resolved when the activity instance is constructed, through `BaseApp.baseApp`, so
     * that object must already exist at that point.
     */
    private val pages = arrayOf(
        1 to BaseApp.baseApp.getStr(R.string.message_group_notify),
        2 to BaseApp.baseApp.getStr(R.string.message_group_apply),
        3 to BaseApp.baseApp.getStr(R.string.message_group_other)
    )
    /**
     * This value is read only when `rememberPagerState` first creates the pager state. Changing it
     * after the first composition does not move the pager.
     */
    private var initialPage: Int = 0

    /**
     * The base class is given this empty shared ViewModel. The pages do not use it for their
     * notice lists; `PageContent` obtains a separate `NoticeViewModel` for each page.
     */
    override fun getViewModel(): BaseViewModel = commonViewModel

    override fun initData() {
        // The three loads are child coroutines of one parent in `lifecycleScope`, so they run
        // concurrently and finish in no fixed order. All of them are cancelled when the activity's
        // lifecycle is destroyed.
        lifecycleScope.launch {
            launch { loadPart1(this@GroupNoticeListActivity) }
            launch { loadPart2(this@GroupNoticeListActivity) }
            launch { loadPart3(this@GroupNoticeListActivity) }

        }

    }

    override fun getTitleText(): String = "群通知"

    @Composable
    override fun getContainerColor(): Color {
        return MaterialTheme.colorScheme.primaryContainer
    }

    @Composable
    override fun getTitleContainerColor(): Color {
        return MaterialTheme.colorScheme.primaryContainer
    }

    /**
     * This is the activity-wide mirror of the current page's selection flag. Only the
     * `LaunchedEffect` in `PageContent` writes it. `TitleRightAction` reads it to show the cancel
     * action, and `HorizontalPager` reads it to turn off swiping.
     */
    var isSelectModel = mutableStateOf(false)

    @Composable
    override fun TitleRightAction() {
        // Reading `.value` here subscribes the title action to the flag, so the cancel text
        // appears and disappears as selection mode toggles.
        val isSelect = isSelectModel.value
        if (isSelect) {
            Box(modifier = Modifier
                .padding(end = 16.dp)
                .fillMaxHeight(), contentAlignment = Alignment.Center) {
                Text(
                    text = "取消",
                    modifier = Modifier.clickable {
                        // The cancel handler is launched in the activity's `lifecycleScope` rather
                        // than a composition scope, so it is tied to the activity lifecycle
                        // instead of this title composable.
                        lifecycleScope.launch {
                            cancelSelection()
                        }
                    },
                    style = getPrimary(MaterialTheme.typography)
                )
            }
        }
    }

    /**
     * The lazy block builds the state once, on first access, from the `groupNotify` Parcelable
     * extra. On API 34 and above the typed getter is used. On older versions the untyped getter is
     * used with a safe cast, so an extra of another type becomes null. A missing intent or extra
     * falls back to a default `GroupNotify()`.
     */
    val groupNotify by lazy {
        mutableStateOf(
            intent?.let {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    it.getParcelableExtra(
                        "groupNotify",
                        GroupNotify::class.java
                    )
                } else {
                    @Suppress("DEPRECATION")
                    it.getParcelableExtra<Parcelable>("groupNotify") as? GroupNotify
                }
            } ?: GroupNotify()


        )
    }

    @Composable
    override fun BoxScope.Content() {
        Box(modifier = Modifier.fillMaxSize()) {
            PagerScreen()
        }
    }

    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    fun PagerScreen() {

        // `groupNotify` is already a single lazy instance, so `remember` only caches the same
        // state object for the lambdas below.
        val groupNotifyState = remember { groupNotify }

        val scope = rememberCoroutineScope()
        // The page count comes from `pages.size`, so the pager has pages 0 to 2.
        val pagerState = rememberPagerState(initialPage = initialPage) { pages.size }

        Column {
            TabRow(
                // Our selected tab is our current page
                selectedTabIndex = pagerState.currentPage,
                modifier = Modifier.fillMaxWidth(),
                containerColor = getSecondaryBg(MaterialTheme.colorScheme),
                contentColor = getSecondaryBg(MaterialTheme.colorScheme),
                indicator = { tabPositions -> tabIndicator(tabPositions, pagerState) }
            ) {
                // Add tabs for all of our pages
                pages.forEachIndexed { index, pair ->
                    val (messageId, title) = pair
                    // A tab is marked selected when its array index equals the pager's current
                    // page. The pager index is used here, not the message id.
                    val selected = pagerState.currentPage == index

                    // `remember` without keys creates each tab's derived state once. The badge is
                    // recomputed only when state read inside `badgeAmount` changes, and the unread
                    // count is derived in turn from that badge value.
                    val badgeAmount by remember { derivedStateOf { badgeAmount(messageId, groupNotifyState) } }
                    val unReadCount by remember { derivedStateOf {unreadCount(badgeAmount)} }

                    Tab(
                        selected = selected,
                        onClick = { tabClick(scope, pagerState, index) },
                        text = { tabText(selected, title, badgeAmount, unReadCount) }
                    )
                }
            }
            // Setting `beyondViewportPageCount` to 0 means neighbouring pages are composed only
            // while they scroll into view. Each page's ViewModel is keyed in the activity's store,
            // so its list survives when the page is disposed. Swiping is disabled while selection
            // mode is on, and tab clicks still go through `tabClick`.
            HorizontalPager(
                state = pagerState,
                beyondViewportPageCount = 0,
                userScrollEnabled = !isSelectModel.value
            ) { page ->
                PageContent(page, pagerState.currentPage)
            }
        }
    }

    @Composable
    fun PageContent(page: Int, selectedPage: Int) {
        // 每页使用独立的ViewModel
        val viewModel: NoticeViewModel = viewModel(key = page.toString())

        val isSelectModel = viewModel.isSelectModel
        val allSelect = viewModel.allSelect
        val dataList = viewModel.noticeList
        val state = viewModel.state
        val isEnableRefresh = viewModel.isEnableRefresh
        val isEnableLoading = viewModel.isEnableLoading
        val numberStr = viewModel.numberStr

        // The effect restarts whenever the current page changes. That means every page composed at
        // that moment calls `loadPage` again, and `loadPage` receives both its own index and the
        // selected index so it can compare them.
        LaunchedEffect(page, selectedPage) {
            loadPage(viewModel, page, selectedPage)
        }

        // The effect runs on first composition and on every change of this page's flag. A page
        // that is newly composed therefore writes its current value over whatever the previous
        // page set.
        LaunchedEffect(isSelectModel.value) {
            this@GroupNoticeListActivity.isSelectModel.value = isSelectModel.value
        }

        val coroutineScope = rememberCoroutineScope()

        Column(modifier = Modifier.fillMaxSize()) {
            // The refresh and load-more gestures are enabled from the ViewModel's flags. The
            // `weight(1f)` modifier lets the list take the space left over above the bottom menu.
            UltraSwipeRefresh(
                state = state,
                modifier = Modifier.weight(1f),
                onRefresh = {
                    refreshAction(coroutineScope, viewModel)
                },
                onLoadMore = {
                    loadMoreAction(viewModel)
                },
                refreshEnabled = isEnableRefresh.value,
                loadMoreEnabled = isEnableLoading.value,
            ) {
                // The list receives the activity and this page's selection state, so that items
                // can enter and leave selection mode.
                pageList(dataList, viewModel, this@GroupNoticeListActivity, isSelectModel)

            }


            // The menu is composed only in selection mode. Because the refresh area uses `weight`,
            // the menu shrinks the list instead of covering it.
            if (isSelectModel.value) {
                BottomOptionMenu(
                    modifier = Modifier.fillMaxWidth(),
                    count = numberStr.value,
                    all = allSelect.value,
                    selectAll = {
                        selectAllAction(viewModel)
                    }
                ) {
                    deleteAction(viewModel)
                }
            }
        }
    }


    /**
     * `count` drives the delete button. With a count of 3 the label reads 删除(3) in the error style
     * and a tap calls `delete`. With a count of 0 the label reads 删除 in the hint style and taps do
     * nothing. `all` is the label shown under the select-all icon.
     */
    @Composable
    fun BottomOptionMenu(
        modifier: Modifier, count: Int, all: String, selectAll: () -> Unit, delete: () -> Unit
    ) {

        // The caller's modifier is applied to both the divider and the row, so whatever it sets
        // affects both of them.
        Spacer(
            modifier = modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(getConversationBottomDiv(MaterialTheme.colorScheme))
        )

        Row(
            modifier = modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            horizontalArrangement = Arrangement.SpaceAround,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                modifier = Modifier
                    .padding(top = 6.dp, bottom = 6.dp)
                    .widthIn(min = 50.dp, max = 80.dp)
                    .clickable { selectAll() },
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.message_conversation_select_all),
                    contentDescription = "",
                    modifier = Modifier.size(20.dp),
                    tint = Color.Unspecified
                )
                Text(
                    text = all, style = getPrimary(MaterialTheme.typography).copy(fontSize = 12.sp)
                )
            }

            // The result of `BottomOptionMenuIcon(count)` is passed to `derivedStateOf` as its
            // calculation function. Keying `remember` on `count` rebuilds that function whenever
            // the count changes.
            val icon by remember(count) {
                derivedStateOf(BottomOptionMenuIcon(count))
            }

            Column(
                modifier = Modifier
                    .padding(top = 6.dp)
                    .widthIn(min = 50.dp, max = 80.dp)
                    .debounceClickable {
                        // The count check stops `delete` from running with nothing selected. The
                        // debounced click also filters out rapid repeated taps.
                        if (count > 0) {
                            delete()
                        }
                    },
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Icon(
                    painter = painterResource(id = icon),
                    contentDescription = "",
                    modifier = Modifier.size(20.dp),
                    tint = Color.Unspecified
                )
                Text(
                    text = if (count > 0) {
                        "删除" + "($count)"
                    } else {
                        "删除"
                    }, style = if (count > 0) {
                        getError(MaterialTheme.typography).copy(fontSize = 12.sp)
                    } else {
                        getInputHint(MaterialTheme.typography).copy(fontSize = 12.sp)
                    }
                )
            }
        }
    }


    /**
     * Draws one 88dp notice row. Every user gesture is routed through an action helper that
     * receives the item and the matching callback, so this composable holds no state of its own
     * apart from reading `_checked`.
     */
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    fun NoticeGroupItem(
        groupItem: GroupNoticeResp,
        isSelectedModel: Boolean,
        onApply: (GroupNoticeResp) -> Unit,
        onIgnore: (GroupNoticeResp) -> Unit,
        enterSelect: (GroupNoticeResp) -> Unit,
        toCardPage: (GroupNoticeResp) -> Unit,
        toUserPage: (GroupNoticeResp) -> Unit,
        onSelect: (GroupNoticeResp) -> Unit,
    ) {

        // A long press passes the item to `enterSelectAction`. A normal click also passes the
        // current selection flag to `cardClickAction`, so that helper can act differently in
        // selection mode.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(88.dp)
                .combinedClickable(
                    onLongClick = {
                        enterSelectAction(groupItem, enterSelect)
                    },
                    onClick = {
                        cardClickAction(isSelectedModel, groupItem, toCardPage)
                    }
                ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // This transparent 16dp divider serves only as horizontal spacing at the start of the
            // row; the one at the end mirrors it.
            VerticalDivider(
                thickness = 16.dp,
                color = Color.Unspecified
            )
            // 选中
            if (isSelectedModel) {
                // Reading `_checked.value` subscribes this row to the item's check state, so
                // toggling it redraws only the icon.
                val painter = if (groupItem._checked.value) {
                    painterResource(id = com.prirolix.bis.common.R.drawable.common_check)
                } else {
                    painterResource(id = com.prirolix.bis.common.R.drawable.common_un_check)
                }
                Image(
                    painter = painter,
                    contentDescription = "",
                    modifier = Modifier
                        .padding(end = 8.dp)
                        .size(20.dp)
                        .clip(CircleShape)
                        .clickable {
                            selectAction(onSelect, groupItem)
                        },
                )
            }

            HeadImage(
                groupItem.getHeadImage(),
                false,
                Modifier.size(48.dp),
                placeholder = groupItem.getPlaceHolder()
            )

            Column(
                modifier = Modifier
                    .padding(start = 8.dp)
                    .weight(1f, true)
            ) {
                // The title goes first unless `noticeType` is 1, or both `noticeType` and
                // `messageType` are 3. For example, types (3, 2) show the title first, while (1,
                // any) and (3, 3) show the subtitle first. In every case the first line is the one
                // that is clickable to the user page.
                if (groupItem.noticeType != 1 && (groupItem.noticeType != 3 || groupItem.messageType != 3)) {
                    Text(
                        text = groupItem.getTitle(),
                        modifier = Modifier
                            .debounceClickable {
                                toUserAction(groupItem, toUserPage)
                            },
                        overflow = TextOverflow.Ellipsis,
                        maxLines = Int.MAX_VALUE,
                        style = getPrimary(MaterialTheme.typography).copy(fontSize = 16.sp)
                    )

                    Text(
                        text = groupItem.getSubTitle(),
                        modifier = Modifier.padding(top = 4.dp),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = getInputHint(MaterialTheme.typography).copy(fontSize = 14.sp)
                    )

                } else {
                    Text(
                        text = groupItem.getSubTitle(),
                        modifier = Modifier
                            .debounceClickable {
                                toUserAction(groupItem, toUserPage)
                            },
                        overflow = TextOverflow.Ellipsis,
                        maxLines = Int.MAX_VALUE,
                        style = getInputHint(MaterialTheme.typography).copy(fontSize = 14.sp)
                    )
                    Text(
                        text = groupItem.getTitle(),
                        modifier = Modifier.padding(top = 4.dp),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = getPrimary(MaterialTheme.typography).copy(fontSize = 16.sp)
                    )
                }
            }


            // A non-empty `buttonStr` replaces the ignore and agree buttons with plain status
            // text. The buttons appear only when `buttonStr` is empty and `isShowOption()` is
            // true.
            val buttonStr = groupItem.buttonStr()
            Column(
                horizontalAlignment = Alignment.End,
            ) {
                if (buttonStr.isNotEmpty()) {
                    Text(
                        text = buttonStr,
                        modifier = Modifier
                            .padding(start = 8.dp)
                            .height(30.dp),
                        style = getInputHint(MaterialTheme.typography).copy(fontSize = 14.sp)
                    )
                } else {
                    if (groupItem.isShowOption()) {
                        Row(
                            modifier = Modifier.padding(start = 8.dp),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            // The ignore button is outlined and passes the item to `ignoreAction`
                            // together with the `onIgnore` callback.
                            WtOutlinedButton(
                                "忽略",
                                getBtnText(MaterialTheme.typography).copy(
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.W400
                                ),
                                modifier = Modifier.height(30.dp),
                                callback = {
                                    ignoreAction(onIgnore, groupItem)
                                }
                            )

                            // The agree button passes the item to `applyAction` together with
                            // `onApply`. The zero vertical padding keeps it within the 30dp
                            // height.
                            TextButton(
                                "同意",
                                modifier = Modifier
                                    .padding(start = 8.dp)
                                    .height(30.dp),
                                onClick = {
                                    applyAction(onApply, groupItem)
                                },
                                contentPadding = PaddingValues(
                                    start = 12.dp,
                                    end = 12.dp,
                                    top = 0.dp,
                                    bottom = 0.dp
                                )
                            )
                        }
                    }
                }

                // The handling info is shown under the status only when it is non-empty and the
                // option buttons are hidden, so the two never appear together.
                if (groupItem.handInfo().isNotEmpty() && !groupItem.isShowOption()) {
                    Text(
                        text = groupItem.handInfo(),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = getInputHint(MaterialTheme.typography).copy(fontSize = 14.sp)
                    )


                }
            }

            VerticalDivider(
                thickness = 16.dp,
                color = Color.Unspecified
            )

        }
    }


}

/*
 * Renders a search screen: a query field in the custom top bar writes into searchKey, and a tabbed
 * pager below shows one result list per category. Each pager page gets its own SearchViewModel
 * keyed by its index. That view model is told its category once through setSearchIndex and then
 * gets every query change through onSearchKeyChange. A page draws vm.result only while
 * vm.searching is false, and sends each item by its runtime type to a row composable for friends,
 * groups, chats, spacers or section titles. Row taps call back into the page's view model, and any
 * touch on the content hides the soft keyboard.
 */
package com.prirolix.bis.message.ui.search

import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.prirolix.bis.common.base.BaseComposeActivity
import com.prirolix.bis.common.ui.HeadImage
import com.prirolix.bis.common.ui.SearchComposeCancel
import com.prirolix.bis.common.ui.WiseWordsScrollableTabRow
import com.prirolix.bis.common.utils.debounceClickable
import com.prirolix.bis.message.R
import com.prirolix.bis.message.repo.model.SearchChatInfo
import com.prirolix.bis.message.repo.model.SearchFriend
import com.prirolix.bis.message.repo.model.SearchGroupInfo
import com.prirolix.bis.message.repo.model.SpaceLine
import com.prirolix.bis.message.utils.highlightSearchText
import com.prirolix.lib.base.BaseApp
import com.prirolix.lib.base.getStr
import com.prirolix.lib.base.ui.BaseViewModel
import com.prirolix.lib.base.ui.theme.TEXT_00000000
import com.prirolix.lib.base.ui.theme.getInputBg
import com.prirolix.lib.base.ui.theme.getInputHint
import com.prirolix.lib.base.ui.theme.getPrimary
import com.prirolix.lib.base.ui.theme.getSecondary
import com.prirolix.lib.base.ui.theme.inputHint
import com.prirolix.lib.base.ui.theme.lightPrimary
import com.prirolix.lib.base.ui.theme.secondaryBg
import kotlinx.coroutines.launch

/**
 * Holds the query as activity-level Compose state, so the top bar and every pager page read the
 * same value; the pages only read it and never write it back.
 */
class SearchActivity : BaseComposeActivity() {

    /**
     * Page the pager opens on; nothing in this class changes it, so the first entry of pages is
     * shown first.
     */
    private var initialPage = 0

    /**
     * Default-keyed view model handed to the base class through getViewModel; the per-page lists
     * use separately keyed instances from PageContent, not this one.
     */
    private val commonViewModel: SearchViewModel by viewModels()

    override fun getViewModel(): BaseViewModel = commonViewModel

    /**
     * Single source of truth for the query: CustomTopBarCompose writes it on each keystroke and
     * each composed PageContent observes it, so an edit re-runs the search on every composed page.
     */
    val searchKey: MutableState<String> = mutableStateOf("")

    @Composable
    override fun BoxScope.Content() {
        val scope = rememberCoroutineScope()
        // May be null when no keyboard controller is available, hence the safe call inside the
        // loop.
        val keyboardController = LocalSoftwareKeyboardController.current
        Box(
            modifier = Modifier
                .fillMaxSize()
                .pointerInput(Unit) {
                    // hide the keyboard on every touch anywhere in the content
                    scope.launch {
                        // The block waits for each new down in turn, so every touch hides the
                        // keyboard, not just the first one.
                        awaitPointerEventScope {
                            while (true) {
                                awaitFirstDown()
                                keyboardController?.hide()
                            }
                        }
                    }
                },
            contentAlignment = Alignment.TopStart
        ) {
            PagerScreen()
        }
    }

    @Composable
    fun PagerScreen() {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            val scope = rememberCoroutineScope()

            // The page count comes from the pages array, so a label added there adds both a tab
            // and a page; each label's index is the index later given to setSearchIndex.
            val pagerState = rememberPagerState(initialPage) {
                pages.size
            }

            WiseWordsScrollableTabRow(
                selectedTabIndex = pagerState.currentPage,
                containerColor = MaterialTheme.colorScheme.secondaryBg,
                contentColor = MaterialTheme.colorScheme.secondaryBg,
                edgePadding = 0.dp,
                divider = {},
                tabs = {
                    pages.forEachIndexed { index, category ->
                        val selected = pagerState.currentPage == index
                        // The selected tab's text uses lightPrimary and the others use
                        // TEXT_00000000, recomputed each time currentPage changes.
                        val color = if (selected) lightPrimary else TEXT_00000000
                        Tab(
                            selected = selected,
                            onClick = {
                                scope.launch {
                                    // Tapping a tab scrolls the pager, and the pager's currentPage
                                    // in turn drives selectedTabIndex, so the tab row and the
                                    // pages stay in step whether the user taps or swipes.
                                    pagerState.animateScrollToPage(index)
                                }
                            },
                            text = {
                                Text(
                                    category,
                                    color = color,
                                    style = MaterialTheme.typography.bodyMedium
                                )
                            }
                        )
                    }
                }
            )
            HorizontalDivider(thickness = 0.5.dp, color = Color(0xFFE4E4E4))

            // The pager composes pages as they come into view, so a page's effects run when it
            // enters composition, not for all four pages at start.
            HorizontalPager(state = pagerState) {
                PageContent(it)
            }
        }

    }

    @Composable
    private fun PageContent(page: Int) {
        // Keying by page index gives each tab its own SearchViewModel in the activity's store;
        // page 2, for example, uses key "2", so its results survive swiping away and back.
        val vm = viewModel<SearchViewModel>(key = page.toString())
        // remember needs no keys because searchKey is the same MutableState for the activity's
        // lifetime; derivedStateOf just makes key follow its current value.
        val key by remember { derivedStateOf { searchKey.value } }

        // Runs once per page entering composition, telling the view model which category it
        // serves.
        LaunchedEffect(page) {
            vm.setSearchIndex(page)
        }

        // Also runs on first composition with the current query, which starts empty, and again
        // after each edit; a page that re-enters composition re-sends the current query to its
        // retained view model.
        LaunchedEffect(key) {
            vm.onSearchKeyChange(key)
        }

        val result = vm.result
        // Nothing is drawn while a search is in progress, so both the list and the empty-state
        // text disappear until searching turns false.
        if (!vm.searching.value) {
            if (result.isEmpty()) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(top = 46.dp),
                    contentAlignment = Alignment.TopCenter
                ) {
                    // Empty-state text, shown only after a finished search produced no items.
                    Text(
                        "无结果",
                        style = MaterialTheme.typography.inputHint
                    )
                }
            } else {
                LazyColumn(modifier = Modifier.fillMaxSize()) {
                    // key = null keys items by position. result holds mixed types, and an item
                    // that matches none of the five branches renders as an empty slot.
                    items(
                        result.size,
                        key = null,
                        itemContent = {
                            val vt = result[it]
                            if (vt is SearchFriend) {
                                FriendComposeItem(vt, key) {
                                    vm.toUserCard(it)
                                }
                            } else if (vt is SearchGroupInfo) {
                                GroupComposeItem(vt, key) {
                                    vm.toGroupName(it)
                                }
                            } else if (vt is SearchChatInfo) {
                                // The chat branch also passes the current query to toSearchPage,
                                // so the follow-up search can reuse it.
                                ChatComposeItem(
                                    vt,
                                    key,
                                    toChatPage = { vm.toChatPage(it) },
                                    toSearchPage = { vm.toSearchPage(it, key) }
                                )
                            } else if (vt is SpaceLine) {
                                SearchSpaceComposeItem(vt)
                            } else if (vt is String) {
                                SearchTitleComposeItem(vt)
                            }
                        }
                    )
                }
            }
        }
    }

    @Composable
    override fun isCustomTopBar(): Boolean = true

    @Composable
    override fun CustomTopBarCompose() {
        // The custom bar is pushed below the status bar by its inset height and given a fixed 44dp
        // height under it.
        val padding = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
        Box(
            modifier = Modifier
                .padding(top = padding)
                .height(44.dp)
                .fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            // Cancel closes the whole screen rather than only clearing the query; each text change
            // writes searchKey, which restarts LaunchedEffect(key) in every composed page.
            SearchComposeCancel(
                modifier = Modifier.padding(start = 16.dp),
                query = searchKey.value,
                placeholder = stringResource(R.string.message_search),
                keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Text),
                horizontalPadding = 16.dp,
                cornerRadius = 12.dp,
                onCancel = { finish() },
                onQueryChange = {
                    searchKey.value = it
                }
            )
        }
    }

    @Composable
    override fun getContainerColor(): Color? {
        // Same colour as the section title rows, so titles blend into the screen background.
        return MaterialTheme.colorScheme.primaryContainer
    }
}

/**
 * Built once, when this file's top-level properties are initialised, so BaseApp.baseApp must be
 * ready by then and the labels do not follow later locale changes; the order fixes page indices 0
 * to 3.
 */
private val pages = arrayOf(
    BaseApp.baseApp.getStr(R.string.message_search_all),
    BaseApp.baseApp.getStr(R.string.message_search_contact),
    BaseApp.baseApp.getStr(R.string.message_search_group),
    BaseApp.baseApp.getStr(R.string.message_search_chat),
)

@Composable
private fun FriendComposeItem(friend: SearchFriend, keyword: String, toUserCard: (userId: String) -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(72.dp)
            .debounceClickable {
                // Only the user ID is passed on; HeadImage gets an empty string when faceUrl is
                // null.
                toUserCard(friend.userID)
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(
            modifier = Modifier.width(16.dp)
        )

        HeadImage(
            friend.faceUrl ?: "",
            false
        )

        Column(
            modifier = Modifier
                .padding(start = 8.dp)
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = highlightSearchText(friend.getUserDisplayName(), keyword),
                modifier = Modifier.weight(1f, false),
                style = getPrimary(MaterialTheme.typography)
            )

            // A second line appears only when isContainerKey returns false; it shows
            // getContainerKey(keyword), or an empty string if that is null, with the keyword
            // highlighted.
            if (!friend.isContainerKey(keyword)) {
                Text(
                    text = highlightSearchText(friend.getContainerKey(keyword) ?: "", keyword),
                    modifier = Modifier
                        .weight(1f, false)
                        .padding(top = 8.dp),
                    style = getInputHint(MaterialTheme.typography).copy(fontSize = 14.sp)
                )
            }
        }
    }
}

@Composable
private fun GroupComposeItem(info: SearchGroupInfo, keyword: String, toGroupPage: (SearchGroupInfo) -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(72.dp)
            .debounceClickable {
                // Unlike the friend row, the whole group record goes to the callback, which
                // PageContent routes to toGroupName.
                toGroupPage(info)
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(
            modifier = Modifier.width(16.dp)
        )

        // When the group has no usable avatar, the common default group drawable is used as the
        // placeholder.
        HeadImage(
            info.groupAvatar,
            false,
            placeholder = com.prirolix.bis.common.R.drawable.common_ic_default_group_avatar
        )

        Column(
            modifier = Modifier
                .padding(start = 8.dp)
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = highlightSearchText(info.groupName, keyword),
                modifier = Modifier.weight(1f, false),
                style = getPrimary(MaterialTheme.typography)
            )

            if (!info.isContainerKey(keyword)) {
                Text(
                    text = highlightSearchText(info.getContainerKey(keyword) ?: "", keyword),
                    modifier = Modifier
                        .weight(1f, false)
                        .padding(top = 8.dp),
                    style = getInputHint(MaterialTheme.typography).copy(fontSize = 14.sp)
                )
            }
        }
    }
}

@Composable
private fun ChatComposeItem(info: SearchChatInfo, keyword: String, toChatPage: (SearchChatInfo) -> Unit, toSearchPage: (SearchChatInfo) -> Unit) {
    // The unkeyed lookup returns the default SearchViewModel of the current owner, not the
    // per-page instance behind the callbacks; here it only formats the message preview.
    val viewModel = viewModel<SearchViewModel>()

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(72.dp)
            .debounceClickable {
                // Exactly one match opens the chat directly; any other count, for example 3, opens
                // the per-chat search page with the query instead.
                if (info.count == 1) {
                    toChatPage(info)
                } else {
                    toSearchPage(info)
                }
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(
            modifier = Modifier.width(16.dp)
        )

        HeadImage(
            info.faceUrl ?: "",
            false
        )

        Column(
            modifier = Modifier
                .padding(start = 8.dp)
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = info.getShowName(),
                modifier = Modifier.weight(1f, false),
                style = getPrimary(MaterialTheme.typography)
            )

            // With more than one match the row shows the count followed by a fixed label, e.g. 3
            // gives "3条相关的聊天记录"; a count of 1 or less falls to the preview branch.
            if (info.count > 1) {
                Text(
                    text = "${info.count}条相关的聊天记录",
                    modifier = Modifier
                        .weight(1f, false)
                        .padding(top = 8.dp),
                    style = getSecondary(MaterialTheme.typography).copy(fontSize = 14.sp)
                )
            } else {
                // The preview is converted with toString before the keyword is highlighted in it.
                Text(
                    text = highlightSearchText(viewModel.getDisplayMessage(info.chat).toString() ?: "", keyword),
                    modifier = Modifier
                        .weight(1f, false)
                        .padding(top = 8.dp),
                    style = getSecondary(MaterialTheme.typography).copy(fontSize = 14.sp)
                )
            }

        }
    }
}

@Composable
fun SearchSpaceComposeItem(item: SpaceLine) {
    // An 8dp strip in the input background colour that separates result groups; the SpaceLine
    // argument only selects this row type.
    Box(
        modifier = Modifier
            .height(8.dp)
            .fillMaxWidth()
            .background(getInputBg(MaterialTheme.colorScheme))
    )
}

@Composable
private fun SearchTitleComposeItem(title: String) {
    Box(
        modifier = Modifier
            .height(44.dp)
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.primaryContainer),
        contentAlignment = Alignment.TopStart
    ) {
        // The title sits at the bottom-left of the 44dp header, 8dp above its lower edge and 16dp
        // in from the start.
        Text(
            text = title,
            modifier = Modifier
                .align(Alignment.BottomStart)
                .padding(start = 16.dp, bottom = 8.dp),
            style = getInputHint(MaterialTheme.typography).copy(fontSize = 14.sp)
        )
    }
}

/*
 * Implements a chat-history search screen. initData injects chatInfo through the router and copies
 * it into chatViewModel. Typed text goes from SearchBar to chatViewModel.onSearchKey and comes
 * back as searchQuery, which Content collects to choose the view. A blank query shows a fixed grid
 * of category tiles. Any other query shows a tab row over a pager with one page per
 * messageTypeList entry, and each page drives its own ChatTextHistoryViewModel, keyed by page
 * position, that is refreshed whenever the search key changes.
 */
package com.prirolix.bis.chat.ui.history

import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.prirolix.bis.chat.R
import com.prirolix.bis.chat.ui.getChatHistoryHintText
import com.prirolix.bis.common.base.BaseComposeActivity
import com.prirolix.bis.common.datamodel.UIState
import com.prirolix.bis.common.ui.SearchComposeCancel
import com.prirolix.bis.common.ui.WiseWordsScrollableTabRow
import com.prirolix.bis.tuichat.bean.ChatInfo
import com.prirolix.lib.base.extension.router
import com.prirolix.lib.base.ui.BaseViewModel
import com.prirolix.lib.base.ui.theme.WiseWorldsTheme
import com.prirolix.lib.base.ui.theme.getSecondaryBg

import kotlinx.coroutines.launch

class ChatHistoryActivity : BaseComposeActivity() {

    @JvmField
    @Autowired
    var chatInfo: ChatInfo? = null

    /**
     * Activity-scoped view model that owns the search query; getViewModel hands the same instance
     * to the base class.
     */
    internal val chatViewModel by viewModels<ChatHistoryViewModel>()

    /**
     * Built once on first access and sorted by index, so display order depends on each category's
     * index, not its position in assembleCategories.
     */
    internal val categories by lazy {
        assembleCategories().sortedBy { it.index }
    }

    /**
     * Each pair holds a message-type filter and a tab title; list order sets both tab order and
     * pager page order.
     */
    private val messageTypeList by lazy {
        assembleTypeList()
    }

    /**
     * The injection must run before the copy below, or chatViewModel receives a null chatInfo.
     */
    override fun initData() {
        router().inject(this)
        chatViewModel.chatInfo = chatInfo
    }

    @Composable
    override fun BoxScope.Content() {
        // The initial value is "", so the first frame always shows the category grid before the
        // flow emits.
        val searchQuery by chatViewModel.searchQuery.collectAsState("")
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            SearchBar(searchQuery)
            // isBlank treats whitespace as empty, so a query of "  " still shows the category grid
            // instead of results.
            if (searchQuery.isBlank()) {
                MessageCategoryColumn()
            } else {
                ChatHistoryContainer(searchQuery)
            }
        }
    }

    override fun getViewModel(): BaseViewModel = chatViewModel

    @Composable
    override fun isCustomTopBar(): Boolean = true

    @Composable
    override fun getContainerColor(): Color = MaterialTheme.colorScheme.getSecondaryBg()

    @Composable
    private fun SearchBar(searchKey: String) {
        // Every text change is forwarded to chatViewModel.onSearchKey, and cancel closes the whole
        // activity rather than just clearing the query.
        SearchComposeCancel(
            modifier = Modifier.padding(start = 12.dp),
            query = searchKey,
            placeholder = stringResource(id = com.prirolix.bis.common.R.string.common_search),
            keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Text),
            horizontalPadding = 12.dp,
            verticalPadding = 12.dp,
            onCancel = { finish() },
            onQueryChange = chatViewModel::onSearchKey,
        )
    }

    @Composable
    private fun MessageCategoryColumn() {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            Spacer(modifier = Modifier.height(24.dp))
            Text(
                text = "搜索指定内容",
                color = MaterialTheme.colorScheme.getChatHistoryHintText(),
                style = MaterialTheme.typography.bodyMedium
            )
            // With a fixed 3 columns, the 5 categories lay out as a row of 3 and a row of 2. Lazy
            // grids require unique keys, so category ids must not repeat.
            LazyVerticalGrid(
                columns = GridCells.Fixed(CATEGORY_COLUMN),
                contentPadding = PaddingValues(horizontal = 0.dp, vertical = 30.dp),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalArrangement = Arrangement.spacedBy(28.dp),
                modifier = Modifier.fillMaxWidth(),
                content = {
                    itemsIndexed(
                        items = categories,
                        key = { _, category -> category.id }
                    ) { _, category ->
                        ChatHistoryColumnItem(
                            category = category,
                            activity = this@ChatHistoryActivity
                        )
                    }
                }
            )
        }
    }

    /**
     * id serves as the grid item key and must stay unique; index sets the sorted display order.
     */
    private fun assembleCategories(): List<ChatHistoryCategory> {
        return listOf(
            ChatHistoryCategory(
                id = 1,
                imgId = R.drawable.chat_ic_message_history_category_image_video,
                nameId = R.string.chat_message_history_category_image_video,
                index = 0
            ),
            ChatHistoryCategory(
                id = 2,
                imgId = R.drawable.chat_ic_message_history_category_link,
                nameId = R.string.chat_message_history_category_link,
                index = 1
            ),
            ChatHistoryCategory(
                id = 3,
                imgId = R.drawable.chat_ic_message_history_category_file,
                nameId = R.string.chat_message_history_category_file,
                index = 2
            ),
            ChatHistoryCategory(
                id = 4,
                imgId = R.drawable.chat_ic_message_history_category_location,
                nameId = R.string.chat_message_history_category_location,
                index = 3
            ),
            ChatHistoryCategory(
                id = 5,
                imgId = R.drawable.chat_ic_message_history_category_notes,
                nameId = R.string.chat_message_history_category_notes,
                index = 4
            )
        )
    }

    /**
     * Null is the filter for the TITLE_ALL tab; the other entries pass a single-element type list
     * to their page's view model.
     */
    private fun assembleTypeList(): List<Pair<List<Int>?, String>> {
        return listOf(
            Pair(null, TITLE_ALL),
            Pair(listOf(1), TITLE_TEXT),
            Pair(listOf(2), TITLE_NOTES),
        )
    }

    @Composable
    private fun ChatHistoryContainer(searchKey: String) {
        // Tab clicks are not coroutines, so this composition-bound scope runs the page scroll
        // animation.
        val coroutineScope = rememberCoroutineScope()
        // The page count is read from messageTypeList, which is 3 here, so pages and tabs always
        // match.
        val pagerState = rememberPagerState(
            pageCount = { messageTypeList.size },
        )
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The selected tab follows pagerState.currentPage, so swiping and tapping stay in sync
            // through one state.
            WiseWordsScrollableTabRow(
                selectedTabIndex = pagerState.currentPage,
                containerColor = MaterialTheme.colorScheme.getSecondaryBg(),
                contentColor = MaterialTheme.colorScheme.getSecondaryBg(),
                edgePadding = 0.dp,
                divider = {},
                tabs = {
                    messageTypeList.forEachIndexed { index, pair ->
                        val txt = pair.second
                        Tab(
                            selected = pagerState.currentPage == index,
                            onClick = {
                                coroutineScope.launch {
                                    pagerState.animateScrollToPage(index)
                                }
                            },
                            text = { Text(text = txt) }
                        )
                    }
                }
            )
            HorizontalDivider(thickness = 0.5.dp, color = Color(0xFFE4E4E4))
            // Setting beyondViewportPageCount to the page count keeps all 3 pages composed, so
            // every page's effects stay active and it receives search-key changes even while off
            // screen.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxSize(),
                beyondViewportPageCount = pagerState.pageCount,
                pageContent = {
                    val pair = messageTypeList[it]
                    val msgTypeList = pair.first
                    val txt = pair.second
                    ChatHistoryColumn(
                        position = it,
                        title = txt,
                        msgTypeList = msgTypeList,
                        searchKey = searchKey
                    )
                }
            )
        }
    }

    @Composable
    private fun ChatHistoryColumn(
        position: Int,
        title: String,
        msgTypeList: List<Int>?,
        searchKey: String
    ) {
        // Keying by position gives each page its own instance ("0", "1", "2") in the activity's
        // store. The same instance is returned on recomposition and when the results container is
        // shown again.
        val textHistoryViewModel: ChatTextHistoryViewModel = viewModel(key = position.toString())
        val chatHistoryList = textHistoryViewModel.chatHistoryList
        // remember without keys caches the object from statePage on first composition; the
        // delegate then reads its current value.
        val statePage: UIState by remember { textHistoryViewModel.statePage }
        // Runs once each time the page enters composition and configures the view model only when
        // chatInfo is non-null.
        LaunchedEffect(Unit) {
            chatInfo?.let {
                // The notes page is recognised by its title string, so the tab title and this
                // check both depend on TITLE_NOTES.
                if (title == TITLE_NOTES) {
                    textHistoryViewModel.defaultSearchKey = "[笔记]"
                }
                textHistoryViewModel.messageTypeList = msgTypeList
                textHistoryViewModel.chatInfo = it
            }
        }
        // Runs when the page first appears and again on every searchKey change, cancelling the
        // previous run.
        LaunchedEffect(searchKey) {
            textHistoryViewModel.onSearchKeyChanged(searchKey)
        }
        // When the page leaves composition, for example because the query became blank, onCleared
        // is called directly. The instance itself stays in the store and is reused on return.
        DisposableEffect(Unit) {
            onDispose {
                textHistoryViewModel.onCleared()
            }
        }
        // The list state lives in the view model, so scroll position outlasts recomposition of
        // this page.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = textHistoryViewModel.listState,
            content = {
                chatHistoryItems(
                    chatHistoryList = chatHistoryList,
                    activity = this@ChatHistoryActivity,
                    statePage = statePage
                )
            }
        )
    }

    /**
     * Uses a fixed blank key, so the preview only ever renders the search bar and the category
     * grid.
     */
    @Composable
    @Preview
    private fun PreviewContent() {
        WiseWorldsTheme {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(color = Color.White),
                contentAlignment = Alignment.TopStart
            ) {
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    val searchKey = ""
                    SearchBar(searchKey)
                    if (searchKey.isBlank()) {
                        MessageCategoryColumn()
                    } else {
                        ChatHistoryContainer(searchKey)
                    }
                }
            }
        }
    }

    companion object {
        private const val TAG = "ChatHistoryActivity"
        /**
         * Number of grid columns in MessageCategoryColumn.
         */
        private const val CATEGORY_COLUMN = 3

        /**
         * These titles serve both as tab labels and as the lookup for the notes-page default
         * search key.
         */
        private const val TITLE_ALL = "全部"
        private const val TITLE_TEXT = "聊天文字"
        private const val TITLE_NOTES = "笔记"
    }

}

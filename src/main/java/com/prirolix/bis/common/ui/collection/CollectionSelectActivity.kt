/*
 * Lets the user pick saved collection items, spread across category tabs, and hands the picks back
 * to the activity that started it. The activity view model holds the search query, select mode and
 * the combined selection, and every page reads these. Each pager page gets its own
 * CollectionChildViewModel, keyed by category id, which loads that category's list when the page
 * enters composition. Tapping an item turns select mode on and passes the item to the page's view
 * model. The title-bar send button is enabled only when select mode is on and the selection is
 * non-empty; it then returns the selection as an Intent extra with RESULT_OK.
 */
package com.prirolix.bis.common.ui.collection

import android.app.Activity
import android.content.Intent
import androidx.activity.viewModels
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.prirolix.bis.common.R
import com.prirolix.bis.common.base.BaseBottomComposeActivity
import com.prirolix.bis.common.datamodel.CollectionInfo
import com.prirolix.bis.common.datamodel.UIState
import com.prirolix.bis.common.ui.SearchComposeCancelDy
import com.prirolix.bis.common.ui.TextButton
import com.prirolix.bis.common.ui.WiseWordsScrollableTabRow
import com.prirolix.lib.base.ui.BaseViewModel
import com.prirolix.lib.base.ui.theme.TEXT_00000000
import com.prirolix.lib.base.ui.theme.getBtnEnableText
import com.prirolix.lib.base.ui.theme.getBtnText
import com.prirolix.lib.base.ui.theme.getLightBg
import com.prirolix.lib.base.ui.theme.getSecondaryBg
import com.prirolix.lib.base.ui.theme.lightPrimary
import kotlinx.coroutines.launch

class CollectionSelectActivity : BaseBottomComposeActivity( ) {

    /**
     * Activity-scoped and also returned from getViewModel, so the base class and every page work
     * with this same instance.
     */
    internal val activityViewModel: CollectionViewModel by viewModels()

    override fun initView() {
        activityViewModel.setTitleRes(R.string.collection_send_collection)
    }

    override fun initData() {
    }

    override fun getViewModel(): BaseViewModel = activityViewModel

    /**
     * Built once, on first access from Content. The tab row and the pager both index into this
     * list, so tab i and page i always refer to the same category.
     */
    private val collectionTypeList: List<CollectCategory> by lazy {
        assembleCategories()
    }

    @Composable
    override fun getContainerColor(): Color {
        return getLightBg( MaterialTheme.colorScheme )
    }

    @Composable
    override fun BoxScope.Content() {
        val searchKey by activityViewModel.searchQuery.collectAsState("")
        // The page count is read from the list size, so three categories give pages 0 to 2.
        val pagerState = rememberPagerState(pageCount = { collectionTypeList.size })
        val coroutineScope = rememberCoroutineScope()
        Column {
            SearchBar(searchKey)
            Column(
                Modifier.fillMaxWidth()
            ) {
                WiseWordsScrollableTabRow(
                    selectedTabIndex = pagerState.currentPage, containerColor = getSecondaryBg(MaterialTheme.colorScheme),
                    contentColor = getSecondaryBg(MaterialTheme.colorScheme),
                    edgePadding = 0.dp,
                    divider = {}
                ) {
                    collectionTypeList.forEachIndexed { index, category ->
                        val isSelected = pagerState.currentPage == index
                        // The highlight follows pagerState.currentPage, so a swipe moves the
                        // selected tab as well as a tap does.
                        Tab(
                            selected = isSelected,
                            onClick = {
                                coroutineScope.launch {
                                    // Launched in the remembered scope because animateScrollToPage
                                    // suspends and the click callback does not.
                                    pagerState.animateScrollToPage(
                                        index
                                    )
                                }
                            },
                            text = {
                                Text(
                                    stringResource(category.name),
                                    color = if (isSelected) lightPrimary else TEXT_00000000,
                                    style = MaterialTheme.typography.bodyMedium,
                                )
                            }
                        )
                    }
                }
                HorizontalDivider(thickness = 0.5.dp, color = Color(0xFFE4E4E4))
                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier.fillMaxSize(),
                ) { page ->
                    val category = collectionTypeList[page]
                    // Keying by category id gives each page its own instance, held by the
                    // activity's store, so a page's list and scroll position survive when it
                    // leaves composition. Two categories with the same id would share one
                    // instance.
                    val viewModel =
                        viewModel<CollectionChildViewModel>(key = category.id.toString())
                    CollectPage(category, page, viewModel)
                }
            }
        }
    }

    @Composable
    override fun TitleRightAction() {
        // Recomputes only when the state it reads changes, so the button updates as items are
        // selected or select mode toggles.
        val isEnable by remember {
            derivedStateOf {
                activityViewModel.isSelectMode.value && activityViewModel.totalSelectedList.isNotEmpty()
            }
        }
        val textBtn = stringResource(R.string.common_send)
        val buttonText by remember {
            // With three items selected the label becomes the send text followed by "(3)";
            // otherwise the plain text is shown.
            derivedStateOf { if (isEnable) "${textBtn}(${activityViewModel.totalSelectedList.size})" else textBtn }
        }
        Box(
            Modifier.padding(end = 16.dp),
            contentAlignment = Alignment.Center
        ) {
            TextButton(
                buttonText,
                modifier = Modifier.height(32.dp),
                enabled = isEnable,
                contentPadding = PaddingValues(horizontal = 12.dp, vertical = 8.dp),
                style = getBtnText(MaterialTheme.typography).copy(
                    color = getBtnEnableText(MaterialTheme.colorScheme),
                    fontSize = 14.sp,
                    fontWeight = FontWeight(400)
                )
            ) {
                // onClickSend checks for an empty selection again, so a stale enabled state cannot
                // send an empty result.
                onClickSend()
            }
        }
    }


    @Composable
    private fun SearchBar(key: String) {
        SearchComposeCancelDy(
            modifier = Modifier.padding(start = 12.dp),
            query = key,
            placeholder = stringResource(R.string.common_search),
            keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Text),
            horizontalPadding = 12.dp,
            verticalPadding = 12.dp
        ) {
            // Each edit goes to the view model, and the field shows the value collected back from
            // searchQuery, so the view model's query is what gets displayed.
            activityViewModel.onSearchKey(it)
        }
    }

    /**
     * 收藏页面
     */
    @Composable
    fun CollectPage(
        category: CollectCategory,
        index: Int,
        viewModel: CollectionChildViewModel,
    ) {
        val collectionList = viewModel.collectionList

        // The page's view model instance is stable for its key, so remembering its state holder
        // once is enough to keep observing it.
        val pageUIState = remember { viewModel.statePage }
        // Runs each time the page enters composition, so paging back to a category reloads it. The
        // category is assigned before refreshCollectionList is called.
        LaunchedEffect(Unit) {
            viewModel.category = category
            viewModel.refreshCollectionList()
        }
        Box(contentAlignment = Alignment.TopStart) {
            if (collectionList.isNotEmpty()) {
                Column {
                    CollectionColumn(
                        this,
                        viewModel.listState,
                        collectionList,
                        { info ->
                            activityViewModel.updateSelectedMode(true)
                            viewModel.onItemClick(info)
                        })
                }
            } else {
                // The empty illustration is suppressed while loading, so the first load shows a
                // blank page instead of flashing "empty".
                if (pageUIState.value !is UIState.Loading) {
                    EmpView(R.drawable.common_empty_view, 114.dp)
                }
            }
        }
    }

    @Composable
    private fun CollectionColumn(
        scope: ColumnScope,
        state: LazyListState,
        list: List<CollectionInfo>,
        onItemClick: (CollectionInfo) -> Unit,
    ) {
        // Read through .value inside each item, so toggling select mode recomposes the rows.
        val isSelectMode = remember { activityViewModel.isSelectMode }
        // weight(1f) must be applied in the caller's ColumnScope, which is why the scope is passed
        // in; the list then fills the remaining height.
        LazyColumn(
            modifier = with(scope) { Modifier.Companion.weight(1f) }.fillMaxWidth(),
            state = state
        ) {
            // Item ids serve as stable keys, so rows keep their identity when the list changes;
            // LazyColumn rejects duplicate keys, so ids must be unique within one page.
            itemsIndexed(list, key = { _, item -> item.id }) { _, information ->
                CollectionItem(
                    modifier = Modifier.clickable { onItemClick(information) },
                    information, isSelectMode.value,
                    isNote = information.isNote()
                ) {
                    // Picks the body for each content type; a type not listed here, for example 6,
                    // renders the row with no body.
                    when (information.contentType) {
                        1 -> {
                            TextItem(it)
                        }

                        2 -> {
                            // ImageItem and VideoItem need the ColumnScope receiver, unlike the
                            // other bodies.
                            with(scope) { ImageItem(it) }
                        }

                        3 -> {
                            with(scope) { VideoItem(it) }
                        }

                        4 -> {
                            FileItem(it)
                        }

                        5 -> {
                            LocationItem(it)
                        }
                        7 -> {
                            LinkItem(it)
                        }

                        99 -> {
                            NoteItem(it)
                        }
                    }
                }
            }
        }
    }

    /**
     * The empty check returns without a result or finish, so the screen stays open.
     */
    private fun onClickSend() {
        val totalSelectedList = activityViewModel.totalSelectedList
        if (totalSelectedList.isEmpty()) {
            return
        }
        val intent = Intent()
        // Copied into a new ArrayList so the extra is a snapshot that later changes to the live
        // selection cannot alter.
        intent.putExtra("collectionList", ArrayList(totalSelectedList))
        // The result is set before finish so the calling activity receives RESULT_OK together with
        // the list.
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
}

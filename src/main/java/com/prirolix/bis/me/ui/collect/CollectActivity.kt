/*
 * Shows the user's saved collections as one pager page per category, with a search bar and a
 * scrollable tab row above the pages. Each page gets its own CollectionMeViewModel, keyed by its
 * page index, which holds that page's list, select mode, dialogs and selection. The pages share
 * two pieces of Activity state. One is the search query flow, which every page collects. The other
 * is the select flag, which each page writes so the title bar can show its cancel action. The tab
 * row and the pager both read and drive the same PagerState, so tapping a tab and swiping stay in
 * sync.
 */
package com.prirolix.bis.me.ui.collect

import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.compose.viewModel
import com.prirolix.bis.common.R
import com.prirolix.bis.common.base.BaseComposeActivity
import com.prirolix.bis.common.base.BaseEmptyViewModel
import com.prirolix.bis.common.ui.BottomMenuDialog
import com.prirolix.bis.common.ui.ConfirmDialog
import com.prirolix.bis.common.ui.SearchButton
import com.prirolix.bis.common.ui.WiseWordsScrollableTabRow
import com.prirolix.bis.common.ui.collection.CollectCategory
import com.prirolix.bis.me.ui.collect.compose.BottomOptionMenu
import com.prirolix.bis.me.ui.collect.compose.CollectionListCompose
import com.prirolix.lib.base.ui.BaseViewModel
import com.prirolix.lib.base.ui.theme.getLightBg
import com.prirolix.lib.base.ui.theme.getSecondaryBg
import com.prirolix.lib.base.ui.theme.getPrimary
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

/**
 * Uses BaseEmptyViewModel only for the title; all collection state lives in the per-page view
 * models built inside CollectPage.
 */
class CollectActivity : BaseComposeActivity() {
    private val emptyViewModel by viewModels<BaseEmptyViewModel>()
    /**
     * The category list is built once, on first access, and that same list supplies the page
     * count, the tabs and the category handed to each page.
     */
    private val collectionListType: Lazy<List<CollectCategory>> =
        lazy(CollectionListType())

    /**
     * Has no replay, so a page only gets queries emitted while it is collecting; its
     * collectAsState starts from an empty string.
     */
    private val _searchQuery = MutableSharedFlow<String>()
    private val searchQuery: SharedFlow<String> = _searchQuery

    // Mirrors the current page's select mode for the title bar action
    private val _isSelect = mutableStateOf(false)

    /**
     * Shows the cancel text only while _isSelect is true; that flag is written by whichever page
     * last changed its select mode.
     */
    @Composable
    override fun TitleRightAction() {
        if (_isSelect.value) {
            Text(
                modifier = Modifier
                    .padding(end = 16.dp)
                    .clickable {
                        // Launched on lifecycleScope because cancelCollectSelect is a suspend call
                        // and a click handler cannot suspend.
                        lifecycleScope.launch {
                            cancelCollectSelect()
                        }
                    },
                text = "取消",
                style = getPrimary(MaterialTheme.typography),
            )
        }
    }

    override fun initView() {
        emptyViewModel.setTitleRes(R.string.me_collect_title)
    }

    override fun getViewModel(): BaseViewModel {
        return emptyViewModel
    }

    @Composable
    override fun getContainerColor(): Color {
        return getLightBg(MaterialTheme.colorScheme)
    }

    @Composable
    override fun BoxScope.Content() {
        // Starts on page 0; the page count is read from the lazy category list.
        val pagerState = rememberPagerState(0) {
            collectionListType.value.size
        }
        val coroutineScope = rememberCoroutineScope()
        Column {
            SearchBar()
            Column(Modifier.fillMaxWidth().background(Color.White)) {
                WiseWordsScrollableTabRow(
                    pagerState.currentPage,
                    containerColor = getSecondaryBg(MaterialTheme.colorScheme),
                    contentColor = getSecondaryBg(MaterialTheme.colorScheme),
                    edgePadding = 0.dp,
                    divider = {}
                ) {
                    // CollectTabs returns a composable lambda, which is invoked here inside the
                    // tab row's content slot.
                    CollectTabs(collectionListType, pagerState, coroutineScope)()
                }
                HorizontalDivider(thickness = 0.5.dp, color = Color(0xFFE4E4E4))
                // Setting beyondViewportPageCount to the page count keeps every page composed.
                // Each page therefore keeps collecting the query and running its effects even when
                // it is off screen.
                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier.fillMaxSize(),
                    beyondViewportPageCount = pagerState.pageCount
                ) { index ->
                    CollectPage(collectionListType.value[index], index)
                }
            }
        }
    }

    @Composable
    fun CollectPage(values: CollectCategory, index: Int) {
        // The index string is the key, so each page keeps a separate view model across
        // recompositions. For example, pages 0 and 1 use keys "0" and "1".
        val collectPageViewModel = viewModel<CollectionMeViewModel>(key = index.toString())
        val isSelectMode by collectPageViewModel.isSelectMode
        val showConfirmDialog by collectPageViewModel.isShowDelConfirmDialog
        val list by collectPageViewModel.collectionList.collectAsState()
        val searchQuery = searchQuery.collectAsState("")
        // Pushes this page's select mode into the Activity-level flag the title bar reads.
        LaunchedEffect(isSelectMode) {
            _isSelect.value = isSelectMode
        }
        // The key is constant, so this runs once while the page stays in composition; it is not
        // restarted on recomposition.
        LaunchedEffect(null, block = CollectPageAddScrollListener(collectPageViewModel))
        // Keyed on the query value, so each new query cancels the running search effect and starts
        // another for this page's category.
        LaunchedEffect(searchQuery.value, block = CollectPageSearchKeyEffect(collectPageViewModel, values, searchQuery))
        val showOperatorDialog by collectPageViewModel.showOperatorDialog
        // Remembered so that the derived title is recomputed only when the selection state it
        // reads changes, not on every recomposition.
        val title = remember {
            derivedStateOf(CollectPageTitleText(collectPageViewModel.selectData))
        }
        Box(contentAlignment = Alignment.TopStart) {
            BottomMenuDialog(
                isShow = showOperatorDialog,
                content = CollectPageOperatorColumn(collectPageViewModel, title, this@CollectActivity),
                callbackHide = CollectPageHideOperatorDialog(collectPageViewModel)
            )
            ConfirmDialog(
                isShow = showConfirmDialog,
                tips = "删除后，该收藏内容将无法恢复",
                onClickDisagree = CollectPageDismissConfirmDialog(collectPageViewModel),
                confirm = CollectPageDeleteConfirm(collectPageViewModel),
                config = "删除"
            )
            // When the list is empty, the empty view appears only after loading ends, so nothing
            // is drawn while the first load is running.
            if (list.isNotEmpty()) {
                Column {
                    CollectionListCompose(
                        collectPageViewModel.listState,
                        list,
                        isSelectMode,
                        Modifier
                            .padding(bottom = 12.dp)
                            .weight(1f), onItemClick = {
                            CollectPageItemOpen(collectPageViewModel, this@CollectActivity)(isSelectMode, it)
                        }, onItemLongClick = { item, _ ->
                            CollectPageItemClick(collectPageViewModel)(item)
                        })
                    // The forward and delete bar shows only in select mode, below the weighted
                    // list, which takes the remaining height.
                    if (isSelectMode) {
                        BottomOptionMenu(
                            Modifier.height(48.dp),
                            forward = CollectPageItemForward(collectPageViewModel, this@CollectActivity),
                            delete = CollectPageItemShowDelete(collectPageViewModel)
                        )
                    }
                }
            } else if (!collectPageViewModel.isLoadingData.value) {
                // The empty view fills the page on a white background.
                Box(Modifier.background(Color.White).fillMaxSize(), contentAlignment = Alignment.TopStart) { EmpView(R.drawable.common_empty_view, 80.dp, "暂无收藏") }
            }
        }
    }

    @Composable
    private fun SearchBar() {
        Box(
            Modifier.background(MaterialTheme.colorScheme.primaryContainer),
            contentAlignment = Alignment.TopStart
        ) {
            // The search action comes from OpenSearchCollect, which supplies the button's click
            // behaviour.
            SearchButton(stringResource(R.string.common_search), OpenSearchCollect())
        }
    }
}

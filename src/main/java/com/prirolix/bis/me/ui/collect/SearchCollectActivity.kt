/*
 * Search screen for collections. A custom top bar holds the input field and a 取消 text that closes
 * the screen, and the body lists results from CollectionMeViewModel. Each edit is written to
 * searchKey and passed to onSearchKey. Results arrive through the view model's collectionList and
 * are drawn by CollectionListCompose with selection off and long press ignored. searchKey lives in
 * the activity, so after a recreation it starts empty and the list stays hidden until text is
 * typed again, while the view model and its results survive.
 */
package com.prirolix.bis.me.ui.collect

import android.os.Bundle
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import com.prirolix.bis.common.R
import com.prirolix.bis.common.base.BaseComposeActivity
import com.prirolix.bis.common.ui.InputText
import com.prirolix.bis.me.ui.collect.compose.CollectionListCompose
import com.prirolix.lib.base.ui.BaseViewModel
import com.prirolix.lib.base.ui.theme.getLightBg
import com.prirolix.lib.base.ui.theme.getPrimary

/**
 * 搜索收藏：按关键字在全部分类中查找，点击打开对应的收藏详情
 */
class SearchCollectActivity : BaseComposeActivity() {

    /**
     * Lazy, so the provider is first asked when the view model is first used; ViewModelProvider
     * hands back the same instance across configuration changes.
     */
    private val searchViewModel: CollectionMeViewModel by lazy {
        ViewModelProvider(this)[CollectionMeViewModel::class.java]
    }

    /** 当前输入的关键字 */
    private val searchKey = mutableStateOf("")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Loads the next page when the list is scrolled to its end; a recreation that keeps the
        // view model keeps its listener.
        if (lastNonConfigurationInstance == null) {
            searchViewModel.addScrollListener()
        }
    }

    override fun getViewModel(): BaseViewModel {
        return searchViewModel
    }

    @Composable
    override fun getContainerColor(): Color {
        return getLightBg(MaterialTheme.colorScheme)
    }

    @Composable
    override fun isCustomTopBar(): Boolean {
        return true
    }

    @Composable
    override fun CustomTopBarCompose() {
        // The first padding shifts the row down by the status bar height; the later paddings add
        // 12dp at the start and 8dp above and below, inside that offset.
        Row(
            modifier = Modifier
                .padding(top = WindowInsets.statusBars.asPaddingValues().calculateTopPadding())
                .fillMaxWidth()
                .padding(start = 12.dp, top = 8.dp, bottom = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The view model waits for a pause in typing before it searches.
            InputText(
                searchKey.value,
                {
                    // The field displays searchKey, so searchKey must be updated on every change
                    // or the typed text would not appear.
                    searchKey.value = it
                    searchViewModel.onSearchKey(it)
                },
                stringResource(R.string.common_search),
                Modifier.weight(1f)
            )
            Text(
                text = "取消",
                modifier = Modifier
                    .clickable { finish() }
                    .padding(horizontal = 16.dp),
                style = getPrimary(MaterialTheme.typography)
            )
        }
    }

    @Composable
    override fun BoxScope.Content() {
        // Collected as state, so each new list from the view model recomposes this body.
        val list by searchViewModel.collectionList.collectAsState()
        // A blank key searches nothing, so earlier results are hidden once the text is cleared.
        if (searchKey.value.isNotBlank()) {
            // The list state belongs to the view model, so the scroll position survives a
            // recreation along with the results.
            CollectionListCompose(
                searchViewModel.listState,
                list,
                false,
                Modifier.fillMaxSize(),
                onItemClick = { searchViewModel.onOpenItemPage(this@SearchCollectActivity, it) },
                onItemLongClick = { _, _ -> }
            )
        }
    }
}

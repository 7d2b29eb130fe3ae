/*
 * Two search screens over contact index data, each with a search field above a list.
 * ContactsSearchPage is stateless: the caller owns both the query and the already grouped list,
 * and each keystroke is passed back through onSearchKeyChange with no filtering here.
 * SearchPageListPage instead hands the flat list to a SearchViewModel, reads the query back from
 * that view model's flow and sends key updates to it, so the view model supplies both the search
 * results and the grouped list shown. What appears under the field depends first on uiState and
 * then on whether a query is present.
 */
package com.prirolix.bis.common.ui.contacts

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.prirolix.api.contacts.IndexBean
import com.prirolix.api.contacts.IndexListBean
import com.prirolix.api.home.UIStrategy
import com.prirolix.bis.common.R
import com.prirolix.bis.common.datamodel.UIState
import com.prirolix.bis.common.search.LetterScrollList
import com.prirolix.bis.common.ui.SearchCompose
import com.prirolix.bis.common.ui.contacts.model.SearchViewModel

/**
 * Renders the list exactly as given, so the caller must filter it by searchKey; this composable
 * only forwards the new key.
 */
@Composable
fun ContactsSearchPage(
    list: List<IndexListBean>,
    searchKey: String,
    uiStrategy: UIStrategy<out IndexBean>,
    onSearchKeyChange: (String) -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        SearchCompose(
            searchKey = searchKey,
            keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Text),
            placeholderText = stringResource(id = R.string.common_search),
            onSearchKeyUpdate = { onSearchKeyChange(it) },
        )
        LetterScrollList(
            items = list,
            uiStrategy = uiStrategy
        )
    }
}

@Composable
fun SearchPageListPage(
    modifier: Modifier,
    list: List<IndexBean>,
    showTitle:Boolean= false,
    uiStrategy: UIStrategy<out IndexBean>,
    uiState: UIState = UIState.Success()
) {
    // viewModel() returns the instance held by the nearest ViewModelStoreOwner, so the query and
    // lists outlive recompositions of this page.
    val searchViewModel: SearchViewModel = viewModel()
    // Starts from an empty query until the flow emits, so the first frame takes the unfiltered
    // branch below.
    val searchKey by searchViewModel.searchQuery.collectAsState("")
    // Keyed on the list instance; a snapshot list changed in place is watched through
    // snapshotFlow, so any change in its contents, even at the same length, resends the whole list.
    LaunchedEffect(list) {
        snapshotFlow { list.toList() }.collect { searchViewModel.setIndexList(it) }
    }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        SearchCompose(
            modifier = Modifier.padding(horizontal = 16.dp),
            searchKey = searchKey,
            keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Text),
            placeholderText = stringResource(id = R.string.common_search),
            onSearchKeyUpdate = { key -> searchViewModel.onSearchKey(key) },
        )
        // Loading and Failed both show the state's own placeholder, and any other UIState subtype
        // draws nothing under the search field.
        when (uiState) {
            is UIState.Loading -> {
                uiState.placeHolder()
            }

            is UIState.Failed -> {
                uiState.placeHolder()
            }

            is UIState.Success -> {
                // A non-empty query replaces the grouped letter list with the flat uiSearchList,
                // so typing one character and then deleting it brings the grouped view back.
                if (searchKey.isNotEmpty()) {
                    if (searchViewModel.uiSearchList.isEmpty()) {
                        uiState.searchEmpty()
                    } else {
                        LazyColumn {
                            item {
                            }
                            items(searchViewModel.uiSearchList) {
                                // The out projection forbids passing an IndexBean to Render, so
                                // the strategy is cast to the invariant type before each row is
                                // drawn.
                                @Suppress("UNCHECKED_CAST")
                                (uiStrategy as UIStrategy<IndexBean>).Render(it)
                            }
                        }
                    }
                } else {
                    // With no query, an empty grouped list shows the state's empty view instead of
                    // an empty LetterScrollList.
                    if (searchViewModel.uiIndexListBeanList.isEmpty()) {
                        uiState.empty()
                    } else {
                        LetterScrollList(
                            items = searchViewModel.uiIndexListBeanList,
                            uiStrategy = uiStrategy,
                            isShowTitle = showTitle
                        )
                    }
                }
            }

            else -> {}
        }

    }
}

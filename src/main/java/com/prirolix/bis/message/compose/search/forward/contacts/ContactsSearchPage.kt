/*
 * Compose screens for searching and picking contacts. Each composable gets its
 * SearchContactsViewModel from viewModel(), so under one ViewModelStoreOwner they share one
 * instance, with its search query, search toggle and grouped friedList. ContactsSearchPage holds
 * its own query: SearchCompose switches between a search button and a text field whose keystrokes
 * go to vm.onSearchKey. ContactsListPage takes its query from its caller and either flattens the
 * groups or shows the letter-indexed list. FriendCompose draws one contact row for both pages.
 */
package com.prirolix.bis.message.compose.search.forward.contacts

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.prirolix.bis.common.search.LetterScrollList
import com.prirolix.bis.common.ui.HeadImage
import com.prirolix.bis.common.ui.SearchButton
import com.prirolix.bis.common.ui.contacts.model.SelectData
import com.prirolix.bis.message.R
import com.prirolix.bis.message.repo.model.SearchFriend
import com.prirolix.lib.base.ui.theme.getPrimary

/**
 * 联系人搜索
 */
@Composable
fun ContactsSearchPage(onClick: (SearchFriend) -> Unit) {
    // For the same ViewModelStoreOwner this is the instance SearchCompose later fetches, so a
    // query typed there changes the friedList shown below.
    val vm: SearchContactsViewModel = viewModel()
    val showSearch = vm.showSearch.value
    // The flow is collected with an empty initial value, so the field starts blank until the flow
    // first emits.
    val searchKey = vm.searchQuery.collectAsState("").value
    Column {
        SearchCompose(showSearch, searchKey)
        LetterScrollList(
            vm.friedList,
            uiStrategy = SearchContactsUIStrategy(onClick = { onClick(it) }),
        )


    }
}

/**
 * 联系人列表（搜索）
 */
@Composable
fun ContactsListPage(
    searchKey: String,
    multiSelect: Boolean,
    originalSelectedList: List<SelectData> = emptyList(),
    onClick: (SearchFriend) -> Unit
) {
    val vm: SearchContactsViewModel = viewModel()
    // This runs on every recomposition, not once, so the view model is handed the same key again
    // each time this composable recomposes.
    vm.onSearchKey(searchKey)
    // 在首次组合时初始化原始选择
    LaunchedEffect(Unit) {
        // LaunchedEffect(Unit) runs once while this composable stays in composition, so later
        // changes to originalSelectedList are not passed to the view model.
        vm.setOriginalSelectedList(originalSelectedList)
    }
    Column {

        // A non-empty key shows plain matching rows without letter headers, while an empty key
        // shows the full letter-indexed list.
        if (searchKey.isNotEmpty()) {
            LazyColumn {
                with(vm) {
                    // Groups are emitted in list order and each group's entries keep their order;
                    // every entry must be a SearchFriend or the cast below throws
                    // ClassCastException.
                    friedList.forEach { item ->
                        items(item.list) { bean ->
                            val data = bean as SearchFriend
                            FriendCompose(
                                data, multiSelect = multiSelect
                            ) { onClick(bean) }
                        }
                    }
                }
            }
        } else {
            LetterScrollList(
                vm.friedList,
                uiStrategy = SearchContactsUIStrategy(multiSelect = multiSelect, onClick = { onClick(it) }),
            )
        }
    }
}

@Composable
fun SearchCompose(showSearch: Boolean, searchKey: String) {
    val vm: SearchContactsViewModel = viewModel()
    // When the flag is true only the button is shown; tapping it sets the flag false and the text
    // field replaces it.
    if (showSearch) {
        SearchButton(stringResource(id = R.string.message_search)) { vm.showSearch(false) }
    } else {
        // The fully qualified name calls the shared common composable rather than this same-named
        // function.
        com.prirolix.bis.common.ui.SearchCompose(
            Modifier
                .height(44.dp)
                .padding(horizontal = 16.dp),
            searchKey =searchKey,
            keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Text),
            placeholderText = stringResource(id = R.string.message_search),
            onSearchKeyUpdate = {
                vm.onSearchKey(it)
            })
    }
}

@Composable
fun FriendCompose(
    item: SearchFriend,
    multiSelect: Boolean = false,
    onClick: (SearchFriend) -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(64.dp)
            .padding(horizontal = 16.dp)
            .clickable { onClick(item) },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically) {

        // Reading selected.value ties this row to the selection state, so it recomposes when the
        // contact is checked or unchecked, even with multiSelect off.
        val painter = if (item.selected.value) painterResource(id = com.prirolix.bis.common.R.drawable.common_check) else painterResource( id = com.prirolix.bis.common.R.drawable.common_un_check)
        if (multiSelect){
            Image(
                painter = painter,
                contentDescription = "",
                modifier = Modifier
                    .padding(end = 8.dp)
                    .size(20.dp)
                    .clip(CircleShape),
            )
        }

        // A null faceUrl is passed on as an empty string.
        HeadImage(item.faceUrl ?: "", isOnline = item.isOnline.value, modifier = Modifier.size(44.dp))
        Column(modifier = Modifier.padding(start = 8.dp), verticalArrangement = Arrangement.Center) {
            // With fill set to false the name may use up to the remaining height but is not
            // stretched to fill it.
            Text(
                item.getUserDisplayName(),
                modifier = Modifier.weight(1f, false),
                style = getPrimary(MaterialTheme.typography)
            )
            if (item.isOnline.value) {
            }
        }
    }
}

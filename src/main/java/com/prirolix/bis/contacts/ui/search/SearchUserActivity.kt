package com.prirolix.bis.contacts.ui.search

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import com.prirolix.bis.common.base.BaseComposeActivity
import com.prirolix.bis.common.datamodel.UIState
import com.prirolix.bis.common.ui.InputTextDialog
import com.prirolix.bis.common.ui.SearchComposeCancel
import com.prirolix.bis.contacts.R
import com.prirolix.lib.base.ui.BaseViewModel

class SearchUserActivity : BaseComposeActivity() {
    private val searchViewModel by lazy { ViewModelProvider(this).get(SearchViewModel::class.java) }

    override fun getViewModel(): BaseViewModel = searchViewModel

    /**
     * This runs on every resume, including the first, so results are recomputed from the current
     * key after returning to this screen.
     */
    override fun onResume() {
        super.onResume()
        //相当于用户再次输入
        searchViewModel.onKeyChange("" + searchViewModel.searchKey.value)
    }

    @Composable
    override fun BoxScope.Content() {
        val searchResult = searchViewModel.searchResult
        val showDialogData = searchViewModel.showDialogData
        val showRequestFriendDialog = searchViewModel.showRequestFriendDialog
        // remember keeps the same statePage object across recompositions, and state reads its
        // current value.
        val state by remember { searchViewModel.statePage }
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            LazyColumn(
                modifier = Modifier
                    .padding(start = 16.dp)
            ) {
                // The key joins avatar, name, friendsStatus and memberStatus, so a status change
                // gives the row a new key. Two results with all four fields equal would share a
                // key, which LazyColumn rejects.
                items(searchResult, key = {
                    it.avatar + it.name + it.friendsStatus + it.memberStatus
                }) {
                    SearchUserCompose(it) {
                        searchViewModel.showRequestFriendDialog(it)
                    }
                }
                // The empty view appears only after a successful search with no results, never
                // while loading or on error.
                if (state is UIState.Success && searchResult.isEmpty()) {
                    item("empty", "emptyView") {
                        (state as? UIState.Success)?.searchEmpty?.invoke()
                    }
                }
            }
            // The dialog is composed only while showDialogData holds a value. Whether it is
            // visible is controlled separately by showRequestFriendDialog.
            showDialogData.value?.let { info ->
                if (info.isGroupInfo) {
                    InputTextDialog(
                        title = "入群申请", 
                        hint = "请输入备注(15字以内)", 
                        applyText = "申请",
                        visible = showRequestFriendDialog.value,
                        singleLine = true,
                        onDismiss = { searchViewModel.hideRequestDialog() },
                        onSubmit = { searchViewModel.requestJoinGroup(info.groupNumber?:"", 3) }
                    )
                }else{
                    InputTextDialog(
                        title = stringResource(R.string.contacts_title),
                        hint = stringResource(R.string.contacts_input_hint), 
                        applyText = stringResource(R.string.contacts_friend_req_btn),
                        visible = showRequestFriendDialog.value,
                        keyboardOptions = KeyboardOptions.Default,
                        singleLine = true,
                        onDismiss = { searchViewModel.hideRequestDialog() }
                    ) {
                        //申请好友
                        searchViewModel.hideRequestDialog()
                        // The text entered in the dialog is passed along with the selected user.
                        searchViewModel.requestFriend(showDialogData.value, it)
                    }
                }
            }
        }
    }

    @Composable
    override fun isCustomTopBar(): Boolean = true

    @Composable
    override fun CustomTopBarCompose() {
        val searchKey = searchViewModel.searchKey
        // The top bar is custom, so it is padded by the status-bar inset to keep the search field
        // below the status bar.
        Box(
            modifier = Modifier
                .padding(
                    top = WindowInsets.statusBars.asPaddingValues()
                        .calculateTopPadding()
                ),
            contentAlignment = Alignment.TopStart
        ) {
            SearchComposeCancel(
                modifier = Modifier
                    .padding(start = 16.dp)
                    .fillMaxWidth()
                    .height(44.dp),
                value = searchKey.value,
                cornerRadius = 12.dp,
                endPadding = 16.dp,
                onValueChange = searchViewModel::onKeyChange,
                onBack = ::finish
            )
        }
    }

    @Composable
    override fun getContainerColor(): Color {
        return MaterialTheme.colorScheme.primaryContainer
    }
    
}

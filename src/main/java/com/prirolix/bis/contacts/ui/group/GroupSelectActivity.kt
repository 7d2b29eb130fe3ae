/*
 * Lets the user pick groups from the group chat list and confirm the choice. selectedIdList holds
 * ids passed in through the launching intent, and initData puts GroupConversationViewModel into
 * select mode and seeds it with those ids. Content keeps the search text in local state and passes
 * it to GroupSearchPage, along with the same ids as preselected entries, and clicks on that page
 * go to clickGroup. The title action reads the view model's selectedGroupList to label and color
 * the confirm text, and a tap calls saveSelect, so the working selection lives in the view model.
 */
package com.prirolix.bis.contacts.ui.group

import androidx.activity.viewModels
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import com.prirolix.bis.common.base.BaseComposeActivity
import com.prirolix.bis.common.ui.SearchCompose
import com.prirolix.bis.common.ui.contacts.model.SelectData
import com.prirolix.bis.common.utils.debounceClickable
import com.prirolix.bis.message.R as MessageR
import com.prirolix.bis.message.compose.search.forward.group.GroupConversationViewModel
import com.prirolix.bis.message.compose.search.forward.group.GroupSearchPage
import com.prirolix.lib.base.ui.BaseViewModel
import com.prirolix.lib.base.ui.theme.TEXT_BBBBBBBB
import com.prirolix.lib.base.ui.theme.getPrimary
import com.prirolix.lib.base.ui.theme.lightPrimary

class GroupSelectActivity : BaseComposeActivity() {
    // 已选中的群id列表
    @JvmField
    var selectedIdList: ArrayList<String>? = null

    /**
     * Obtained through viewModels(), so it is scoped to this activity and kept across
     * configuration changes; getViewModel hands this same instance to the base class.
     */
    private val groupViewModel: GroupConversationViewModel by viewModels()

    @Composable
    override fun getContainerColor() = MaterialTheme.colorScheme.primaryContainer

    @Composable
    override fun getTitleContainerColor() = MaterialTheme.colorScheme.primaryContainer

    override fun getViewModel(): BaseViewModel = groupViewModel

    override fun initData() {
        // Select mode is switched on before the original list is passed in, and a null
        // selectedIdList is forwarded unchanged.
        groupViewModel.selectMode = true
        groupViewModel.updateOriginalSelectedList(selectedIdList)
    }

    @Composable
    override fun BoxScope.Content() {
        // remember keeps the key across recompositions but not across a configuration change, so
        // after one the search starts empty again.
        var searchKey by remember {
            mutableStateOf("")
        }

        Column {
            SearchCompose(searchKey) {
                searchKey = it
            }
            // Each preselected id becomes a SelectData with two empty strings and true, and a null
            // list yields no entries.
            GroupSearchPage(searchKey, false, true, selectedIdList.orEmpty().map { SelectData("", "", it, true) }, groupViewModel) {
                groupViewModel.clickGroup(it)
            }
        }

    }

    @Composable
    private fun SearchCompose(searchKey: String, onSearch: (key: String) -> Unit) {
        SearchCompose(searchKey = searchKey, keyboardOptions = KeyboardOptions.Default.copy(
            keyboardType = KeyboardType.Text
        ), placeholderText = stringResource(MessageR.string.message_search), modifier = Modifier.padding(horizontal = 16.dp), onSearchKeyUpdate = {
            onSearch(it)
        }
        )
    }

    override fun getTitleText(): String = "从群聊列表中选择"

    @Composable
    override fun TitleRightAction() {
        val selectedGroupList = groupViewModel.selectedGroupList
        // None of these remember blocks has keys, so they keep the selectedGroupList reference
        // read at first composition.
        val enable by remember {
            derivedStateOf {
                selectedGroupList.isNotEmpty()
            }
        }
        val content by remember() {
            derivedStateOf {
                // With three groups selected the label reads "确定(3)", and with none it is plain
                // "确定".
                if (enable) "确定(${selectedGroupList.size})" else "确定"
            }
        }
        val textColor by remember() {
            derivedStateOf {
                if (enable) lightPrimary else TEXT_BBBBBBBB
            }
        }
        Box(
            modifier = Modifier
                .padding(end = 16.dp)
                .debounceClickable {
                    groupViewModel.saveSelect()
                }, contentAlignment = Alignment.Center
        ) {
            Text(
                text = content,
                style = getPrimary(MaterialTheme.typography).copy(color = textColor)
            )
        }
    }
}

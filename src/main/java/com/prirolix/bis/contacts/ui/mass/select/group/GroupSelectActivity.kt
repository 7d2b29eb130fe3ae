/*
 * Compose screen for picking group chats. A search box feeds its text into a GroupSearchPage shown
 * in select mode, and each tapped group goes to a shared GroupConversationViewModel. Before
 * content is shown, initData switches that view model into select mode and seeds it with the ids
 * passed by the launcher. The title bar's right action reads the view model's selected groups to
 * build its label and colour. Clicking that action calls saveSelect.
 */
package com.prirolix.bis.contacts.ui.mass.select.group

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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.prirolix.bis.common.base.BaseComposeActivity
import com.prirolix.bis.common.ui.SearchCompose
import com.prirolix.bis.common.utils.debounceClickable
import com.prirolix.bis.message.R
import com.prirolix.lib.base.ui.BaseViewModel
import com.prirolix.lib.base.ui.theme.lightPrimary
import com.prirolix.lib.base.ui.theme.primary
import com.prirolix.lib.base.ui.theme.TEXT_BBBBBBBB

class GroupSelectActivity : BaseComposeActivity() {

    /**
     * Filled by ARouter injection from the intent extra of the same name. It is null when the
     * launcher passes nothing.
     */
    @Autowired
    @JvmField
    var selectedIdList: ArrayList<String>? =null
    /**
     * This is the single instance used by the content, the title action and getViewModel.
     */
    private val groupViewModel by viewModels<GroupConversationViewModel>()

    @Composable
    override fun getContainerColor(): Color =
        MaterialTheme.colorScheme.primaryContainer

    @Composable
    override fun getTitleContainerColor(): Color =
        MaterialTheme.colorScheme.primaryContainer


    override fun getViewModel(): BaseViewModel = groupViewModel

    /**
     * Hands the preselected ids, possibly null, to the view model after turning on select mode.
     */
    override fun initData() {
        groupViewModel.selectMode = true
        groupViewModel.updateOriginalSelectedList(selectedIdList)
    }

    @Composable
    override fun BoxScope.Content() {
        // Kept with remember only, so the query survives recomposition but starts empty again
        // whenever this composable re-enters composition.
        var searchKey by remember {
            mutableStateOf("")
        }
        Column {
            SearchCompose(searchKey) {
                searchKey = it
            }
            GroupSearchPage(
                searchKey = searchKey,
                selectMode = true,
                mSearchConversationViewModel = groupViewModel
            ) { group ->
                groupViewModel.clickGroup(group)
            }
        }
    }

    /**
     * Wraps the shared SearchCompose with horizontal padding, a text keyboard and the search
     * placeholder. The two-argument call in Content resolves to this member.
     */
    @Composable
    private fun SearchCompose(searchKey: String, onSearch: (String) -> Unit){
        SearchCompose(
            searchKey = searchKey,
            modifier = Modifier.padding(horizontal = 16.dp),
            keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Text),
            placeholderText = stringResource(id = R.string.message_search),
            onSearchKeyUpdate = { onSearch(it) }
        )
    }

    override fun getTitleText(): String {
        return "从群聊列表中选择"
    }

    @Composable
    override fun TitleRightAction() {
        // The derived values below recompute when the state they read changes. For example, with 3
        // groups selected the label reads "确定(3)" in lightPrimary. With none selected it reads
        // "确定" in TEXT_BBBBBBBB.
        val selectedGroupList =groupViewModel.selectedGroupList
        val enable by remember {
            derivedStateOf { selectedGroupList.isNotEmpty() }
        }
        val content by remember {
            derivedStateOf { if (enable) "确定(${selectedGroupList.size})" else "确定" }
        }
        val textColor by remember {
            derivedStateOf { if (enable) lightPrimary else TEXT_BBBBBBBB }
        }
        Box(modifier = Modifier
            .padding(end = 16.dp)
            .debounceClickable{
                groupViewModel.saveSelect()
            },
            contentAlignment = Alignment.Center
        ) {
            // Text and colour come from the derived states above, so the label follows the
            // selection count without extra bookkeeping.
            Text(text = content, style = MaterialTheme.typography.primary.copy(color = textColor))
        }
    }
}

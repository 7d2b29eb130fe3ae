/*
 * Shows a group's managers in a Compose screen, with a light background behind both the content
 * and the title bar. Loading, adding, removing and saving all go through GroupMangerListViewModel.
 * The groupId field has to be set before onInitData runs, because that is where it is handed to
 * loadData. The list's add button depends on how many managers are currently held.
 */
package com.prirolix.bis.chat.ui.setting.group.manager.list

import android.content.Intent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import com.prirolix.bis.chat.R
import com.prirolix.bis.chat.compose.MemberListCompose
import com.prirolix.bis.common.base.BaseComposeActivity
import com.prirolix.lib.base.ui.BaseViewModel
import com.prirolix.lib.base.ui.theme.getInputHint
import com.prirolix.lib.base.ui.theme.getLightBg

class GroupManagerListActivity : BaseComposeActivity() {

    /**
     * Lazy, so the view model is created on first use, whether that is onInitData or getViewModel.
     * ViewModelProvider scopes it to this activity.
     */
    private val groupViewModel: GroupMangerListViewModel by lazy {
        ViewModelProvider(this)[GroupMangerListViewModel::class.java]
    }

    /**
     * A plain field that the injector assigns directly. It stays empty when no "id" extra is
     * supplied.
     */
    @JvmField
    var groupId: String = ""

    override fun onInitData(intent: Intent) {
        super.onInitData(intent)
        // Uses whatever groupId holds at this point, so an empty id is passed through unchanged.
        groupViewModel.loadData(groupId)
    }

    @Composable
    override fun getContainerColor(): Color {
        return getLightBg(MaterialTheme.colorScheme)
    }

    override fun getTitleText(): String {
        return getString(R.string.chat_group_manager)
    }

    /**
     * Gives the base activity the same instance that loads and edits the list.
     */
    override fun getViewModel(): BaseViewModel {
        return groupViewModel
    }

    @Composable
    override fun getTitleContainerColor(): Color {
        return getLightBg(MaterialTheme.colorScheme)
    }

    @Composable
    override fun BoxScope.Content() {
        Box(contentAlignment = Alignment.TopStart) {
            GroupMangerList()
        }
    }

    @Composable
    fun GroupMangerList() {
        // Read on every recomposition, so the size check below reflects the current list.
        val groupManagerListInfo = groupViewModel.groupManagerListInfo
        // Remembered so the grid keeps its scroll position across recompositions.
        val state = rememberLazyGridState()

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Both hint texts share 24dp side insets so they line up with each other above the
            // list.
            Text(
                text = stringResource(R.string.chat_manager_private),
                modifier = Modifier.padding(start = 24.dp, top = 8.dp, end = 24.dp),
                style = getInputHint(MaterialTheme.typography)
            )
            Text(
                text = stringResource(R.string.chat_manager_tips),
                modifier = Modifier.padding(start = 24.dp, top = 12.dp, end = 24.dp),
                style = getInputHint(MaterialTheme.typography)
            )

            // Up to 20 managers; adding is offered only while below that limit
            MemberListCompose(
                state,
                groupManagerListInfo,
                R.string.chat_group_manager_txt,
                20,
                groupManagerListInfo.size < 20,
                onAdd = { groupViewModel.toSelectMangeListPage() },
                onSub = { groupViewModel.deleteManger(it) },
                save = { groupViewModel.saveDeleteMange() })
        }
    }
}

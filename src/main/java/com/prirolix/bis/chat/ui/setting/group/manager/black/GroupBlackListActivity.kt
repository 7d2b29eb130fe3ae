/*
 * Shows one group's blacklist as a Compose screen built on BaseComposeActivity. When the activity
 * initialises, onInitData asks GroupBlackListViewModel to load data for groupId. GroupMangerList
 * reads groupManagerListInfo from that view model and passes it to MemberListCompose. The add,
 * remove and save callbacks from that list call back into the same view model.
 */
package com.prirolix.bis.chat.ui.setting.group.manager.black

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
import com.prirolix.lib.base.ui.theme.inputHint
import com.prirolix.lib.base.ui.theme.lightBg

class GroupBlackListActivity : BaseComposeActivity() {
    // Filled from the "id" extra by GroupBlackListActivity$$ARouter$$Autowired
    @JvmField
    var groupId: String = ""

    /**
     * Created on first access with this activity as owner, so GroupMangerList and getViewModel
     * share the same instance, which outlives configuration changes.
     */
    private val groupViewModel by lazy { ViewModelProvider(this)[GroupBlackListViewModel::class.java] }

    /**
     * The title bar uses the same lightBg colour, so the two areas blend.
     */
    @Composable
    override fun getContainerColor(): Color {
        return MaterialTheme.colorScheme.lightBg
    }

    @Composable
    override fun getTitleContainerColor(): Color {
        return MaterialTheme.colorScheme.lightBg
    }

    override fun getTitleText(): String {
        return "群黑名单"
    }


    @Composable
    override fun BoxScope.Content() {
        Box(contentAlignment = Alignment.TopStart) {
            GroupMangerList()
        }
    }

    /**
     * loadData receives whatever groupId holds at this point, which is an empty string if no "id"
     * extra was supplied.
     */
    override fun onInitData(intent: Intent) {
        super.onInitData(intent)
        groupViewModel.loadData(groupId)
    }

    override fun getViewModel(): BaseViewModel {
        return groupViewModel
    }


    @Composable
    fun GroupMangerList() {
        val groupManagerListInfo = groupViewModel.groupManagerListInfo
        // Remembered so the grid keeps its scroll position across recompositions.
        val gridState = rememberLazyGridState()
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.chat_manager_private),
                style = MaterialTheme.typography.inputHint,
                modifier = Modifier.padding(top = 8.dp, start = 24.dp, end = 24.dp)
            )

            Text(
                text = stringResource(R.string.chat_group_manager_black_list),
                style = MaterialTheme.typography.inputHint,
                modifier = Modifier.padding(top = 12.dp, start = 24.dp, end = 24.dp)
            )

            // onAdd opens member selection, onSub passes the tapped entry to deleteBlack, and save
            // calls saveDelBlackList. All three act on the view model that also supplies
            // groupManagerListInfo.
            MemberListCompose(
                gridState,
                groupManagerListInfo,
                R.string.chat_group_black_txt,
                0,
                true,
                onAdd = {
                    groupViewModel.toSelectMemberListPage()
                }, onSub = {
                    groupViewModel.deleteBlack(it)
                }, save = {
                    groupViewModel.saveDelBlackList()
                })
        }
    }
}

/*
 * Shows a searchable list of group members and confirms, through a dialog, handing group ownership
 * to one of them. In onInitData, the activity passes type and groupId to the view model's
 * loadData. Those two fields are filled by the injector from the launch intent. The list, the
 * dialog's visibility and the chosen member's name all live in GroupTransferListViewModel, which
 * this screen only reads and calls. Tapping a row goes through CreateGroupUIStrategy to
 * clickFriend. Confirming the dialog calls transfer, and cancelling it calls
 * dismissTransferDelDialog.
 */
package com.prirolix.bis.chat.ui.setting.group.manager.transfer

import android.content.Intent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import com.prirolix.api.home.UIStrategy
import com.prirolix.bis.chat.model.GroupMemberInfoWithSelect
import com.prirolix.bis.common.base.BaseComposeActivity
import com.prirolix.bis.common.ui.ConfirmTitleDialog
import com.prirolix.bis.common.ui.HeadImage
import com.prirolix.bis.common.ui.contacts.SearchPageListPage
import com.prirolix.lib.base.ui.BaseViewModel
import com.prirolix.lib.base.ui.theme.getPrimary
import com.prirolix.lib.base.ui.theme.lightBg

class GroupTransferListActivity : BaseComposeActivity() {
    /**
     * Set from the int extra "data" and passed to loadData; stays 0 when the extra is absent.
     */
    @JvmField
    var type = 0
    /**
     * Set from the string extra "id"; stays empty when the intent carries no extras.
     */
    @JvmField
    var groupId = ""
    /**
     * Lazy, so the view model is first built on first access. ViewModelProvider scopes it to this
     * activity, so it survives configuration changes.
     */
    private val transferViewModel: GroupTransferListViewModel by lazy {
        ViewModelProvider(this).get(
            GroupTransferListViewModel::class.java
        )
    }

    @Composable
    override fun getContainerColor(): Color = MaterialTheme.colorScheme.lightBg

    @Composable
    override fun getTitleContainerColor(): Color = MaterialTheme.colorScheme.lightBg

    /**
     * Hands the base class the same instance this screen reads, so both share one state.
     */
    override fun getViewModel(): BaseViewModel = transferViewModel

    override fun onInitData(intent: Intent) {
        super.onInitData(intent)
        // The title is set before loading starts, so it is in place when the list first renders.
        transferViewModel.titleStr = "群成员"
        transferViewModel.loadData(type, groupId)
    }

    @Composable
    override fun BoxScope.Content() {
        // The dialog is composed after the list inside one Box, so it draws on top of it.
        Box(contentAlignment = Alignment.TopStart) {
            GroupMangerList()
            // Visibility follows isTransferDelDialog, and the message embeds name.value, so it
            // names whichever member the view model last stored.
            ConfirmTitleDialog(
                transferViewModel.isTransferDelDialog.value,
                "转让群主？",
                "${transferViewModel.name.value}将成为该群新群主，你将失去群主的身份，且无法恢复。",
                {
                    transferViewModel.dismissTransferDelDialog()
                },
                {
                    transferViewModel.transfer()
                },
                "取消",
                "确定转让"
            )
        }
    }

    @Composable
    fun GroupMangerList() {
        val groupManagerListInfo = transferViewModel.groupManagerListInfo
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // weight(1f) gives the list all the height the column has left.
            SearchPageListPage(
                Modifier
                    .weight(1f)
                    .padding(horizontal = 16.dp),
                groupManagerListInfo,
                uiStrategy = CreateGroupUIStrategy {
                    transferViewModel.clickFriend(it)
                }
            )
        }
    }

    @Composable
    private fun FriendItem(
        select: GroupMemberInfoWithSelect,
        onClick: (GroupMemberInfoWithSelect) -> Unit
    ) {
        // The whole 64dp row is the tap target, not just the name or avatar.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(64.dp)
                .clickable { onClick(select) },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            HeadImage(
                path = select.avatar,
                isOnline = false,
                modifier = Modifier.size(44.dp)
            )
            Column(
                modifier = Modifier.padding(start = 8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = select.displayName,
                    modifier = Modifier.weight(1f, false),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.getPrimary()
                )
            }
        }
    }

    /**
     * Declared inner so that Render can call this activity's private FriendItem.
     */
    inner class CreateGroupUIStrategy(
        private val onClick: (GroupMemberInfoWithSelect) -> Unit
    ) : UIStrategy<GroupMemberInfoWithSelect> {
        @Composable
        override fun Render(item: GroupMemberInfoWithSelect) {
            FriendItem(item) {
                onClick(item)
            }
        }
    }

}

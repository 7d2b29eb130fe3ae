package com.prirolix.bis.message.ui.group.manager

import androidx.activity.viewModels
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.prirolix.bis.common.base.BaseComposeActivity
import com.prirolix.bis.common.ui.ConfirmTitleDialog
import com.prirolix.bis.common.ui.TextButton
import com.prirolix.bis.common.utils.debounceClick
import com.prirolix.bis.message.R
import com.prirolix.lib.base.ui.BaseViewModel
import com.prirolix.lib.base.ui.theme.getBtnText
import com.prirolix.lib.base.ui.theme.getLightBg

/**
 *       -*- Description: 全部会话分组(管理, 编辑) -*-
 */
class ConversationGroupActivity : BaseComposeActivity() {

    /**
     * Scoped to this activity by viewModels(), so it outlives configuration changes.
     */
    private val conversationViewModel: ConversationGroupViewModel by viewModels()

    @Composable
    override fun getTitleContainerColor(): Color {
        return MaterialTheme.colorScheme.getLightBg()
    }

    @Composable
    override fun BoxScope.Content() {
        // show, hide and showDel are passed on as holders rather than read here, so the reads
        // happen where they are used.
        val show = conversationViewModel.show
        val hide = conversationViewModel.hide
        val all = conversationViewModel.all
        val showDel = conversationViewModel.showDel
        // The list is composed only once all holds a value; before that, only the title bar and
        // the delete dialog can appear.
        all.value?.let {
            ComplexReorderableLazyColumnScreen(
                it,
                show,
                hide,
                { conversationViewModel.modifyGroupName(it) },
                { conversationViewModel.selectDeleteGroupName(it) },
                { conversationViewModel.showHide(it) },
                { from, to ->
                    conversationViewModel.switchIndex(from, to)
                },
                { conversationViewModel.addGroup() },
                true
            )
        }
        // Shown while showDel is true; cancelling goes through dismissConfirmDialog, while
        // confirming runs deleteGroup.
        ConfirmTitleDialog(
            showDel.value,
            stringResource(R.string.message_del_confirm_group),
            stringResource(R.string.message_del_conversation_group),
            { conversationViewModel.dismissConfirmDialog() },
            { conversationViewModel.deleteGroup() },
            confirmText = stringResource(R.string.message_del)
        )

    }

    /**
     * Hands the base class the same instance that Content and the title action use.
     */
    override fun getViewModel(): BaseViewModel {
        return conversationViewModel
    }

    @Composable
    override fun TitleRightAction() {
        super.TitleRightAction()
        val save = conversationViewModel.isSave
        Box(contentAlignment = Alignment.Center, modifier = Modifier.padding(end = 16.dp)) {
            // Save is enabled only while isSave holds true; onClick is wrapped in debounceClick.
            TextButton(
                stringResource(com.prirolix.bis.common.R.string.common_save),
                modifier = Modifier.size(52.dp, 30.dp),
                confirmBtnEnable = save.value,
                contentPadding = PaddingValues(0.dp),
                style = MaterialTheme.typography.getBtnText()
                    .copy(fontWeight = FontWeight.W400),
                onClick = debounceClick {
                    conversationViewModel.saveGroup()
                }
            )
        }

    }

    override fun getTitleText(): String {
        return getString(R.string.message_conversation_setting)
    }
}

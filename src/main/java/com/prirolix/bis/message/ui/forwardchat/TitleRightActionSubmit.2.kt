package com.prirolix.bis.message.ui.forwardchat

import com.prirolix.bis.common.ui.contacts.model.SelectData
import com.prirolix.bis.message.repo.model.ForwardDialogInfo

internal class TitleRightActionSubmit(private val selectedList: List<SelectData>, private val activity: ForwardSelectGroupActivity) : (() -> Unit) {
    override fun invoke() {
        // An empty selection does nothing. The dialog info is built from viewModel.selectedList.
        if (selectedList.isNotEmpty()) {
            activity.selectSuccess(ForwardDialogInfo(activity.viewModel.selectedList))
        }
    }
}

package com.prirolix.bis.message.ui.forwardchat

import com.prirolix.bis.common.ui.contacts.model.SelectData
import com.prirolix.bis.message.repo.model.ForwardDialogInfo

internal class TitleRightActionSubmit(
    private val selectedList: List<SelectData>,
    private val activity: ForwardSelectFriendActivity,
) : Function0<Unit> {
    /**
     * Does nothing on an empty selection; otherwise it submits the view model's current selected
     * list.
     */
    override fun invoke() {
        if (selectedList.isNotEmpty()) {
            activity.selectSuccess(ForwardDialogInfo(activity.viewModel.selectedList))
        }
    }
}

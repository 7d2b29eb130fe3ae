package com.prirolix.bis.message.ui.forwardchat

import com.prirolix.bis.common.ui.contacts.model.SelectData
import com.prirolix.bis.message.repo.model.ForwardDialogInfo

/**
 * Submit action of the friend and group pickers' title button. Does nothing on an empty selection;
 * otherwise it submits the current selected list, which is the view model's live list.
 */
internal class TitleRightActionSubmit(
    private val selectedList: List<SelectData>,
    private val selectSuccess: (ForwardDialogInfo) -> Unit,
) : Function0<Unit> {
    override fun invoke() {
        if (selectedList.isNotEmpty()) {
            selectSuccess(ForwardDialogInfo(selectedList))
        }
    }
}

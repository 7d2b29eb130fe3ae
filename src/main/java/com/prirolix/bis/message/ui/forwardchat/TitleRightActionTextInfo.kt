/*
 * Computes the right-hand title action's label and color from the multi-select mode and the
 * current selection.
 */
package com.prirolix.bis.message.ui.forwardchat

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

import com.prirolix.bis.common.ui.contacts.model.SelectData
import com.prirolix.lib.base.ui.theme.TEXT_00000000
import com.prirolix.lib.base.ui.theme.lightPrimary

private class TitleRightActionTextInfo(
    private val selectedList: List<SelectData>,
    private val multiSelectDelegate: State<Boolean>
) : Function0<Pair<String, Color>> {
    override fun invoke(): Pair<String, Color> {
        // Branches are checked in order, so with multi-select off the label is 多选 whatever is
        // selected; e.g. multi-select on with 3 selected gives 发送(3) in lightPrimary.
        return when {
            !multiSelectDelegate.value ->
                "多选" to TEXT_00000000

            // Multi-select on with nothing selected shows 单选 in the same color as the off state.
            selectedList.isEmpty() ->
                "单选" to TEXT_00000000

            else ->
                "发送(${selectedList.size})" to lightPrimary
        }
    }
}

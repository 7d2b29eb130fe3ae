/*
 * Gives the title's right-hand label with the selection count, recomputed on each call: 完成(0) in
 * the muted colour when the list is empty, and 完成(3) in the primary colour with three picks.
 */
package com.prirolix.bis.message.ui.forwardchat

import androidx.compose.ui.graphics.Color
import com.prirolix.bis.common.ui.contacts.model.SelectData
import com.prirolix.lib.base.ui.theme.LightPrimary
import com.prirolix.lib.base.ui.theme.TEXT_BBBBBBBB

class TitleRightTextInfoProvider(private val selectedList: List<SelectData>) : () -> Pair<String, Color> {
    override fun invoke(): Pair<String, Color> {
        if (selectedList.isEmpty()) {
            return "完成(${selectedList.size})" to TEXT_BBBBBBBB
        }
        return "完成(${selectedList.size})" to LightPrimary
    }
}

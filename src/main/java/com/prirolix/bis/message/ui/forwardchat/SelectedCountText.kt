/*
 * Builds the label "完成(n)" from the list size, coloured TEXT_BBBBBBBB when the list is empty and
 * lightPrimary otherwise.
 */
package com.prirolix.bis.message.ui.forwardchat

import androidx.compose.ui.graphics.Color
import com.prirolix.bis.common.ui.contacts.model.SelectData
import com.prirolix.lib.base.ui.theme.TEXT_BBBBBBBB
import com.prirolix.lib.base.ui.theme.lightPrimary

class SelectedCountText(private val selectedList: List<SelectData>) : () -> Pair<String, Color> {

    /**
     * Size is read on each call, so a list that changes gives its current count.
     */
    override fun invoke(): Pair<String, Color> {
        return if (selectedList.isEmpty()) {
            Pair("完成(${selectedList.size})", TEXT_BBBBBBBB)
        } else {
            Pair("完成(${selectedList.size})", lightPrimary)
        }
    }
}

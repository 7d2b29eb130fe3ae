/*
 * Picks the header card shape from the member list: all corners rounded to 9dp when the list is
 * empty, and only the top corners otherwise.
 */
package com.prirolix.bis.chat.ui.setting.group.manager.home

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp
import com.prirolix.bis.chat.repo.response.GroupChatMember

class CardShapeFactory(private val list: List<GroupChatMember>) : () -> RoundedCornerShape {
    override fun invoke(): RoundedCornerShape =
        if (list.isEmpty())
            RoundedCornerShape(9.dp)
        else
            RoundedCornerShape(topStart = 9.dp, topEnd = 9.dp)
}

package com.prirolix.bis.chat.ui.lanuage.modify

import com.prirolix.bis.chat.repo.response.UserDailyWord
import kotlin.jvm.internal.Ref

internal class MoveItemUpAction(
    private val subListIndex: Int,
    private val list11: Ref.ObjectRef<List<UserDailyWord>>,
) : () -> Boolean {
    // Swaps the item with the one before it; false when it is already first.
    override fun invoke(): Boolean {
        if (subListIndex > 0) {
            // A fresh list is built and reassigned, so the previous list object is left
            // unmodified.
            list11.element = list11.element.toMutableList().apply {
                // Index 2 in [a,b,c] gives [a,c,b].
                add(subListIndex - 1, removeAt(subListIndex))
            }
            return true
        }
        return false
    }
}

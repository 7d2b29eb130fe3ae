package com.prirolix.bis.chat.ui.lanuage.modify

import com.prirolix.bis.chat.repo.response.UserDailyWord
import kotlin.jvm.internal.Ref

internal class MoveItemDownAction(
    private val subListIndex: Int,
    private val list11: Ref.ObjectRef<List<UserDailyWord>>,
) : () -> Boolean {

    // Swaps the item with the one after it; false when it is already last.
    override fun invoke(): Boolean {
        // On an empty list size - 1 is -1, so no index passes.
        if (subListIndex < list11.element.size - 1) {
            list11.element = list11.element.toMutableList().apply {
                // Index 0 in [a,b,c]: removal leaves [b,c], then inserting at 1 gives [b,a,c].
                add(subListIndex + 1, removeAt(subListIndex))
            }
            return true
        }

        return false
    }
}

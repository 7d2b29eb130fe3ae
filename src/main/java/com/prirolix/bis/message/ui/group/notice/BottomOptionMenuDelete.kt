/*
 * Calls delete only when count is positive, so a count of zero or below does nothing.
 */
package com.prirolix.bis.message.ui.group.notice

class BottomOptionMenuDelete(
    private val count: Int,
    private val delete: () -> Unit
) : Function0<Unit> {
    override fun invoke() {
        if (count>0){
            delete()
        }
    }
}

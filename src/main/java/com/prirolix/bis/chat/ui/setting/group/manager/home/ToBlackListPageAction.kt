/*
 * Callback object whose invoke simply runs the stored toBlackList lambda once.
 */
package com.prirolix.bis.chat.ui.setting.group.manager.home

class ToBlackListPageAction(
    private val toBlackList: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        toBlackList()
    }
}

/*
 * Callable click handler that opens the nickname-change screen with the current name passed along.
 */
package com.prirolix.bis.me.ui.edit

import com.prirolix.lib.base.extension.router

// 跳转到修改昵称页面
internal class EditUserActivityItemNameNavigation(
    private val userName: String
) : () -> Unit {

    /**
     * Each click builds a new route request from the name captured at construction.
     */
    override fun invoke() {
        router()
            .build("/me/MeNameChangeActivity")
            .withString("name", userName)
            .navigation()
    }
}

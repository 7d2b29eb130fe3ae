/*
 * Function object that runs the wrapped click lambda once each time it is invoked.
 */
package com.prirolix.bis.chat.ui.setting.group.info

class GroupAddOrSubBtnClick(
    private val click: () -> Unit
) : () -> Unit {
    override fun invoke() {
        click.invoke()
    }
}

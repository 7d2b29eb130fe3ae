/*
 * Links the click on one group row to onClickGroup, passing the DynamicGroupInfo captured when the
 * handler was built.
 */
package com.prirolix.bis.friends.compose

import com.prirolix.bis.friends.model.DynamicGroupInfo

// DynamicGroupRow 的 单项点击逻辑提取（捕获 onClickGroup/info）
internal class DynamicGroupRowItemClick(
    private val onClickGroup: (DynamicGroupInfo) -> Unit,
    private val info: DynamicGroupInfo
) : () -> Unit {
    override fun invoke() {
        // Sends the captured info, so the handler must be rebuilt when the row's group changes.
        onClickGroup(info)
    }
}

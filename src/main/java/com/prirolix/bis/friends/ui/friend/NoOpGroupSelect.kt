/*
 * Group selection callback whose body is empty, so selecting a group has no effect.
 */
package com.prirolix.bis.friends.ui.friend

import com.prirolix.bis.friends.model.DynamicGroupInfo

internal object NoOpGroupSelect : (DynamicGroupInfo) -> Unit {
    override fun invoke(item: DynamicGroupInfo) {
        // 此处忽略分组选择。
    }
}

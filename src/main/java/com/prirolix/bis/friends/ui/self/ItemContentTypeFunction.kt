/*
 * Gives every group tab the same lazy-list content type, so Compose can reuse their compositions.
 */
package com.prirolix.bis.friends.ui.self

import com.prirolix.bis.friends.model.DynamicGroupInfo

class ItemContentTypeFunction(private val items: List<DynamicGroupInfo>) :
    (Int) -> Any {

    // 与 itemsIndexed 一样先取出条目，所有条目共用同一内容类型
    override operator fun invoke(index: Int): Any = items[index].let { "item" }
}

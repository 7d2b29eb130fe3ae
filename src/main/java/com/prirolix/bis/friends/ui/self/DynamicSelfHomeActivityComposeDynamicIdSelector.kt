package com.prirolix.bis.friends.ui.self

import com.prirolix.bis.friends.model.DynamicInfo

/**
 * Uses the dynamic id as the list item key.
 */
internal object DynamicSelfHomeActivityComposeDynamicIdSelector : (Int, DynamicInfo) -> Any {
    /**
     * The index is ignored; duplicate ids would give duplicate keys, which Compose lists reject.
     */
    override fun invoke(index: Int, item: DynamicInfo): String {
        return item.id
    }
}

package com.prirolix.bis.friends.ui.self

import com.prirolix.bis.friends.model.DynamicGroupInfo

/**
 * A group callback that ignores its argument and does nothing.
 */
internal object DynamicSelfHomeActivityComposeIgnoreGroup : (DynamicGroupInfo) -> Unit {
    override fun invoke(group: DynamicGroupInfo) {
    }
}

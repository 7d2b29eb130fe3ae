/*
 * Friend callback that does nothing, for places where a handler is required.
 */
package com.prirolix.bis.contacts.ui.group

import com.prirolix.bis.message.repo.model.SearchFriend

// 预览用的空点击回调
internal object NoOpFriendLambda : (SearchFriend) -> Unit {
    override fun invoke(p1: SearchFriend) {
    }
}

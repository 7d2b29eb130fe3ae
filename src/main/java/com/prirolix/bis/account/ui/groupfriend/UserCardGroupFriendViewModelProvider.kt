/*
 * Returns the UserCardGroupFriendViewModel held in the owner's store, creating it on first call
 * and reusing it while that store lives.
 */
package com.prirolix.bis.account.ui.groupfriend

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

// 提供ViewModel的实例
private class UserCardGroupFriendViewModelProvider(
    private val owner: ViewModelStoreOwner
) : () -> ViewModel {
    override fun invoke() = ViewModelProvider(owner)[UserCardGroupFriendViewModel::class.java]
}

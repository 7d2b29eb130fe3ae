/*
 * Shared callback for DynamicLikeFriendsRow that does nothing.
 */
package com.prirolix.bis.friends.compose

// DynamicLikeFriendsRow 的空回调（空实现）
internal object DynamicLikeFriendsRowEmpty : () -> Unit {
    override fun invoke() {
        // No-op
    }
}

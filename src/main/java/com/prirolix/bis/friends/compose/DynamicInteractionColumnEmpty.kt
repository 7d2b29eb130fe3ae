/*
 * Shared callback for DynamicInteractionColumn that does nothing.
 */
package com.prirolix.bis.friends.compose

// DynamicInteractionColumn 的空回调（空实现）
internal object DynamicInteractionColumnEmpty : () -> Unit {
    override fun invoke() {
        // No-op
    }
}

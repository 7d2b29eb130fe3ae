/*
 * Private singleton no-argument function whose invoke returns immediately with no effect.
 */
package com.prirolix.bis.account.compose

private object UserFriendCardMoreGroup1AddTimeNoOp : () -> Unit {
    override fun invoke() {
    }
}

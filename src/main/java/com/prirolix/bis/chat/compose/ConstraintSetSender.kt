/*
 * Acts as a no-argument callback that offers its fixed ConstraintSet to the channel without
 * suspending, ignoring the send result.
 */
package com.prirolix.bis.chat.compose

import androidx.constraintlayout.compose.ConstraintSet
import kotlinx.coroutines.channels.Channel

/** 通过 Channel 发送 ConstraintSet */
class ConstraintSetSender(
    private val channel: Channel<ConstraintSet>,
    private val constraintSet: ConstraintSet,
) : () -> Unit {
    override fun invoke() {
        channel.trySend(constraintSet)
    }
}

/*
 * Pairs an optional sound message with a mutable playing flag that starts false.
 */
package com.prirolix.bis.chat.model

import com.prirolix.bis.chat.model.message.SoundMessage

data class SoundMessageStatus(
    val message: SoundMessage?,
    var isPlaying: Boolean = false
)

/*
 * Sealed base for custom message payloads, where each subclass passes its own type string.
 */
package com.prirolix.bis.chat.model.message

sealed class CustomMessageData(
        open val type: String
)

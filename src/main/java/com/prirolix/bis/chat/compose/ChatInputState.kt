/*
 * The panel the chat input shows; SOFT stands for the system keyboard.
 */
package com.prirolix.bis.chat.compose

enum class ChatInputState {
    NONE,
    VOICE,
    COMMON_WORDS,
    EMOJI,
    ACTION,
    SOFT
}

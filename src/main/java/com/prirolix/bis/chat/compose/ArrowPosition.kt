/*
 * Two values naming where an arrow is placed: at the TOP or the BOTTOM.
 */
package com.prirolix.bis.chat.compose

enum class ArrowPosition {
    TOP, BOTTOM
}

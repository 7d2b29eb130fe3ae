/*
 * Wraps a single string payload, which is empty when no value is given.
 */
package com.prirolix.bis.common.websocket

data class CommonStringText(
    val data: String = "",
)

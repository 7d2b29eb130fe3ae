/*
 * Generic WebSocket message envelope with a Moshi-generated adapter; type defaults to 0.
 */
package com.prirolix.bis.common.datamodel

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BaseWebSocketMsg<T>(
    val type: Int = 0,
    val data: T
)

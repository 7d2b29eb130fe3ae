/*
 * Holds nullable base addresses for general, file, web and websocket connections.
 */
package com.prirolix.bis.home.model

data class BaseUrlInfo(
    val baseUrl: String?,
    val baseFileUrl: String?,
    val baseWebUrl: String?,
    val baseWebsocketUrl: String?
)

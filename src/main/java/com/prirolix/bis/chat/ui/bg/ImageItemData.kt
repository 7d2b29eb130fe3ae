package com.prirolix.bis.chat.ui.bg

/**
 * Mutable item state: an id, a name, and select and custom flags.
 */
data class ImageItemData(
    var id: Int,
    var name: String,
    var isSelect: Boolean,
    var isCustom: Boolean,
)

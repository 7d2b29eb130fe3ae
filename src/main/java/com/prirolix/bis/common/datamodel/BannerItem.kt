/*
 * Banner entry: imageUrl is typed Any, and title and jumpUrl default to empty.
 */
package com.prirolix.bis.common.datamodel

import com.google.errorprone.annotations.Keep

@Keep
data class BannerItem(
    val id: String,
    val imageUrl: Any,
    val title: String = "",
    val jumpUrl: String = ""
)

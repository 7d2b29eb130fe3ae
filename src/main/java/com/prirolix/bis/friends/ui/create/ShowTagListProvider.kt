/*
 * Reports true only when the tag list has at least one entry; an empty list yields false.
 */
package com.prirolix.bis.friends.ui.create

import com.prirolix.api.account.Tag

internal class ShowTagListProvider(private val tagList: List<Tag>) : () -> Boolean {
    override operator fun invoke(): Boolean {
        return tagList.isNotEmpty()
    }
}

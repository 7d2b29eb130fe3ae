/*
 * Maps a tag to its tagName so tags can be joined into summary text.
 */
package com.prirolix.bis.friends.ui.create

import com.prirolix.api.account.Tag

internal object TagNameTransform : (Tag) -> CharSequence {
    override fun invoke(it: Tag): CharSequence {
        return it.tagName
    }
}

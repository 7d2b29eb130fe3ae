/*
 * Maps a tag to its tag name, returned as display text.
 */
package com.prirolix.bis.friends.ui.create

import com.prirolix.api.account.Tag

private object TagNameFormatter : (Tag) -> CharSequence {
    override fun invoke(tag: Tag): CharSequence = tag.tagName
}

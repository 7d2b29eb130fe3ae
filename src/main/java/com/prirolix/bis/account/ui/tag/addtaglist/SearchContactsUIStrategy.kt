/*
 * Renders each TagStatusUser search result as a FriendCompose row and passes a click on that row
 * to onClick with the item.
 */
package com.prirolix.bis.account.ui.tag.addtaglist

import androidx.compose.runtime.Composable
import com.prirolix.api.home.UIStrategy
import com.prirolix.bis.account.repo.resp.TagStatusUser

class SearchContactsUIStrategy(var onClick: (TagStatusUser) -> Unit) : UIStrategy<TagStatusUser> {

    @Composable
    override fun Render(item: TagStatusUser) {
        FriendCompose(item) { onClick(item) }
    }

}

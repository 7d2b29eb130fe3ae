/*
 * Supplies the GroupChatViewModel scoped to the given store owner. ViewModelProvider returns that
 * owner's existing instance and creates one only on the first request.
 */
package com.prirolix.bis.chat.ui.setting.group.info

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class GroupChatViewModelProvider(private val owner:ViewModelStoreOwner) : ()-> ViewModel{

    override fun invoke():ViewModel {
        return ViewModelProvider(owner).get(GroupChatViewModel::class.java)
    }
}

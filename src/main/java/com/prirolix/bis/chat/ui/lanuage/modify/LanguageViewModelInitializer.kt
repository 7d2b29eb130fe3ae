/*
 * Supplies a LanguageListViewModel through a no-argument factory function bound to a
 * ViewModelStoreOwner.
 */
package com.prirolix.bis.chat.ui.lanuage.modify

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class LanguageViewModelInitializer(private val owner: ViewModelStoreOwner) : () -> ViewModel {
    override fun invoke(): ViewModel {
        // ViewModelProvider reuses the instance already stored for this owner, so repeated calls
        // return the same view model.
        return ViewModelProvider(owner).get(LanguageListViewModel::class.java)
    }
}

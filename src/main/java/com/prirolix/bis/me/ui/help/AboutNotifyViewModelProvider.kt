/*
 * Each invocation fetches NotifyViewModel from the owner's store. Repeated calls return the
 * owner's existing instance rather than creating new ones.
 */
package com.prirolix.bis.me.ui.help

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import com.prirolix.bis.me.ui.setting.notify.NotifyViewModel

class AboutNotifyViewModelProvider(private val owner: ViewModelStoreOwner) :
    () -> ViewModel {
    override fun invoke(): ViewModel {
        return ViewModelProvider(owner)[NotifyViewModel::class.java]
    }
}

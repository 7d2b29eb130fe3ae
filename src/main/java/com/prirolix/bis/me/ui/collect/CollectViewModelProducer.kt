/*
 * Gets the BaseEmptyViewModel from the owner's ViewModelProvider, which returns the owner's stored
 * instance or creates one, typed only as ViewModel.
 */
package com.prirolix.bis.me.ui.collect

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.prirolix.bis.common.base.BaseEmptyViewModel

/**
 * 从 owner 获取 BaseEmptyViewModel。
 */
class CollectViewModelProducer(private val owner: ViewModelStoreOwner) : () -> ViewModel {
    override fun invoke(): ViewModel {
        return ViewModelProvider(owner).get(BaseEmptyViewModel::class.java)
    }
}

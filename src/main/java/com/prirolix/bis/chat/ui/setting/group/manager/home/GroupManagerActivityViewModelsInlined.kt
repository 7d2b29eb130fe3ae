/*
 * Supplies a GroupManagerViewModel on demand: each invoke asks a ViewModelProvider over the owner,
 * which returns the instance stored for that owner.
 */
package com.prirolix.bis.chat.ui.setting.group.manager.home

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class GroupManagerActivityViewModelsInlined(
    private val owner: ViewModelStoreOwner,
) : Function0<GroupManagerViewModel> {
    override fun invoke(): GroupManagerViewModel {
        return (ViewModelProvider(owner))
            .get(GroupManagerViewModel::class.java)
    }
}

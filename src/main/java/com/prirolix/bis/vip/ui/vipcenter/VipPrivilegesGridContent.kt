package com.prirolix.bis.vip.ui.vipcenter

import androidx.compose.foundation.lazy.grid.LazyGridScope

import com.prirolix.bis.vip.model.VipCardInfo

/** Fills the privileges grid with one item per privilege of the given card. */
internal class VipPrivilegesGridContent(
    private val vipCard: VipCardInfo,
    private val activity: VipCenterActivity
) : Function1<LazyGridScope, Unit> {
    override fun invoke(scope: LazyGridScope) {
        val list = vipCard.privilegeList

        // With no key and default span, items are tracked by position within privilegeList.
        scope.items(list.size, null, null, { null }) { index ->
            activity.VipPrivilegesItem(list[index])
        }
    }
}

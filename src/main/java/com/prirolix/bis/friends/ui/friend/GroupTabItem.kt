package com.prirolix.bis.friends.ui.friend

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import com.prirolix.bis.friends.model.DynamicGroupInfo

class GroupTabItem(
    private val groupList: List<DynamicGroupInfo>,
    private val activity: DynamicFriendHomeActivity,
    private val onClickTab: (Int) -> Unit
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        // Work out which parameters changed so the item can be skipped when nothing did
        var dirty = changed
        // Scope flags: 4 marks changed, 2 unchanged; asked from the composer only when the caller
        // left them unknown.
        if (changed and 6 == 0) {
            dirty = (if (composer.changed(scope)) 4 else 2) or changed
        }
        // Index uses the next field: 32 changed, 16 unchanged.
        if (changed and 0x30 == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // Skipping needs scope and index unchanged, force bit clear, and a skipping composer.
        if (dirty and 0x93 == 146 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        val group = this.groupList[index]
        composer.startReplaceGroup(-1921711074)
        val onClickTabChanged = composer.changed(this.onClickTab)
        val invalid = ((dirty and 0x70 xor 0x30) > 32 && composer.changed(index) || dirty and 0x30 == 32) or onClickTabChanged
        var onClick = composer.rememberedValue()
        // Reuse the remembered click handler unless index or onClickTab changed.
        if (invalid || onClick === Composer.Empty) {
            onClick = GroupTabRowClick(this.onClickTab, index)
            composer.updateRememberedValue(onClick)
        }
        composer.endReplaceGroup()
        @Suppress("UNCHECKED_CAST")
        this.activity.GroupTab(index, group, onClick as () -> Unit, composer, (dirty and 0x7e) shr 3 and 0xe or 0x1000)
    }
}

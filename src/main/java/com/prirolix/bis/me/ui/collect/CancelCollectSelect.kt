/*
 * Emits false on FlowBus under the cancel-collect-select event key.
 */
package com.prirolix.bis.me.ui.collect

import com.prirolix.lib.base.bus.FlowBus

internal suspend fun cancelCollectSelect() {
    FlowBus.emit("ME-CANCEL_COLLECT_SELECT", false)
}

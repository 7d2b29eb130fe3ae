package com.prirolix.lib.base.bus

/** Log tag of the bus code. */
object TAG {
    const val TAG = "FlowBus"
}

/*
 * Holds the wxIsOpen and aliPay flags; both default to 0, which equals OPEN.
 */
package com.prirolix.bis.vip.model

data class PayOpenState(val wxIsOpen: Int = 0, val aliPay: Int = 0) {
    companion object {
        const val OPEN = 0
        const val CLOSE = 1
    }
}

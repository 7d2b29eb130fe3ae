/*
 * Adapts an item click callback into a Function0 that invokes it unchanged.
 */
package com.prirolix.bis.common.ui

internal class ItemTextGoV1Click( private val onClick: () -> Unit) : Function0<Unit> {
    override fun invoke() {
        onClick.invoke()
    }
}

/*
 * Wraps an annotated-text item's click callback as a Function0 that invokes it.
 */
package com.prirolix.bis.common.ui

internal class ItemAnnotatedTextClick( private val onClick: () -> Unit) : Function0<Unit> {
    override fun invoke() {
        onClick.invoke()
    }
}

/*
 * Click handler that clears text by calling the stored setter with an empty string.
 */
package com.prirolix.bis.common.ui

internal class ClearTextClick( private val setText: (String) -> Unit) : Function0<Unit> {
    override fun invoke() {
        setText("")
    }
}

/*
 * Wraps a given callback as a () -> Unit that forwards each call.
 */
package com.prirolix.bis.me.compose

class ProfileToLevelAction(private val toLevelPage: () -> Unit) : () -> Unit {

    override fun invoke() {
        toLevelPage()
    }
}

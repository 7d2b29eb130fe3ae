/*
 * Wraps a given callback as a () -> Unit that forwards each call.
 */
package com.prirolix.bis.me.compose

class ProfileToEditAction(private val toEditPage: () -> Unit) : () -> Unit {


    override fun invoke() {
        toEditPage()
    }
}

/*
 * Function object that forwards each invocation to onClickCreate unchanged.
 */
package com.prirolix.bis.friends.compose

private class RelateContainerCreateClick(private val onClickCreate: () -> Unit) : () -> Unit {
    override fun invoke() {
        onClickCreate()
    }
}

/*
 * Stateless singleton function whose invocation does nothing at all.
 */
package com.prirolix.bis.me.compose

data object LevelPrevAction1 : () -> Unit {
    override fun invoke() {

    }
}

/*
 * Function object that returns its Int argument unchanged.
 */
package com.prirolix.bis.friends.compose

/**
 * identity Int->Int。
 */
object IdentityIntA : (Int) -> Int {
    override fun invoke(i: Int): Int = i
}

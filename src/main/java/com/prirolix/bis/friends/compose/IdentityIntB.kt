/*
 * Same identity mapping as IdentityIntA, as a separate singleton object.
 */
package com.prirolix.bis.friends.compose

/**
 * identity Int->Int。
 */
object IdentityIntB : (Int) -> Int {
    override fun invoke(i: Int): Int = i
}

package com.prirolix.bis.message.ui.list2

/**
 * Does nothing when called; as an object, every use shares one instance.
 */
internal object BottomOptionMenuPrevEmpty1: () -> Unit {
    override fun invoke() {}
}

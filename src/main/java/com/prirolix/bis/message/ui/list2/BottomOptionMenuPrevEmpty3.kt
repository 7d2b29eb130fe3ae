package com.prirolix.bis.message.ui.list2

/**
 * Empty callback whose single shared instance always compares equal to itself.
 */
internal object BottomOptionMenuPrevEmpty3: () -> Unit {
    override fun invoke() {}
}

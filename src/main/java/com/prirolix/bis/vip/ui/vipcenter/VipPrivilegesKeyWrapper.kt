package com.prirolix.bis.vip.ui.vipcenter

/** Maps an item index to the value the given function returns for that item. */
class VipPrivilegesKeyWrapper(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        // An index outside items throws IndexOutOfBoundsException.
        return key(items[index])
    }
}

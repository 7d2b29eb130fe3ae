/*
 * Returns a null content type for every index; reading items[index] first still throws when the
 * index is out of range.
 */
package com.prirolix.bis.message.ui.group.manager

class ComplexReorderableItemsTypeLambda(
    private val items: List<Any>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        // Items carry no content type
        return null
    }
}

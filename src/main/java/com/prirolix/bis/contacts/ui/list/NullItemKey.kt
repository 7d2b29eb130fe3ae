/*
 * A key function that ignores its argument and always returns null.
 */
package com.prirolix.bis.contacts.ui.list

internal object NullItemKey :Function1<Any?,Any?>{
    override fun invoke(p1: Any?): Any? {
        return null
    }

}

/*
 * Content-type function that ignores its argument and always returns null.
 */
package com.prirolix.bis.common.search

/** 无可复用类型 */
private object ItemsNoContentType : (Any?) -> Void? {
    override fun invoke(type: Any?): Void? = null
}

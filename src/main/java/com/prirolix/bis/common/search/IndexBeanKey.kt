/*
 * Item key joining id and online state; a status change gives a new key.
 */
package com.prirolix.bis.common.search

import com.prirolix.api.contacts.IndexBean

/** key */
private object IndexBeanKey : (IndexBean) -> Any {
    override fun invoke(bean: IndexBean): Any = "${bean.getIdStr()} + ${bean.isOnLine.value}"
}

package com.prirolix.api.contacts

/**
 * 一个字母分组：分组字母、组内条目，以及可选的分组标题（为空时显示字母）
 */
data class IndexListBean(
    val char: Char,
    val list: List<IndexBean>,
    val groupTitle: String = "",
)

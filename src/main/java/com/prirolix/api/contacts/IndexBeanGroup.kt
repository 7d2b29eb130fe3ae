package com.prirolix.api.contacts

import android.icu.text.AlphabeticIndex
import android.icu.text.Collator
import java.util.Locale

/** 置顶分组的字母 */
const val TOP_INDEX_CHAR = '\u2191'

/** 非字母开头的分组 */
const val OTHER_INDEX_CHAR = '#'

/**
 * 中文按拼音归入 A-Z，其余字母按自身归组
 */
private val alphabeticIndex: AlphabeticIndex.ImmutableIndex<Any> by lazy {
    AlphabeticIndex<Any>(Locale.SIMPLIFIED_CHINESE).addLabels(Locale.ENGLISH).buildImmutableIndex()
}

private val collator: Collator by lazy { Collator.getInstance(Locale.SIMPLIFIED_CHINESE) }

/**
 * 取分组字母：置顶条目为 ↑，以字母或汉字开头的按字母（汉字取拼音首字母），其余为 #
 */
fun IndexBean.indexChar(): Char {
    if (isTop()) return TOP_INDEX_CHAR
    val key = getIndexKey().trim()
    if (key.isEmpty()) return OTHER_INDEX_CHAR
    val first = key.first()
    if (first in 'a'..'z' || first in 'A'..'Z') return first.uppercaseChar()
    val label = try {
        alphabeticIndex.getBucket(alphabeticIndex.getBucketIndex(key)).label
    } catch (e: Exception) {
        ""
    }
    val c = label.firstOrNull()?.uppercaseChar() ?: return OTHER_INDEX_CHAR
    return if (c in 'A'..'Z') c else OTHER_INDEX_CHAR
}

/**
 * 按首字母分组并排序
 *
 * The top group (↑) comes first, ordered by getPos(); then A to Z, then #. Inside a letter group
 * the items are ordered by their index key (Chinese by pinyin).
 *
 * @return 字母到条目的映射，以及按显示顺序排好的分组列表
 */
fun Set<IndexBean>.groupAndSortBeans(): Pair<Map<Char, List<IndexBean>>, List<IndexListBean>> {
    val grouped = groupBy { it.indexChar() }
    val sorted = LinkedHashMap<Char, List<IndexBean>>()
    grouped[TOP_INDEX_CHAR]?.let { top -> sorted[TOP_INDEX_CHAR] = top.sortedBy { it.getPos() } }
    (('A'..'Z') + OTHER_INDEX_CHAR).forEach { c ->
        grouped[c]?.let { list ->
            sorted[c] = list.sortedWith { a, b -> collator.compare(a.getIndexKey(), b.getIndexKey()) }
        }
    }
    return sorted to sorted.map { (c, list) -> IndexListBean(c, list) }
}

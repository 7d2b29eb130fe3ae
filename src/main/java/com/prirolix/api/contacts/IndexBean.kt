package com.prirolix.api.contacts

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * 按首字母分组显示的列表项基类（好友、群成员、会话等）
 *
 * Subclasses give the text the group letter is taken from and an id; equality stays with each
 * subclass.
 */
abstract class IndexBean {

    /**
     * 在线状态，列表头像上的在线标记读取它
     */
    val isOnLine: MutableState<Boolean> = mutableStateOf(false)

    /**
     * 分组用的文字，取其首字母
     */
    abstract fun getIndexKey(): String

    /**
     * 条目的id
     */
    abstract fun getIdStr(): String

    /**
     * 是否放在最前面的置顶分组（↑）
     */
    open fun isTop(): Boolean = false

    /**
     * 置顶分组内的排序位置，小的在前
     */
    open fun getPos(): Int = 0

    /**
     * 列表的 key：id 加在线状态，在线状态变化时条目按新条目重组
     */
    fun getUniqueKey(): String = "${getIdStr()} + ${isOnLine.value}"
}

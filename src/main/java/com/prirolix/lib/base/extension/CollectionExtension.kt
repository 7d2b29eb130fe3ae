package com.prirolix.lib.base.extension

/**
 * 转为 ArrayList（如 Intent 和路由的 Parcelable 列表参数）
 *
 * Always a new list, so later changes to either side do not reach the other.
 */
fun <T> Iterable<T>.toArrayList(): ArrayList<T> = toCollection(ArrayList())

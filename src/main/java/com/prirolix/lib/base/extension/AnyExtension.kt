package com.prirolix.lib.base.extension

import android.util.Log

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.Gson
import com.google.gson.GsonBuilder

import java.lang.reflect.ParameterizedType
import java.text.DecimalFormat

/**
 * 数字，浮点，保留n位小数 四舍五入
 */
fun Float.decimalFormat(pattern: String = "0.00"): String {
    // With the default pattern, 3.14159f gives "3.14".
    val df = DecimalFormat(pattern)
    return df.format(this)
}

/**
 * 前面补0
 * 数字.covering("0",4) 首先是补0,补充到4位
 */
fun Any.coveringPosition(position: String, count: Int): String {
    val source = this.toString()
    if (source.length >= count) return source
    val buffer = StringBuffer()
    for (i in 0 until (count - source.length)) {
        buffer.append(position)
    }
    buffer.append(source)
    return buffer.toString()
}

fun Any.toJson(): String {
    // Failures are logged and an empty string is returned instead of throwing.
    try {
        return Gson().toJson(this)
    } catch (e: Exception) {
        Log.d("toJsonErr", "" + e)
    }
    return ""
}

/**
 * 转成Json，跳过字段
 */
fun Any.toJsonAndSkipField(vararg skipName: String): String {
    return GsonBuilder()
        .setExclusionStrategies(object : ExclusionStrategy {
            override fun shouldSkipField(f: FieldAttributes?): Boolean {
                if (f == null) return false
                // Matches on the field name alone, so a field of that name in any nested class is
                // skipped too.
                if (skipName.contains(f.name)) return true
                return false
            }

            override fun shouldSkipClass(clazz: Class<*>?): Boolean {
                return false
            }
        })
        .create().toJson(this)
}

/**
 * 转成Json，跳过类
 */
fun Any.toJsonAndSkipClass(vararg skipClass: Class<*>): String {
    return GsonBuilder()
        .setExclusionStrategies(object : ExclusionStrategy {
            override fun shouldSkipField(f: FieldAttributes?): Boolean {
                return false
            }

            override fun shouldSkipClass(clazz: Class<*>?): Boolean {
                if (clazz == null) return false
                if (skipClass.contains(clazz)) return true
                return false
            }
        })
        .create().toJson(this)
}

/**
 * 获取父类范型参数对应的 Class
 */
fun <T> Any.getActualClassArgumentsByIndex(index: Int): Class<T>? {
    // Returns null when the superclass is not generic, the index is out of range, or the argument
    // is itself parameterized and so not a plain Class.
    return try {
        @Suppress("UNCHECKED_CAST")
        (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[index] as Class<T>
    } catch (e: Exception) {
        null
    }
}

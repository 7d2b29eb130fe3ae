/*
 * Read-only Calendar properties for date and time fields, plus a Chinese weekday name and a week
 * number that counts Sunday with the week before it.
 */
package com.prirolix.lib.base.extension

import java.util.Calendar

val Calendar.year: Int get() = get(Calendar.YEAR)
/**
 * MONTH is zero-based, so January gives 0 from month and 1 from realMonth.
 */
val Calendar.realMonth: Int get() = get(Calendar.MONTH) + 1
val Calendar.month: Int get() = get(Calendar.MONTH)
val Calendar.dayOfMonth: Int get() = get(Calendar.DAY_OF_MONTH)
val Calendar.whenWeek: String
    get() {
        return when (get(Calendar.DAY_OF_WEEK)) {
            Calendar.SUNDAY -> "星期天"
            Calendar.MONDAY -> "星期一"
            Calendar.TUESDAY -> "星期二"
            Calendar.WEDNESDAY -> "星期三"
            Calendar.THURSDAY -> "星期四"
            Calendar.FRIDAY -> "星期五"
            Calendar.SATURDAY -> "星期六"
            else -> ""
        }
    }

val Calendar.weekOfMonth: Int get() {
    val weekOfMonth = get(Calendar.WEEK_OF_MONTH)
    // A Sunday is moved to the previous week: if WEEK_OF_MONTH is 2, this returns 1, and a Sunday
    // in week 1 gives 0.
    return if (get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) weekOfMonth - 1 else weekOfMonth
}

val Calendar.hourOf24: Int get() = get(Calendar.HOUR_OF_DAY)
/**
 * HOUR runs from 0 to 11, so noon and midnight both give 0.
 */
val Calendar.hourOf12: Int get() = get(Calendar.HOUR)
val Calendar.minute: Int get() = get(Calendar.MINUTE)
val Calendar.second: Int get() = get(Calendar.SECOND)
val Calendar.millisecond: Int get() = get(Calendar.MILLISECOND)

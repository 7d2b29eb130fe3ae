/*
 * Converts between epoch-millisecond timestamps, Date objects and pattern strings, and turns a
 * timestamp into a feed-style time label. The Date formatter passes its millisecond value to the
 * Long formatter. Each formatter or parser is built fresh on each call, using the China locale
 * unless one is passed. A date string that fails to parse gives back the current time or an empty
 * string, not an exception. The feed label compares the target with the current clock from year
 * down to day and week, and returns from the first branch that matches.
 */
package com.prirolix.lib.base.extension

import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Date
import java.util.Locale

fun Long.formatDateString(
    pattern: String = "yyyy-MM-dd HH:mm:ss",
    local: Locale = Locale.CHINA
): String {
    // SimpleDateFormat.format accepts a Number as epoch milliseconds, so the Long is passed
    // directly.
    return SimpleDateFormat(pattern, local).format(this)
}

fun Date.formatDateString(
    pattern: String = "yyyy-MM-dd HH:mm:ss",
    local: Locale = Locale.CHINA
): String {
    return this.time.formatDateString(pattern, local)
}

fun String.getStringToDate(pattern: String?): Long {
    val format = SimpleDateFormat(pattern, Locale.CHINA)
    // Starts as the current time, so when parsing throws, the caller gets now instead of an error.
    var date = Date()
    try {
        date = format.parse(this)
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return date.time
}

fun formatToYearMonthDay(dateTime: String, inputFormat: String = "yyyy-MM-dd HH:mm:ss"): String {
    // Blank input and any parse failure both return an empty string.
    if (dateTime.isBlank()) return ""
    return try {
        val inputFormatter = DateTimeFormatter.ofPattern(inputFormat)
        val outputFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
        val localDateTime = LocalDateTime.parse(dateTime, inputFormatter)
        // Drops the time part, so an input in the default pattern keeps only its year-month-day
        // part.
        localDateTime.toLocalDate().format(outputFormatter)
    } catch (e: Exception) {
        ""
    }
}


// ==========================================
// 信息流时间智能格式转换算法
// ==========================================

/**
 * 將毫秒時間戳轉換為信息流友好的智能時間格式
 */
fun Long.formatCalendar(): String {
    // Both calendars use the default time zone, so "today" and "yesterday" follow the device's
    // local day.
    val currentCalendar = Calendar.getInstance().apply { timeInMillis = System.currentTimeMillis() }
    val targetCalendar = Calendar.getInstance().apply { timeInMillis = this@formatCalendar }

    val currentYear = currentCalendar.year
    val targetYear = targetCalendar.year

    if (currentYear == targetYear) {
        val targetMonth = targetCalendar.realMonth
        if (currentCalendar.realMonth == targetMonth) {

            // Same year, month and day: only hour and minute are shown.
            if (currentCalendar.dayOfMonth == targetCalendar.dayOfMonth) {
                val hourOf24 = targetCalendar.hourOf24
                val minute = targetCalendar.minute
                return "${hourOf24.coveringPosition("0", 2)}:${minute.coveringPosition("0", 2)}"
            }
            // 判斷是否是昨天
            if (currentCalendar.dayOfMonth == targetCalendar.dayOfMonth + 1) {
                // Reached only when the day is exactly one less within the same month: now on the
                // 15th and target on the 14th gives the yesterday label. A target on the last day
                // of the previous month misses this branch and gets the month-day label.
                val hourOf24 = targetCalendar.hourOf24
                val minute = targetCalendar.minute
                return "昨天 ${hourOf24.coveringPosition("0", 2)}:${minute.coveringPosition("0", 2)}"
            }

            // Same week-of-month but not today or yesterday: the target's whenWeek value leads the
            // label instead of the date.
            if (currentCalendar.weekOfMonth == targetCalendar.weekOfMonth) {
                val dayOfWeek = targetCalendar.whenWeek
                val hourOf24 = targetCalendar.hourOf24
                val minute = targetCalendar.minute
                return "${dayOfWeek.coveringPosition("0", 2)} ${hourOf24.coveringPosition("0", 2)}:${minute.coveringPosition("0", 2)}"
            }

            val dayOfMonth = targetCalendar.dayOfMonth
            val hourOf24 = targetCalendar.hourOf24
            val minute = targetCalendar.minute
            return "${targetMonth.coveringPosition("0", 2)}月${dayOfMonth.coveringPosition("0", 2)}日 ${hourOf24.coveringPosition("0", 2)}:${minute.coveringPosition("0", 2)}"
        }

        // Same year, different month: this gives the same month-day-time label as the in-month
        // fallback above.
        val dayOfMonth = targetCalendar.dayOfMonth
        val hourOf24 = targetCalendar.hourOf24
        val minute = targetCalendar.minute
        return "${targetMonth.coveringPosition("0", 2)}月${dayOfMonth.coveringPosition("0", 2)}日 ${hourOf24.coveringPosition("0", 2)}:${minute.coveringPosition("0", 2)}"
    }

    // Different year, earlier or later: the label also includes the year.
    val dayOfMonth = targetCalendar.dayOfMonth
    val hourOf24 = targetCalendar.hourOf24
    val minute = targetCalendar.minute
    val month = targetCalendar.realMonth

    return "${targetYear.coveringPosition("0", 2)}年${month.coveringPosition("0", 2)}月${dayOfMonth.coveringPosition("0", 2)}日 ${hourOf24.coveringPosition("0", 2)}:${minute.coveringPosition("0", 2)}"
}

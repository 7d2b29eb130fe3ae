/*
 * Turns timestamps, date strings and kotlin.time durations into display text. Both formatTime
 * extensions render in one fixed Asia/Shanghai zone and return an empty string on any exception.
 * getTimeFormatText uses a shorter pattern the more recent a Date is, and toMoment reads its
 * Duration as an epoch time.
 */
package com.prirolix.bis.common.utils

import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Resolved once on first use; the device time zone is ignored.
 */
private val zoneId: ZoneId by lazy { ZoneId.of("Asia/Shanghai") }

/**
 * Long型时间戳 → 日期字符串
 * 转换为东八区的时间
 * @param isMilli 是否为毫秒级时间
 * @param pattern 时间格式化规则
 */
fun Number.formatTime(isMilli: Boolean = false, pattern: String = "yyyy-MM-dd HH:mm:ss"): String {
  // Fractions are truncated by toLong, and an invalid pattern or an out-of-range instant yields an
  // empty string.
  return try {
    LocalDateTime
      .ofInstant(
        if (isMilli) {
          Instant.ofEpochMilli(toLong())
        } else Instant.ofEpochSecond(toLong()),
        zoneId
      )
      .format(DateTimeFormatter.ofPattern(pattern))
  } catch (e: Exception) {
    ""
  }
}

/**
 * 时间字符串 → 日期字符串
 * 转换为东八区的时间
 * @param isTimestamp 是否为时间戳
 * @param isMilli 是否为毫秒级时间戳
 * @param pattern 时间格式化的规则
 */
fun String.formatTime(isTimestamp: Boolean = true, isMilli: Boolean = false, pattern: String = "yyyy-MM-dd HH:mm:ss"): String {
  return try {
    if (isTimestamp) {
      toLong().formatTime(isMilli, pattern)
    } else {
      // Expects ISO-8601 local date-time text and applies no zone conversion.
      LocalDateTime.parse(this).format(DateTimeFormatter.ofPattern(pattern))
    }
  } catch (e: Exception) {
    ""
  }
}

fun Date?.getTimeFormatText(): String {
  this ?: return ""
  val pattern: String
  val date: Date = this
  val locale = Locale.CHINA
  // Each Calendar starts from now in the default zone before being truncated, unlike formatTime's
  // fixed zone.
  val secondOfDay = Calendar.getInstance().also {
    it[Calendar.HOUR_OF_DAY] = 0
    it[Calendar.MINUTE] = 0
    it[Calendar.SECOND] = 0
    it[Calendar.MILLISECOND] = 0
  }.timeInMillis
  val secondOfWeek = Calendar.getInstance().also {
    it.firstDayOfWeek = Calendar.SUNDAY
    it[Calendar.DAY_OF_WEEK] = 1
    it[Calendar.HOUR_OF_DAY] = 0
    it[Calendar.MINUTE] = 0
    it[Calendar.SECOND] = 0
    it[Calendar.MILLISECOND] = 0
  }.timeInMillis
  val secondOfYear = Calendar.getInstance().also {
    it[Calendar.DAY_OF_YEAR] = 1
    it[Calendar.HOUR_OF_DAY] = 0
    it[Calendar.MINUTE] = 0
    it[Calendar.SECOND] = 0
    it[Calendar.MILLISECOND] = 0
  }.timeInMillis
  // A time before this year shows MM/dd/yy HH:mm, one earlier this year shows MM/dd HH:mm, one
  // earlier this week (from Sunday) shows the weekday name, and today or later shows only HH:mm.
  pattern = when (date.time) {
    in Long.MIN_VALUE until secondOfYear -> "%1\$tD %1\$tR"
    in secondOfYear until secondOfWeek -> "%1\$tm/%1\$td %1\$tR"
    in secondOfWeek until secondOfDay -> "%1\$tA %1\$tR"
    else -> "%tR"
  }
  val timeText = String.format(locale, pattern, date)
  return timeText
}

/**
 * 将Duration生成对应格式的时钟 00:00:00
 *
 * @return String
 * @receiver Duration
 */
fun Duration.toCountDown(): String {
  val hours: Long = inWholeHours
  val minute = toComponents { _, m, _, _ -> m }
  val seconds = toComponents { _, _, s, _ -> s }
  val milliSeconds = toComponents { _, _, _, ns -> ns }
  // Hours are not wrapped at 24, so 90061 seconds gives 25:01:01.
  return String.format("%02d:%02d:%02d", hours, minute, seconds)

}


/**
 * 将时间转为xxx前的
 *
 * @return String
 * @receiver Duration
 */
fun Duration.toMoment(): String {
  // diff is the time elapsed since the receiver's epoch time. A future receiver gives negative
  // parts and falls through to the last line.
  val diff = System.currentTimeMillis().toDuration(DurationUnit.MILLISECONDS).minus(this)
  val day: Long = diff.inWholeDays
  val hour: Int = diff.toComponents { _, h, _, _, _ -> h }
  val min: Int = diff.toComponents { _, _, m, _, _ -> m }
  val second: Int = diff.toComponents { _, _, _, s, _ -> s }
  val milliSecond: Int = diff.toComponents { _, _, _, _, ns -> ns }

  val yearTps = day / 365
  // The strict comparisons shift each boundary: 365 days gives 12个月前, 30 days gives 4周前 and 7 days
  // gives 7天前.
  if (day > 365) {
    return "${yearTps}年前"
  }

  val monthTps = day / 30
  if (day > 30) {
    return "${monthTps}个月前"
  }


  val weekTps = day / 7
  if (day > 7) {
    return "${weekTps}周前"
  }
  if (day > 0) {
    return "${day}天前"
  }
  if (hour > 0) {
    return "${hour}小时前"
  }
  if (min > 0) {
    return "${min}分钟前"
  }
  return "刚刚"
}

package com.prirolix.lib.base.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * 时间格式化
 */
object DateTimeUtil {

    /**
     * 秒数转时长：不足一小时为 mm:ss，否则为 HH:mm:ss（小时不按 24 进位）
     */
    fun formatSecondsTo00(timeSeconds: Int): String {
        val seconds = timeSeconds.coerceAtLeast(0)
        val hour = seconds / 3600
        val minute = seconds % 3600 / 60
        val second = seconds % 60
        return if (hour > 0) {
            String.format(Locale.US, "%02d:%02d:%02d", hour, minute, second)
        } else {
            String.format(Locale.US, "%02d:%02d", minute, second)
        }
    }

    /**
     * 会话列表时间：今天 HH:mm，本周 星期几 HH:mm，今年 MM/dd HH:mm，更早 yy/MM/dd HH:mm
     *
     * The week starts on Sunday and the bounds use the device time zone. A time later than now
     * counts as today. Empty string for null.
     */
    fun getTimeFormatText(date: Date?): String {
        date ?: return ""
        val today = Calendar.getInstance().apply { clearTime() }
        val startOfDay = today.timeInMillis
        val startOfWeek = (today.clone() as Calendar).apply {
            add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - get(Calendar.DAY_OF_WEEK))
        }.timeInMillis
        val startOfYear = Calendar.getInstance().apply {
            clearTime()
            set(Calendar.DAY_OF_YEAR, 1)
        }.timeInMillis
        val pattern = when {
            date.time >= startOfDay -> "HH:mm"
            date.time >= startOfWeek -> "EEEE HH:mm"
            date.time >= startOfYear -> "MM/dd HH:mm"
            else -> "yy/MM/dd HH:mm"
        }
        return SimpleDateFormat(pattern, Locale.CHINA).format(date)
    }

    private fun Calendar.clearTime() {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }
}

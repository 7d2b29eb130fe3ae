/*
 * Chat display helpers: build a conversation id by prefixing a chat id with a group or one-to-one
 * tag, format a seconds count as a zero-padded clock string, and format a timestamp with less
 * detail the closer it is to today.
 */
package com.prirolix.bis.chat.utils

import java.util.Calendar
import java.util.Date
import java.util.Locale

object ChatUtils {
    /**
     * 根据chatId获取会话id
     */
    fun getConversationIdByChatId(id: String, isGroup: Boolean): String = if (isGroup) {
        "group_$id"
    } else {
        "c2c_$id"
    }

    /**
     * 格式化秒数为时分秒
     */
    fun formatSecondsTo00(timeSeconds: Int): String {

        val seconds = timeSeconds % 60 // 秒

        val minutes = timeSeconds / 60 // 分
        var hour = 0 // 时

        val oldMinutes = minutes

        if (oldMinutes > 0) {
            // Hours are not capped, so 360000 seconds prints 100 with three digits.
            hour = if (oldMinutes >= 60) {
                oldMinutes / 60
            } else {
                0
            }
        }
        // Example: 3725 gives seconds 5 and minutes 62, so hour is 1 and 62 % 60 leaves 2,
        // producing 01:02:05.
        return if (hour > 0) {
            // 时分秒
            ((if (hour >= 10) "" else "0") + hour) + ":" + ((if (minutes % 60 >= 10) "" else "0") + minutes % 60) + ":" + ((if (seconds >= 10) "" else "0") + seconds)
        } else if (minutes > 0) {
            // 分秒
            ((if (minutes >= 10) "" else "0") + minutes) + ":" + ((if (seconds >= 10) "" else "0") + seconds)
        } else {
            // 分秒，分钟固定为 00
            "00:" + ((if (seconds >= 10) "" else "0") + seconds)
        }
    }

    fun Number?.formatChatTime(isMilliseconds: Boolean = true): String {
        this ?: return ""
        if (this.toLong() <= 0) return ""
        // The Chinese locale makes %tA print weekday names such as 星期日.
        val locale = Locale.CHINA
        val millis = if (isMilliseconds) this.toLong() else this.toLong() * 1000
        val calendar = Calendar.getInstance()
        // 当天开始时间 ：时、分、秒、毫秒都置为零
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        val today = calendar.timeInMillis
        // 本周开始时间：周日 0:00
        calendar.firstDayOfWeek = Calendar.SUNDAY
        // With Sunday as the first day, this moves back to the current week's Sunday, or stays put
        // on a Sunday.
        calendar[Calendar.DAY_OF_WEEK] = Calendar.SUNDAY
        val thisWeek = calendar.timeInMillis
        // Reset to today's midnight so the year start is taken from today, not from the week's
        // Sunday.
        calendar.timeInMillis = today
        // 本年开始时间：1月1日 0:00
        calendar[Calendar.MONTH] = Calendar.JANUARY
        calendar[Calendar.DAY_OF_MONTH] = 1
        val thisYear = calendar.timeInMillis
        val date = Date(millis)
        // The oldest bound is checked first, so if this week's Sunday falls in last year, those
        // times still get the year. Times from today's midnight on, future ones included, show
        // only HH:mm.
        return if (millis < thisYear) {
            // 格式：MM/dd yyyy HH:mm，例如：07/30 2021 09:20
            String.format(locale, "%1\$tm/%1\$td %1\$tY %1\$tR", date)
        } else if (millis < thisWeek) {
            // 格式：MM/dd HH:mm，例如：07/30 09:20
            String.format(locale, "%1\$tm/%1\$td %1\$tR", date)
        } else if (millis < today) {
            // 格式：星期 HH:mm，例如：星期日 09:20
            String.format(locale, "%1\$tA %1\$tR", date)
        } else {
            // 当天显示时间。格式：HH:mm，例如：09:20
            String.format(locale, "%tR", date)
        }
    }
}

/*
 * A Compose date picker: DatePicker keeps the chosen year, month and day in remembered state. It
 * shows a title bar whose confirm text reports the selection through onDismiss, and a DateWheel of
 * three ColumnPicker columns. Each column reports a change with an index (0 year, 1 month, 2 day),
 * which DatePicker maps back to the matching state. The day is handed down as a MutableState so
 * DateWheel can clamp it to the month's last day, from getLastDay, before drawing the day column.
 */
package com.prirolix.lib.base.utils

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

/**
 * 描述：日历选择
 */

@Composable
fun DatePicker(
    year: Int = 2000,
    month: Int = 1,
    day: Int = 1,
    title: String = "选择日期",
    onDismiss: (Boolean, Int, Int, Int) -> Unit
) {
    var selectYear by remember { mutableStateOf(year) }
    var selectMonth by remember { mutableStateOf(month) }
    // Day is kept as a MutableState rather than a delegated var, so DateWheel can write a clamped
    // value back into it.
    var selectDay = remember { mutableStateOf(day) }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(12.dp)
    ) {
        // Confirm always passes true with the current values; nothing in this code calls onDismiss
        // with false.
        TitleBar(title, "确定", endClick = {
            onDismiss(true, selectYear, selectMonth, selectDay.value)
        })
        // Indices 0, 1 and 2 come from the year, month and day columns; any other index is
        // ignored.
        DateWheel(selectYear, selectMonth, selectDay) { index, value ->
            when (index) {
                0 -> {
                    selectYear = value
                }

                1 -> {
                    selectMonth = value
                }

                2 -> {
                    selectDay.value = value
                }
            }
        }
    }
}

@Composable
private fun TitleBar(title: String, endText: String, endClick: () -> Unit) {
    Row(
    ) {
        Text(
            text = title,
            modifier = Modifier
                .weight(1f)
                .padding(start = 8.dp)
        )
        Text(text = endText,
            modifier = Modifier
                .weight(1f)
                .padding(start = 8.dp)
                .clickable {
                    endClick()
                })
    }
}

@Composable
private fun DateWheel(
    year: Int,
    month: Int,
    day: MutableState<Int>,
    onChange: (Int, Int) -> Unit
) {
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp)
        ) {
            val modifier = Modifier.weight(1f)
            // Years are limited to 1920..2060 and months to 1..12 by the ranges passed as the last
            // argument.
            ColumnPicker(modifier, keyToString = { "${it}年" }, year, onChange = {
                onChange(0, it)
            }, 1920..2060)
            ColumnPicker(modifier, keyToString = { "${it}月" }, month, onChange = {
                onChange(1, it)
            }, 1..12)
            // Example: day 31 is chosen, then the month changes to 4, so lastDay is 30 and the day
            // becomes 30 before the day column is built with range 1..30.
            val lastDay = getLastDay(year, month)
            if (day.value > lastDay) {
                day.value = lastDay
            }
            ColumnPicker(
                modifier,
                keyToString = { "${it}日" },
                day.value,
                onChange = {
                    onChange(2, it)
                },
                1..lastDay
            )
        }
        // A 38dp box is overlaid at the centre of the wheel row, with one divider at its top and
        // one at its bottom.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(38.dp)
                .align(Alignment.Center)
        ) { // 分割线
            Divider(
                modifier = Modifier.padding(horizontal = 15.dp)
            )

            Divider(
                modifier = Modifier
                    .padding(horizontal = 15.dp)
                    .align(Alignment.BottomStart)
            )
        }
    }

}

/**
 * Any month outside the two listed groups, including an out-of-range value, is treated as
 * February.
 */
private fun getLastDay(year: Int, month: Int): Int {
    when (month) {
        1, 3, 5, 7, 8, 10, 12 -> return 31
        4, 6, 9, 11 -> return 30
        else -> {
            // 计算二月
            if (year % 100 == 0) {
                if (year % 400 == 0) {
                    return 29
                }
                return 28
            }
            if (year % 4 == 0) {
                return 29
            }
            return 28
        }
    }
}


@Composable
@Preview
private fun TimePreview() {
    // The preview uses the default 2000-01-01 and an empty callback.
    DatePicker(onDismiss = { select, year, month, day ->

    })
}

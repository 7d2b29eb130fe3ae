/*
 * Draws a vertical letter index on a Canvas and reports which letter a press lands on. A press
 * maps its y offset to an entry using fixed 20dp rows, highlights that entry and sends it to
 * onIndexChanged. On release or cancel the highlight and pressed background are cleared.
 * IndexBarDemo hosts the bar in a column and keeps the last reported letter in state.
 */
package com.prirolix.bis.contacts.compose

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun IndexBar(
    modifier: Modifier = Modifier,
    indexData: List<String> = ('A'..'Z').map { it.toString() } + "#",
    onIndexChanged: (String) -> Unit,
    pressedBackgroundColor: Color = Color.Black,  // 按压时的背景色
    normalTextColor: Color = Color.Gray,          // 默认颜色
    selectedTextColor: Color = Color.White,       // 选中颜色
    textSize: Int = 12
) {
    // Holds the highlighted entry only while a finger is down; it is null otherwise, so no letter
    // is drawn in the selected colour at rest.
    var selectedLetter by remember { mutableStateOf<String?>(null) }
    var isPressed by remember { mutableStateOf(false) }  // 是否处于按压状态

    // Rows are a fixed height, independent of the bar's measured height, so 27 entries take 540dp
    // and presses below that map to no letter.
    val gapHeight = 20.dp  // 定义每个字母之间的间隔
    val backgroundModifier = if (isPressed) {
        modifier.background(pressedBackgroundColor)
    } else {
        modifier.background(Color.Transparent)  // 非按压状态下背景色为透明
    }

    Box(
        modifier = backgroundModifier
            .pointerInput(Unit) {
                // onPress fires once per press, so sliding the finger does not change the
                // selection until the next press.
                detectTapGestures(onPress = { offset ->
                    // 按下时显示背景色并更新选中字母
                    isPressed = true
                    selectedLetter = getIndexForOffset(indexData, offset.y, gapHeight.toPx())
                    selectedLetter?.let { onIndexChanged(it) }

                    // 等待手指抬起或取消
                    tryAwaitRelease()

                    // 松开时隐藏背景色和选中字母
                    isPressed = false
                    selectedLetter = null
                })
            },
        contentAlignment = Alignment.TopStart
    ) {
        Canvas(modifier = Modifier.matchParentSize()) {
            // 创建 Paint 对象，设置基本样式
            val paint = Paint().asFrameworkPaint().apply {
                isAntiAlias = true
                // Converts the sp size to pixels with the current density so the glyph scales with
                // font settings.
                this.textSize = textSize.sp.toPx()  // 字体大小
                color = normalTextColor.toArgb()  // 默认颜色
            }

            indexData.forEachIndexed { index, letter ->
                // 计算每个字母的绘制位置，考虑到 gapHeight 参数，并使字母在自己的空间内居中
                val xPos = size.width / 2 - paint.measureText(letter) / 2
                // drawText takes a baseline, so the row top plus half a row plus half the text
                // size roughly centres the glyph; at density 1 with 12px text, index 2 gives 40 +
                // 10 + 6 = 56px.
                val yPos = (gapHeight.toPx() * index) + (gapHeight.toPx() / 2) + paint.textSize / 2

                // 根据是否选中设置颜色
                paint.color = if (letter == selectedLetter) {
                    selectedTextColor.toArgb()
                } else {
                    normalTextColor.toArgb()
                }

                // 使用 nativeCanvas 绘制文本
                drawContext.canvas.nativeCanvas.drawText(letter, xPos, yPos, paint)
            }
        }
    }
}

// 根据触摸位置计算对应的索引字母
private fun getIndexForOffset(indexData: List<String>, yOffset: Float, gapHeight: Float): String? {
    // Truncates to a row number; for example, 45px with 20px rows gives 2, which is "C". A row
    // past the last entry returns null, so no callback is made.
    val index = (yOffset / gapHeight).toInt()
    return if (index in indexData.indices) indexData[index] else null
}

@Composable
fun IndexBarDemo() {
    // Starts empty and is overwritten with each letter the bar reports.
    var selectedLetter by remember { mutableStateOf("") }

    Surface(
        modifier = Modifier.fillMaxSize(),
    ) {
        // The bar's 40dp width and full height set the area that both drawing and hit testing use.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            // 添加 IndexBar
            IndexBar(
                modifier = Modifier
                    .fillMaxHeight()
                    .width(40.dp),
                onIndexChanged = { letter -> selectedLetter = letter },
                pressedBackgroundColor = Color.LightGray,  // 自定义按压背景色
                normalTextColor = Color.DarkGray,            // 自定义默认颜色
                selectedTextColor = Color.Red,               // 自定义选中颜色
                textSize = 16                                // 自定义字体大小
            )
        }
    }
}

package com.prirolix.bis.chat.ui.lanuage.modify

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Shows text cut to collapsedMaxLines with a toggle to reveal it all. Overflow is only known after
 * layout, so the toggle first appears on the pass after the text is measured.
 */
@Composable
fun ExpandableTextWithConditionalToggle(
    text: String,
    modifier: Modifier = Modifier,
    collapsedMaxLines: Int = 1,
    expandText: String = "展开",
    collapseText: String = "收起"
) {
    // 状态管理（是否展开）
    var expanded by remember { mutableStateOf(false) }
    
    // 跟踪文本是否溢出的状态
    var isTextOverflowing by remember { mutableStateOf(false) }

    // 文本测量结果
    var textLayoutResult: TextLayoutResult? by remember { mutableStateOf(null) }

    // 根据展开状态计算最大行数
    val maxLines = if (expanded) Int.MAX_VALUE else {
        // 折叠时使用指定的行数
        collapsedMaxLines
    }

    // The text takes weight 1f, so showing the toggle narrows the text, which only keeps it
    // overflowing.
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // 文本内容
        Text(
            text = text,
            modifier = Modifier
                .weight(1f) // 占据剩余空间
                .padding(top = 16.dp, bottom = 16.dp),
            overflow = TextOverflow.Ellipsis,
            maxLines = maxLines,
            onTextLayout = { layoutResult ->
                // 在文本布局完成后检测是否溢出
                textLayoutResult = layoutResult
                // 检查是否有视觉溢出
                isTextOverflowing = layoutResult.hasVisualOverflow
            }
        )

        // 展开/收起按钮 - 只有当文本溢出或者最大行数大于1时才显示
        if (isTextOverflowing || maxLines > 1) {
            // When expanded, maxLines is Int.MAX_VALUE and nothing overflows, so the maxLines
            // check keeps this toggle available for collapsing. A collapsedMaxLines above 1 shows
            // it even for short text.
            Row(
                modifier = Modifier
                    .clickable { expanded = !expanded }
                    .padding(start = 8.dp, end = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = if (expanded) collapseText else expandText,
                    color = MaterialTheme.colorScheme.primary,
                    fontSize = 14.sp
                )
            }
        }
    }
}

// 使用示例
@Composable
fun PreviewExpandableTextWithConditionalToggle() {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // With the default collapsedMaxLines of 1, this text overflows at typical widths, so the
        // toggle appears.
        ExpandableTextWithConditionalToggle(
            text = "This is a very long text that will be truncated if it's too long, but can be expanded by clicking on it to show the full content. Here we add more content to demonstrate the expanding feature.",
            modifier = Modifier.fillMaxWidth()
        )
    }
}

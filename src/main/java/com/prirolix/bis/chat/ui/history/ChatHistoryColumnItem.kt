/*
 * Draws one cell of the history category grid, with an icon above its name. A debounced click on
 * the cell calls toCategoryPage. That extension routes to the category page with the activity's
 * chat info, a copy of all the categories and the index of the tapped one.
 */
package com.prirolix.bis.chat.ui.history

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.prirolix.bis.common.utils.debounceClickable
import com.prirolix.lib.base.extension.router
import java.util.ArrayList

/**
 * 分类宫格的一项：图标 + 名称，点击打开该分类的聊天记录页
 */
@Composable
internal fun ChatHistoryColumnItem(
    category: ChatHistoryCategory,
    activity: ChatHistoryActivity,
) {
    // The debounced click covers the whole column, icon and name together.
    Column(
        modifier = Modifier.debounceClickable {
            activity.toCategoryPage(category)
        },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The name resource serves both as the icon's accessibility label and as the visible text
        // below it.
        Image(
            painter = painterResource(id = category.imgId),
            contentDescription = stringResource(id = category.nameId),
            modifier = Modifier.size(36.dp)
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = stringResource(id = category.nameId),
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

/**
 * 打开分类页：带上全部分类和当前聊天，页面从所点分类开始
 */
internal fun ChatHistoryActivity.toCategoryPage(category: ChatHistoryCategory) {
    // Without chat info the tap does nothing.
    val info = chatInfo ?: return
    // The activity's categories are copied into an ArrayList for the list extra.
    val list = ArrayList(categories)
    // indexOf compares data-class fields, so the tapped category matches its equal entry. A
    // category not in the list gives -1, which becomes 0 and opens the first page.
    router().build("/chat/ChatHistoryCategory")
        .withSerializable("chatInfo", info)
        .withParcelableArrayList("category", list)
        .withInt("initialPage", list.indexOf(category).coerceAtLeast(0))
        .navigation()
}

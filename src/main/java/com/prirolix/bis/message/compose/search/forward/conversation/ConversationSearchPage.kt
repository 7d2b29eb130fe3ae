/*
 * Shows conversation lists as lazy columns of tappable rows. Each page gets a view model, reads
 * its list, hands the current search key to onSearchKey on every composition, and draws one
 * ConversationSearchCompose row per index. ConversationSearchPage and ConversationListPage read
 * SearchConversationViewModel.conversationList, and the second lets the caller supply the model.
 * FoldConversationPage reads FoldSearchConversationViewModel.foldList with multi-select turned
 * off. Each row passes its ConversationInfo to onClick and picks its avatar and check icon from
 * that item.
 */
package com.prirolix.bis.message.compose.search.forward.conversation

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.prirolix.bis.common.R
import com.prirolix.bis.common.ui.HeadImage
import com.prirolix.bis.message.compose.search.forward.fold.FoldSearchConversationViewModel
import com.prirolix.bis.message.repo.model.ConversationInfo
import com.prirolix.lib.base.ui.theme.getPrimary

/**
 * Description: 会话查询页
 */

@Composable
fun ConversationSearchPage(
    searchKey: String,
    multiSelect: Boolean,
    onClick: (ConversationInfo) -> Unit
) {
    val model: SearchConversationViewModel = viewModel()
    val searchList = model.conversationList
    // This runs during composition, so it is called again with the same key each time the page
    // recomposes, not only when searchKey changes.
    model.onSearchKey(searchKey)
    LazyColumn {
        // Items are given by count with no key, so a row is identified by its position in the
        // list.
        items(
            count = searchList.size,
        ) {
            ConversationSearchCompose(searchList[it], multiSelect, onClick)
        }
    }
}

@Composable
fun FoldConversationPage(
    searchKey: String,
    onClick: (ConversationInfo) -> Unit
) {
    val model: FoldSearchConversationViewModel = viewModel()
    val searchList = model.foldList
    model.onSearchKey(searchKey)
    LazyColumn {
        items(
            count = searchList.size,
        ) {
            // Folded results never show the check icon, because multiSelect is fixed to false
            // here.
            ConversationSearchCompose(searchList[it], false, onClick)
        }
    }
}

/**
 * Works like ConversationSearchPage, but the model parameter lets a caller pass its own
 * SearchConversationViewModel instead of the default viewModel() lookup.
 */
@Composable
fun ConversationListPage(
    searchKey: String,
    multiSelect: Boolean = false,
    model: SearchConversationViewModel = viewModel(),
    onClick: (ConversationInfo) -> Unit
) {

    val searchList = model.conversationList
    model.onSearchKey(searchKey)
    LazyColumn {
        items(
            count = searchList.size,
        ) {
            ConversationSearchCompose(searchList[it], multiSelect, onClick)
        }
    }
}

@Composable
fun ConversationSearchCompose(
    item: ConversationInfo,
    multiSelect: Boolean = false,
    onClick: (ConversationInfo) -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(64.dp)
            .padding(horizontal = 16.dp)
            .clickable { onClick(item) },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // isCheck.value is only read here, never written. The painter is resolved even when
        // multiSelect is false and the image is not drawn.
        val img =
            if (item.isCheck.value) painterResource(id = R.drawable.common_check) else painterResource(
                id = R.drawable.common_un_check
            )


        val defaultIcon =
            if (item.isGroup) R.drawable.common_ic_default_group_avatar else R.drawable.common_ic_default_user_avatar
        // Keyed on the item and its icon inputs, so a different item at the same index
        // recomputes it.
        val iconUrl = remember(item, item.iconPath, defaultIcon) {
            // Worked cases: a help item gives a drawable id from the message module. An iconPath
            // of "" gives defaultIcon. A null iconPath stays null, because null?.isEmpty() is
            // null, not true. Any other string passes through unchanged.
            if (item.isHelp()) {
                com.prirolix.bis.message.R.drawable.message_chat_hlep_icon
            } else {
                //未设置图片时
                var icon: Any? = item.iconPath
                if (item.iconPath?.isEmpty() == true) {
                    //设定一个默认
                    icon = defaultIcon
                }
                icon
            }
        }
        if (multiSelect)
            Image(
                painter = img,
                contentDescription = "",
                modifier = Modifier
                    .padding(end = 8.dp)
                    .size(20.dp)
                    .clip(CircleShape)
            )
        HeadImage(
            path = iconUrl,
            false,
            isLocal = iconUrl is Int,
            modifier = Modifier
                .size(44.dp),
            isGroup = item.isGroup,
            placeholder = defaultIcon
        )

        Column(
            modifier = Modifier
                .padding(start = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // A null title shows as empty text. weight(1f, false) lets the text take up to the
            // remaining height without being forced to fill it.
            Text(
                text = item.title ?: AnnotatedString(""),
                modifier = Modifier.weight(1f, false),
                style = getPrimary(MaterialTheme.typography),


            )

        }

    }
}

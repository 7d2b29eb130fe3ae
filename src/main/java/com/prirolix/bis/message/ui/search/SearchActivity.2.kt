package com.prirolix.bis.message.ui.search

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.prirolix.bis.common.ui.HeadImage
import com.prirolix.bis.common.utils.debounceClickable
import com.prirolix.bis.message.R
import com.prirolix.bis.message.repo.model.SearchChatInfo
import com.prirolix.bis.message.repo.model.SearchFriend
import com.prirolix.bis.message.repo.model.SearchGroupInfo
import com.prirolix.bis.message.repo.model.SpaceLine
import com.prirolix.bis.message.utils.highlightSearchText
import com.prirolix.lib.base.BaseApp
import com.prirolix.lib.base.getStr
import com.prirolix.lib.base.ui.theme.getInputBg
import com.prirolix.lib.base.ui.theme.getInputHint
import com.prirolix.lib.base.ui.theme.getPrimary
import com.prirolix.lib.base.ui.theme.getSecondary

/**
 * Resolved once, when this file's top-level properties are first touched, so BaseApp.baseApp must
 * already be set and the labels keep the locale of that moment. Order is all, contact, group,
 * chat.
 */
private val pages = arrayOf(
    BaseApp.baseApp.getStr(R.string.message_search_all),
    BaseApp.baseApp.getStr(R.string.message_search_contact),
    BaseApp.baseApp.getStr(R.string.message_search_group),
    BaseApp.baseApp.getStr(R.string.message_search_chat),
)

@Composable
private fun FriendComposeItem(friend: SearchFriend, keyword: String, toUserCard: (userId: String) -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(72.dp)
            .debounceClickable {
                toUserCard(friend.userID)
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(
            modifier = Modifier.width(16.dp)
        )

        // A null avatar URL is passed as an empty string because HeadImage takes a non-null url.
        HeadImage(
            url = friend.faceUrl ?: "",
            isCircle = false
        )

        Column(
            modifier = Modifier
                .padding(start = 8.dp)
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = highlightSearchText(friend.userDisplayName ?: "", keyword),
                modifier = Modifier.weight(1f, false),
                style = getPrimary(MaterialTheme.typography)
            )

            // The second line appears only when isContainerKey(keyword) is false. It shows
            // getContainerKey(keyword) highlighted, and a null result becomes an empty line.
            if (!friend.isContainerKey(keyword)) {
                Text(
                    text = highlightSearchText(friend.getContainerKey(keyword) ?: "", keyword),
                    modifier = Modifier
                        .weight(1f, false)
                        .padding(top = 8.dp),
                    style = getInputHint(MaterialTheme.typography).copy(fontSize = 14.sp)
                )
            }
        }
    }
}

@Composable
private fun GroupComposeItem(info: SearchGroupInfo, keyword: String, toGroupPage: (SearchGroupInfo) -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(72.dp)
            .debounceClickable {
                toGroupPage(info)
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(
            modifier = Modifier.width(16.dp)
        )

        // The group default drawable is shown when the avatar fails to load.
        HeadImage(
            url = info.groupAvatar,
            isCircle = false,
            errorPlaceholder = com.prirolix.bis.common.R.drawable.common_ic_default_group_avatar
        )

        Column(
            modifier = Modifier
                .padding(start = 8.dp)
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = highlightSearchText(info.groupName, keyword),
                modifier = Modifier.weight(1f, false),
                style = getPrimary(MaterialTheme.typography)
            )

            // Same rule as the friend row: the extra highlighted line appears only when
            // isContainerKey(keyword) is false.
            if (!info.isContainerKey(keyword)) {
                Text(
                    text = highlightSearchText(info.getContainerKey(keyword) ?: "", keyword),
                    modifier = Modifier
                        .weight(1f, false)
                        .padding(top = 8.dp),
                    style = getInputHint(MaterialTheme.typography).copy(fontSize = 14.sp)
                )
            }
        }
    }
}

@Composable
private fun ChatComposeItem(info: SearchChatInfo, keyword: String, toChatPage: (SearchChatInfo) -> Unit, toSearchPage: (SearchChatInfo) -> Unit) {
    // Resolved from the nearest ViewModelStoreOwner, so every chat row shares the screen's
    // SearchViewModel rather than creating its own.
    val viewModel = viewModel<SearchViewModel>()

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(72.dp)
            .debounceClickable {
                // A single matching record opens its chat directly. Any other count, including 0,
                // opens the per-conversation search page instead.
                if (info.count == 1) {
                    toChatPage(info)
                } else {
                    toSearchPage(info)
                }
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(
            modifier = Modifier.width(16.dp)
        )

        HeadImage(
            url = info.faceUrl ?: "",
            isCircle = false
        )

        Column(
            modifier = Modifier
                .padding(start = 8.dp)
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = info.showName,
                modifier = Modifier.weight(1f, false),
                style = getPrimary(MaterialTheme.typography)
            )

            // Only counts above 1 show the summary line. A count of 1 or 0 falls through to the
            // single-message preview.
            if (info.count > 1) {
                Text(
                    text = "${info.count}条相关的聊天记录",
                    modifier = Modifier
                        .weight(1f, false)
                        .padding(top = 8.dp),
                    style = getSecondary(MaterialTheme.typography).copy(fontSize = 14.sp)
                )
            } else {
                Text(
                    text = highlightSearchText(viewModel.getDisplayMessage(info.chat).toString() ?: "", keyword),
                    modifier = Modifier
                        .weight(1f, false)
                        .padding(top = 8.dp),
                    style = getSecondary(MaterialTheme.typography).copy(fontSize = 14.sp)
                )
            }

        }
    }
}

@Composable
fun SearchSpaceComposeItem(item: SpaceLine) {
    // An 8dp band in the input background colour separates result sections.
    Box(
        modifier = Modifier
            .height(8.dp)
            .fillMaxWidth()
            .background(getInputBg(MaterialTheme.colorScheme))
    )
}

@Composable
private fun SearchTitleComposeItem(title: String) {
    Box(
        modifier = Modifier
            .height(44.dp)
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.primaryContainer),
        contentAlignment = Alignment.TopStart
    ) {
        // Pinned to the bottom-start corner, which overrides the box's TopStart, so the title sits
        // just above the list it heads.
        Text(
            text = title,
            modifier = Modifier
                .align(Alignment.BottomStart)
                .padding(start = 16.dp, bottom = 8.dp),
            style = getInputHint(MaterialTheme.typography).copy(fontSize = 14.sp)
        )
    }
}

/*
 * Renders one friend-request row whose behaviour depends on the selection state held by
 * FriendRequestListViewModel. A tap either toggles this request's check mark in selection mode or
 * opens the user card. A long press outside selection mode checks the request and opens the delete
 * dialog. The row shows a check icon only in selection mode, then the avatar, the nickname and
 * request info, and a trailing state label. That label is a tappable button calling applyUser only
 * when item.getIsCheck() is true.
 */
package com.prirolix.bis.contacts.compose

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.prirolix.bis.common.ui.HeadImage
import com.prirolix.bis.common.utils.debounceClick
import com.prirolix.bis.common.utils.debounceClickable
import com.prirolix.bis.contacts.R
import com.prirolix.bis.contacts.repo.resp.UserApplyFriendsVo
import com.prirolix.bis.contacts.ui.friendreqlist.FriendRequestListViewModel
import com.prirolix.lib.base.ui.theme.primary

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun FriendRequestCompose(item: UserApplyFriendsVo) {
    // viewModel() returns the instance scoped to the nearest ViewModelStoreOwner, so every row
    // composed under that owner reads and writes the same selection state.
    val viewModel: FriendRequestListViewModel = viewModel()
    val isSelectModel = viewModel.isSelectModel
    // isCheck is false whenever selection mode is off, regardless of what checkIdList holds; only
    // in selection mode does membership of item.id decide it.
    val isCheck =
        remember { derivedStateOf { if (isSelectModel.value) viewModel.checkIdList.contains(item.id) else false } }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(72.dp)
            .combinedClickable(
                // Long press outside selection mode selects this request and asks to delete it
                onLongClick = debounceClick(debounceTime = 1000L) {
                    // The guard makes a long press do nothing while already in selection mode, so
                    // it cannot reopen the dialog or re-check items.
                    if (!isSelectModel.value) {
                        viewModel.onCheckUser(item, true)
                        viewModel.showDeleteApplyDialog(true)
                    }
                },
                onClick = {
                    if (isSelectModel.value) {
                        // Toggles from the current derived value: a checked row sends false, an
                        // unchecked one sends true.
                        viewModel.onCheckUser(item, !isCheck.value)
                    } else {
                        // Outside selection mode a tap never changes the check list; it only
                        // navigates to the user card.
                        viewModel.toUserCard(item)
                    }
                },
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Spacer(modifier = Modifier.width(16.dp))
        // The icon has its own clickable, so a tap on it is handled here and the row's
        // combinedClickable does not also fire; both paths toggle the same way.
        if (isSelectModel.value) {
            Image(
                painter = if (isCheck.value) painterResource(R.drawable.contacts_check) else painterResource(R.drawable.contacts_un_agree_privacy),
                contentDescription = "",
                modifier = Modifier
                    .padding(end = 8.dp)
                    .size(20.dp)
                    .clip(CircleShape)
                    .clickable {
                        viewModel.onCheckUser(item, !isCheck.value)
                    },
            )
        }
        // A null applyAvatar is replaced before it is handed to HeadImage.
        HeadImage(item.applyAvatar ?: "", false)
        // weight(1f, true) lets the text column take all leftover width, so the trailing label and
        // spacers keep their natural size and the text side shrinks instead.
        Column(
            modifier = Modifier
                .wrapContentHeight()
                .weight(1f, true)
                .padding(start = 8.dp, end = 20.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = item.applyNickName,
                modifier = Modifier.wrapContentHeight(),
                textAlign = TextAlign.Start,
                style = MaterialTheme.typography.primary,
            )
            Text(
                text = item.applyInfo,
                modifier = Modifier
                    .padding(top = 4.dp)
                    .wrapContentHeight(),
                textAlign = TextAlign.Start,
                style = MaterialTheme.typography.onlineText,
            )
        }
        // Both branches show the same stateString resource; they differ only in styling and
        // whether the label can be tapped.
        Box(contentAlignment = Alignment.TopStart) {
            if (item.getIsCheck()) {
                Text(
                    modifier = Modifier
                        .clip(RoundedCornerShape(6.dp))
                        .background(MaterialTheme.colorScheme.primary)
                        .padding(horizontal = 12.dp, vertical = 8.dp)
                        .debounceClickable {
                            // This debounced tap is the only place in the row that calls
                            // applyUser, always with 1 as the second argument.
                            viewModel.applyUser(item, 1)
                        },
                    text = stringResource(item.stateString),
                    style = MaterialTheme.typography.contactsMessageCount.copy(fontSize = 14.sp),
                )
            } else {
                Text(text = stringResource(item.stateString), style = MaterialTheme.typography.onlineText)
            }
        }
        Spacer(modifier = Modifier.width(16.dp))
    }
}

@Composable
fun test() {
}

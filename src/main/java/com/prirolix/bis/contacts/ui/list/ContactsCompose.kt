/*
 * Builds the contacts screen in Compose: a background-filled box holding a status-bar-padded
 * column with the caller's toolbar, a search button, a horizontal row of top entries and the
 * friend list, plus a confirm dialog on top. ContactsCompose reads list, friedList and
 * isShowDelFriedDialog from ContactsViewModel and passes them down. ListCompose lays the grouped
 * IndexListBean entries out as one LazyColumn and hands the same LazyListState and coroutine scope
 * to AlphabetScrollerWithBubble. Each friend row is drawn by FriendListCompose, and tapping it
 * calls toUserCard, which resolves the account service through the router.
 */
package com.prirolix.bis.contacts.ui.list

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.prirolix.api.account.AccountService
import com.prirolix.api.contacts.IndexListBean
import com.prirolix.bis.common.datamodel.FriendUserInfo
import com.prirolix.bis.common.search.AlphabetScrollerWithBubble
import com.prirolix.bis.common.ui.ConfirmDialog
import com.prirolix.bis.common.ui.HeadImage
import com.prirolix.bis.common.ui.SearchButton
import com.prirolix.bis.common.utils.debounceClickable
import com.prirolix.bis.contacts.R
import com.prirolix.bis.contacts.compose.ContactsTopCompose
import com.prirolix.bis.contacts.model.ContactsTopBean
import com.prirolix.lib.base.extension.router
import com.prirolix.lib.base.ui.theme.TEXT_00000000
import com.prirolix.lib.base.ui.theme.getPrimary

@Composable
fun ContactsCompose(toolbar: @Composable () -> Unit, viewModel: ContactsViewModel = viewModel()) {
    // Reading the flag through the delegate means a change to it in the view model recomposes this
    // function, which shows or hides the dialog below.
    val showDelFriedDialog by viewModel.isShowDelFriedDialog
    Box(modifier = Modifier
        .fillMaxSize()
        .background(color = Color(0xFFF9FAFC))) {
        Column(
            modifier = Modifier
                .padding(top = WindowInsets.statusBars.asPaddingValues().calculateTopPadding())
        ) {
            toolbar()
            SearchButton(stringResource(id = R.string.contacts_search), onSearchClick = {

            })
            ContactsTitleView(viewModel.list)
            //好友列表
            Box(modifier = Modifier
                .weight(1f)
            ) {
                // The weighted Box gives the list whatever height is left after the toolbar,
                // search button and title row; isShow = true adds the friend count footer.
                ListCompose(viewModel.friedList, isShow = true)
            }
        }
        // Confirming calls dismissDelFriend; the dialog's visibility follows only
        // showDelFriedDialog, so it closes only when the view model clears that flag.
        ConfirmDialog(
            isShow = showDelFriedDialog,
            tips = "确定和他解除好友关系吗？",
            confirm = { viewModel.dismissDelFriend() },
            onClickDisagree = {

            }
        )
    }
}

@Composable
fun ListCompose(
    items: List<IndexListBean>, listState: LazyListState = rememberLazyListState(), isShow: Boolean = false
) {
    // This scope belongs to this composition and is only handed to the alphabet scroller.
    val coroutineScope = rememberCoroutineScope()
    Box(modifier = Modifier.fillMaxSize()) {
        Column {
            LazyColumn(
                state = listState,
                contentPadding = PaddingValues(horizontal = 15.dp, vertical = 10.dp),
                verticalArrangement = Arrangement.spacedBy(5.dp)
            ) {
                // Groups are flattened in their given order into one run of rows keyed by friend
                // id, so ids must be unique across all groups (LazyColumn throws on duplicate
                // keys), and every element must be a FriendUserInfo or the casts throw.
                items.forEach { stringListBean ->
                    items(stringListBean.list, key = { (it as FriendUserInfo).id }) { friend ->
                        FriendListCompose(item = friend as FriendUserInfo)
                    }
                }
                // Only the caller that passes isShow gets the footer; the default hides it.
                if (isShow) {
                    // The count sums every group's size, e.g. groups of 3 and 2 friends give
                    // "您共有5位好友", shown as one item after all friend rows.
                    var count = 0
                    items.forEach { stringListBean ->
                        count += stringListBean.list.size
                    }
                    item {
                        Text(
                            text = "您共有${count}位好友",
                            modifier = Modifier.padding(vertical = 10.dp, horizontal = 9.dp),
                            style = getPrimary(MaterialTheme.typography).copy(fontSize = 14.sp),
                            textAlign = TextAlign.Center,
                        )
                    }
                }
            }
        }

        // The scroller is drawn over the list at the right-centre edge; groupHeaders is false
        // because no per-group header items are emitted above.
        AlphabetScrollerWithBubble(items, listState, coroutineScope, Modifier.align(Alignment.CenterEnd), groupHeaders = false)
    }
}

@Composable
fun FriendListCompose(item: FriendUserInfo) {
    val context = LocalContext.current
    ElevatedCard(
        shape = RoundedCornerShape(10.dp),
        colors = CardDefaults.cardColors().copy(containerColor = Color(0xFFFFFFFF)),
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
                .debounceClickable(onClick = {
                    toUserCard(item)
                }),
            contentAlignment = Alignment.CenterStart
        ) {
            // The avatar sits at 5dp with a 40dp size, ending at 45dp, so the Row below starts at
            // 48dp to leave a 3dp gap.
            HeadImage(item.face, item.isOnLine.value, modifier = Modifier.padding(start = 5.dp).size(40.dp))
            Row(
                modifier = Modifier.padding(start = 48.dp, end = 20.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                val memberStatus = item.vipInfo?.memberStatus ?: 0
                // memberStatus is only a remember key here; the colour depends on level alone,
                // orange for any level above 0 (a missing vipInfo counts as 0), otherwise
                // TEXT_00000000.
                val color = remember(memberStatus, item.vipInfo?.level) {
                    if ((item.vipInfo?.level ?: 0) > 0) {
                        Color(0xFFEF6D00)
                    } else {
                        TEXT_00000000
                    }
                }
                // Weight 1f lets the name take the width left beside the badge, wrapping to at
                // most two lines.
                Text(
                    text = item.showName,
                    modifier = Modifier
                        .padding(end = 4.dp)
                        .weight(1f),
                    maxLines = 2,
                    style = getPrimary(MaterialTheme.typography).copy(color = color, fontSize = 14.sp),
                )
                item.vipInfo?.let {
                    // The badge shows only for memberStatus 2; the level is clamped to 1..10, so
                    // level 0 uses vip_1 and level 15 uses vip_10.
                    if (it.memberStatus == 2) {
                        val levelToUse = remember(it.level) { it.level.coerceIn(1, 10) }
                        // falls back to vip_1 when no drawable exists for the level
                        val drawableResId = remember(levelToUse, context) {
                            // The drawable is looked up by name in the app's own package, and the
                            // result is remembered per level and context.
                            context.resources.getIdentifier("vip_$levelToUse", "drawable", context.packageName)
                                .let { id ->
                                    if (id != 0) id else com.prirolix.bis.common.R.drawable.vip_1
                                }
                        }
                        Image(
                            painter = painterResource(id = drawableResId),
                            modifier = Modifier.size(52.dp, 23.dp),
                            contentDescription = ""
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun ContactsTitleView(list: List<ContactsTopBean>) {
    // Shows one ContactsTopCompose per entry in a horizontally scrolling row, spaced 23dp apart.
    LazyRow(
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 15.dp),
        horizontalArrangement = Arrangement.spacedBy(23.dp)
    ) {
        items(list) {
            ContactsTopCompose(it)
        }
    }
}

fun toUserCard(item: FriendUserInfo) {
    // The service is resolved by route path; if navigation returns null or something other than an
    // AccountService, the tap does nothing. Being a plain function, it can be called from the
    // click lambda.
    router().build("/account/accountService").navigation()?.let {
        if (it is AccountService) {
            it.toUserCard(item.id)
        }
    }
}

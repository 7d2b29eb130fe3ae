package com.prirolix.bis.contacts.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.prirolix.api.contacts.ContactsRouterPath
import com.prirolix.bis.common.utils.debounceClickable
import com.prirolix.bis.contacts.model.ContactsTopBean
import com.prirolix.lib.base.extension.router

@Composable
fun ContactsTopCompose(item: ContactsTopBean) {
    Box(
        modifier = Modifier
            .height(52.dp)
            .debounceClickable {
                if (item.pos == 1) { //新的朋友
                    ContactsRouterPath.toReqFriendList()
                } else if (item.pos == 5) { //员工禁言管理
                    router().build("/account/UserManagerListActivity").navigation()
                } else if (item.pos == 2) { //群聊
                    router().build("/message/GroupListActivity")
                        .navigation()
                } else if ( item.pos == 3) { //群通知
                    router().build("/message/GroupNoticeListActivity")
                        .withParcelable("groupNotify", item.groupNotify.value )
                        .navigation()
                }else if ( item.pos == 4) { //群发助手
                    router().build("/contacts/MassMessageSendActivity")
                        .navigation()
                }
            },
        Alignment.CenterStart
    ) {
        Image(
            painter = painterResource(id = item.icon), contentDescription = "", modifier = Modifier
                .padding(start = 16.dp)
                .size(44.dp),
            contentScale = ContentScale.Inside
        )
        Text(text = stringResource(id = item.title), modifier = Modifier.padding(start = 72.dp))
        if (item.messageNum.intValue > 0) {
            Box(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(end = 16.dp)
                    .clip(CircleShape)
                    .defaultMinSize(minWidth = 16.dp, minHeight = 16.dp)
                    .background(MaterialTheme.colorScheme.error)
                    .padding(horizontal = 4.dp),
                contentAlignment = Alignment.Center

            ) {
                androidx.compose.material3.Text(
                    item.messageNum.intValue.toString(),
                    style = MaterialTheme.typography.contactsMessageCount.copy(textAlign = TextAlign.Center)
                )
            }

        }
        if (item.pos != 5)
            Spacer(
                modifier = Modifier
                    .padding(start = 72.dp)
                    .fillMaxWidth()
                    .height(0.5.dp)
                    .align(Alignment.BottomEnd)
                    .background(MaterialTheme.colorScheme.contactsDiv)
            )
        else
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(0.5.dp)
                    .align(Alignment.BottomEnd)
                    .background(MaterialTheme.colorScheme.contactsDiv)
            )
    }
}
@Preview
@Composable
fun ContactsTopComposePrev() {
    val bean = ContactsTopBean();
    bean.messageNum.value = 2000
   ContactsTopCompose(bean)
}

package com.prirolix.bis.message.compose

import android.os.SystemClock
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.ExperimentalFoundationApi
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
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.tencent.imsdk.v2.V2TIMMessage
import com.prirolix.bis.common.R
import com.prirolix.bis.common.swipe.SwipeAction
import com.prirolix.bis.common.swipe.SwipeAbleActionsBox
import com.prirolix.bis.common.swipe.SwipeBoxAction
import com.prirolix.bis.common.ui.HeadImage
import com.prirolix.bis.common.utils.debounceClickable
import com.prirolix.bis.message.repo.model.ConversationInfo
import com.prirolix.bis.message.service.ALL
import com.prirolix.bis.message.theme.getConversationDisturbBG
import com.prirolix.bis.message.theme.getConversationFoldBG
import com.prirolix.bis.message.ui.group.fold.ConversationFoldViewModel
import com.prirolix.lib.base.ui.theme.TEXT_FF1F5AF8
import com.prirolix.lib.base.ui.theme.getMessagePlugText
import com.prirolix.lib.base.ui.theme.getMessageScanTitle
import com.prirolix.lib.base.ui.theme.getPrimary
import com.prirolix.lib.base.ui.theme.getSecondary
import com.prirolix.lib.base.utils.DateTimeUtil

import java.util.Date

@Composable
fun FoldConversionItem(
    item: ConversationInfo
) {
    val vm: ConversationFoldViewModel = viewModel()
    val clickTime = remember {
        mutableLongStateOf(0)
    }

    val actions = listOf(
        SwipeBoxAction(
            {
                val now = SystemClock.uptimeMillis()
                if((now - clickTime.longValue) > 1000){
                    vm.cancelSingleFold(item.conversationId)
                }
                clickTime.longValue = now
            },
            { Text(
                text = "取消折叠"
            )},
            73f.dp,
            getConversationFoldBG(MaterialTheme.colorScheme)
        )
    )
    SwipeAbleActionsBox(
        endActions = actions,
        swipeThreshold = 73f.dp,
    ){
        ConversationContentItem(
            "",
            isSelectModel = false,
            isFoldTag = true,
            item = item,
            onLongCallback = FoldConversionNoOp,
            onclick = FoldConversionToChatPage(vm, item)
        )
    }
}

/**
 * 在列表中通过群名展示的内容
 */
@Composable
fun ConversationGroupItemComposeV1(
    groupName: String,
    item: ConversationInfo,
    isSelectModel: Boolean,
    enableSelectModel: (sf: ConversationInfo) -> Unit,
    toChatPage: (ConversationInfo) -> Unit,
    onSelectConversation: (ConversationInfo) -> Unit,
    setTopConversation: (ConversationInfo) -> Unit,
    showDelDialog: (ConversationInfo) -> Unit,
    setFold: (ConversationInfo) -> Unit,
    setDoNotDisturb: (ConversationInfo) -> Unit,
){
    if(isSelectModel){//如果当前是选择模式
        ElevatedCard(
            colors = CardDefaults.elevatedCardColors(
                containerColor = Color(0xFFFFFFFF)
            ),
        ) {
            ConversationContentItem(groupName, isSelectModel, isFoldTag = false, item = item,
                onLongCallback = ConversationGroupItemNoOp,
                onclick = ConversationGroupSelectConversation(onSelectConversation, item))
        }
    }else{
        val startActions =  startActions(
            item = item,
            setTopConversation = setTopConversation,
            enableSelectModel = enableSelectModel,
        )

        val endActions = endActions(
            item = item,
            showDelDialog = showDelDialog,
            setFold = setFold,
            setDoNotDisturb = setDoNotDisturb
        )

        ElevatedCard(
            colors = CardDefaults.elevatedCardColors(
                containerColor = Color(0xFFFFFFFF)
            )
        ) {
            SwipeAbleActionsBox(
                startActions = startActions,
                endActions = endActions,
                swipeThreshold = 73f.dp,
            ){
                ConversationGroupItemContent(
                    groupName = groupName,
                    isSelectModel = isSelectModel,
                    item = item,
                    enableSelectModel = enableSelectModel,
                    toChatPage = toChatPage
                ).invoke(this)
            }
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ConversationContentItem(
    groupName: String,
    isSelectModel : Boolean,
    isFoldTag: Boolean = true,
    item: ConversationInfo,
    onLongCallback:((ConversationInfo) -> Unit),
    onclick : () -> Unit,
) {
    ElevatedCard(
        colors = CardDefaults.elevatedCardColors(
            containerColor = Color(0xFFFFFFFF)
        ),
    ) {
        Box(
            contentAlignment = Alignment.TopStart
        ) {
            Row(modifier = Modifier
                .fillMaxWidth()
                .height(72.dp)
                .combinedClickable(
                    onLongClick = {
                        onLongCallback.invoke(item)
                    },
                    onClick = onclick
                ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Spacer(modifier = Modifier.width(10.dp))

                if(isSelectModel){//如果当前是选择模式
                    Image(
                        painter = if(item.isCheck.value) painterResource(
                            id = R.drawable.common_check
                        ) else painterResource(id = R.drawable.common_un_check),
                        contentDescription = "",
                        modifier = Modifier
                            .padding(end = 8.dp)
                            .size(20.dp)
                            .clip(CircleShape)
                            .clickable(onClick = onclick)
                    )
                }

                val imagePath = remember(item, item.iconPath) {
                    if(item.isHelp()){
                        com.prirolix.bis.message.R.drawable.message_chat_hlep_icon
                    } else item.iconPath?.run {
                        if (isEmpty()) {
                            if (item.isGroup) {//是群
                                R.drawable.common_ic_default_group_avatar
                            } else {
                                R.drawable.common_ic_default_user_avatar
                            }
                        } else this
                    }
                }

                // Drawable ids are local resources; paths go through the file host.
                HeadImage(
                    path = imagePath,
                    isOnline = item.isOnLine.value,
                    isLocal = imagePath is Int,
                    isGroup = item.isGroup,
                )

                Column(
                    modifier = Modifier
                        .padding(start = 8.dp)
                        .weight(1f, true),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Row(horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    ) {
                        val titleColor by  remember(item.vipInfo) { derivedStateOf {
                            when (val vipInfo = item.vipInfo.value) {
                                null -> Color(0XFF000000)
                                else -> when{
                                    vipInfo.memberStatus !=2 -> TEXT_FF1F5AF8
                                    else -> Color(0XFF000000)
                                }
                            }
                        } }
                        Text(
                            text = item.title ?: AnnotatedString(""),
                            modifier = Modifier
                                .weight(1f, false)
                                .padding(end = 4.dp),
                            style = getPrimary(MaterialTheme.typography)
                                .copy(
                                    color = titleColor,
                                    fontSize = 14.sp
                                ),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            minLines = 1,
                        )
                        if(item.isCust()){
                            Box(
                                modifier = Modifier
                                    .border(1.dp, TEXT_FF1F5AF8, shape = RoundedCornerShape(4.dp))
                                    .padding(4.dp),
                                contentAlignment = Alignment.TopStart
                            ) {
                                Text(text = "官方",
                                    style = getMessageScanTitle(MaterialTheme.typography)
                                        .copy(
                                        color = TEXT_FF1F5AF8,
                                        fontSize = 8.sp
                                    ))
                            }
                        }

                        //处理等级展示
                        item.vipInfo.value?.let{
                            if(it.memberStatus == 2){//显示等级
                                val vip = remember(it.level) { it.level.coerceIn(1, 10) }
                                val ctx = LocalContext.current
                                val recId = remember(vip, ctx) {
                                    val id = ctx.resources.getIdentifier("vip_$vip", "drawable", ctx.packageName)
                                    if (id != 0) id else R.drawable.vip_1
                                }
                                Image(
                                    painter = painterResource(id = recId), contentDescription = "",
                                    modifier = Modifier.size(52.dp, 23.dp)
                                )
                            }
                        }

                    }

                    val padding  = remember(item.vipInfo) { derivedStateOf {
                        when (item.vipInfo.value) { null -> 0.dp else -> 2.dp } }
                    }

                    Text(
                        text = item.messageText.value,
                        modifier = Modifier
                            .padding(top = padding.value)
                            .weight(1f, false),
                        style = getSecondary(MaterialTheme.typography)
                            .copy(
                                fontSize = 14.sp
                            ),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        minLines = 1,
                    )
                }

                ConversationItemTimeOrUnReadCount(item, isFoldTag)
            }

            if(item.top.value && groupName == ALL){
                Image(painter = painterResource(
                    id = R.drawable.common_top_icon),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(top = 4.dp, end = 4.dp)
                        .size(12.dp)
                        .align(Alignment.TopEnd)
                )
            }

        }

    }
}

@Composable
private fun startActions(
    item : ConversationInfo,
    setTopConversation: (ConversationInfo) -> Unit,
    enableSelectModel: (sf: ConversationInfo) -> Unit,
) : List<SwipeAction> {
    //置顶操作防止重复点击
    val clickTime = remember {
        mutableLongStateOf(0)
    }

    return buildList{
        add(
            SwipeBoxAction(
                {
                    val now = SystemClock.uptimeMillis()
                    if((now - clickTime.longValue) > 1000){
                        item.top.value = !item.top.value
                        setTopConversation(item)
                    }
                    clickTime.longValue = now
                },
                {
                    val text = if(item.top.value) {
                            stringResource(id = com.prirolix.bis.message.R.string.message_cancel_top)
                    } else {
                            stringResource(id = com.prirolix.bis.message.R.string.message_set_top)
                    }
                    Column (
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ){
                        Image(
                            painter = painterResource(id = com.prirolix.bis.message.R.drawable.ic_msg_top),
                            contentDescription = "",
                        )
                        Text(text = text,
                            style = getMessageScanTitle(MaterialTheme.typography)
                                .copy(
                            color = Color(0xFFAAAAAA),
                            fontSize = 14.sp,
                            textAlign = TextAlign.Center
                        ))
                    }
                },
                73.dp,
                Color.White,
            ),
        )

        add(
            SwipeBoxAction(
            {
                enableSelectModel(item)
            },
            { Text(text = "多选")},
            73.dp,
            Color.White,
            ),
        )
    }
}


@Composable
private  fun endActions(
    item : ConversationInfo,
    showDelDialog: (ConversationInfo) -> Unit,
    setFold: (ConversationInfo) -> Unit,
    setDoNotDisturb: (ConversationInfo) -> Unit,

    ) : List<SwipeAction> {
    val deleteAction = SwipeBoxAction(
        {
            showDelDialog(item)
        },
        { Text(text = "删除")},
        73.dp,
        Color.White,
    )

    val clickTime = remember {
        mutableLongStateOf(0)
    }
    val foldAction = SwipeBoxAction(
        {
            val now = SystemClock.uptimeMillis()
            if((now - clickTime.longValue) > 1000){
                item.isMarkFold = true
                setFold(item)
            }
            clickTime.longValue = now
        },
        { Text(text = "折叠")},
        73.dp,
        Color.White,
    )

    return listOf(
        SwipeBoxAction(
            {
                item.showDisturbIcon.value = !item.showDisturbIcon.value
                setDoNotDisturb(item)
            },
            {

                val text = if(item.showDisturbIcon.value) {
                    stringResource(com.prirolix.bis.message.R.string.message_cancel_do_not_disturb)
                } else {
                    stringResource(com.prirolix.bis.message.R.string.message_do_not_disturb)
                }

                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ){
                    Image(
                        painter = painterResource(id = com.prirolix.bis.message.R.drawable.ic_msg_disturb),
                        contentDescription = "",
                    )
                    Text(text = text,
                        style = getMessageScanTitle(MaterialTheme.typography).
                        copy(
                        color = Color(0xFFAAAAAA),
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center
                    ))
                }
            },
            73.dp,
            Color.White,
        ),
        foldAction,
        deleteAction,
    )
}

/**
 * 展示时间及未读消息
 */
@Composable
private fun ConversationItemTimeOrUnReadCount(item: ConversationInfo,
                                              isFoldTag: Boolean
                            ) {
    val time = remember(
        item.lastMessageTime) { derivedStateOf {
            when{
                item.lastMessageTime.value == 0L -> ""
                else -> DateTimeUtil.getTimeFormatText(
                    Date(
                        item.lastMessageTime.value * 1000
                    )
                )
            }
    } }
    Box(
        contentAlignment = Alignment.TopStart
    ){
        Column(
            modifier = Modifier.padding(start = 8.dp, end = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.End,
        ) {

            Text(text = time.value,
                style = getSecondary(MaterialTheme.typography).copy(fontSize = 12.sp)
            )

            val alpha = if(item.showDisturbIcon.value || (item.unRead.value > 0 )) 1f else 0f

            Box(modifier = Modifier
                .graphicsLayer(alpha = alpha)
                .padding(top = 8.dp),
                contentAlignment = Alignment.TopStart){
                if(item.showDisturbIcon.value){
                    if(item.unRead.value == 0 && !isFoldTag){
                        Image(painter = painterResource(id = com.prirolix.bis.message.R.drawable.message_disturb),
                            contentDescription = "")
                    }else{
                        UnReadBox(
                            item = item,
                            bg = getConversationDisturbBG(MaterialTheme.colorScheme),
                            textStyle = getMessagePlugText(MaterialTheme.typography).copy(fontSize = 11.sp)
                        )
                    }
                }else{
                    if(isFoldTag){
                        UnReadBox(
                            item = item,
                            bg = getConversationDisturbBG(MaterialTheme.colorScheme),
                            textStyle = getMessagePlugText(MaterialTheme.typography).copy(fontSize = 11.sp)
                        )
                    }else{
                        UnReadBox(item = item,
                            bg = MaterialTheme.colorScheme.error,
                            textStyle = getMessagePlugText(MaterialTheme.typography).copy(fontSize = 11.sp)
                        )
                    }
                }

            }
        }
    }
}

@Composable
private fun UnReadBox(item: ConversationInfo,
              bg : Color,
              textStyle : TextStyle
) {
    if(item.unRead.value > 0){
        Box(
            modifier = Modifier
                .height(16.dp)
                .widthIn(16.dp, 40.dp)
                .clip(CircleShape)
                .background(bg),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = item.unRead.value.toString(),
                modifier = Modifier,
                style = textStyle
            )
        }
    }
}

@Composable
fun FoldItemConversationItem(
    item: ConversationInfo,
    messageContent: (sf: V2TIMMessage?) -> AnnotatedString?,
    onclick : () -> Unit,
) {

    val message = messageContent(item.lastMessage.value)

    val content = buildAnnotatedString {
        if(message != null){
            append(item.title)
            append(": ")
            append(message)
        }else{
            append("")
        }
    }
    ElevatedCard(
        colors = CardDefaults.elevatedCardColors(
            containerColor = Color(0xFFFFFFFF)
        )
    ) {
        Row(modifier = Modifier
            .fillMaxWidth()
            .height(72.dp)
            .debounceClickable(
                onClick = onclick
            ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Spacer(modifier = Modifier.width(10.dp))
            HeadImage(
                path = com.prirolix.bis.message.R.drawable.message_fold,
                isOnline = false,
                isLocal = true,
            )

            Column(
                modifier = Modifier
                    .padding(start = 8.dp)
                    .weight(1f, true),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(id = com.prirolix.bis.message.R.string.message_conversation),
                    modifier = Modifier.weight(1f, false),
                    style = getPrimary(MaterialTheme.typography)
                )
                Text(
                    text = content,
                    modifier = Modifier
                        .weight(1f, false)
                        .padding(top = 8.dp),
                    style = getSecondary(MaterialTheme.typography)
                        .copy(
                            fontSize = 14.sp
                        ),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
            ConversationItemTimeOrUnReadCount(item, true)
        }
    }
}

@Composable
fun HelpConversationItem(
    item: ConversationInfo,
    onclick : () -> Unit,
) {
    ElevatedCard(
        colors = CardDefaults.elevatedCardColors(
            containerColor = Color(0xFFFFFFFF)
        )
    ) {
        Row(modifier = Modifier
            .fillMaxWidth()
            .height(72.dp)
            .debounceClickable(
                onClick = onclick
            ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Spacer(modifier = Modifier.width(10.dp))
            HeadImage(
                path = com.prirolix.bis.message.R.drawable.message_chat_hlep_icon,
                isOnline = false,
                isLocal = true,
            )

            Column(
                modifier = Modifier
                    .padding(start = 8.dp)
                    .weight(1f, true),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                Row(horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    Text(
                        text = item.title ?: AnnotatedString(""),
                        modifier = Modifier
                            .weight(1f, false),
                        style = getPrimary(MaterialTheme.typography)
                    )

                    Box(
                        modifier = Modifier
                            .padding(start = 4.dp)
                            .border(1.dp, TEXT_FF1F5AF8, shape = RoundedCornerShape(4.dp))
                            .padding(4.dp),
                        contentAlignment = Alignment.TopStart
                    ) {
                        Text(text = "官方",
                            style = getMessageScanTitle(MaterialTheme.typography)
                                .copy(
                            color = TEXT_FF1F5AF8,
                            fontSize = 8.sp
                        ))
                    }
                }

                Text(
                    text = item.messageText.value,
                    modifier = Modifier
                        .weight(1f, false)
                        .padding(top = 8.dp),
                    style = getSecondary(MaterialTheme.typography)
                        .copy(
                        fontSize = 14.sp
                    ),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )

            }
            ConversationItemTimeOrUnReadCount(item, false)
        }
    }
}

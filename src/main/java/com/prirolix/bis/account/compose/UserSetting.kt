/*
 * Compose building blocks for a profile or group-member screen: white elevated cards and plain
 * columns that stack shared list rows (ItemGo, ItemText, ItemSwitchSlotIcon and the annotated
 * variants), separated by dividers or spacers. Row values come in as parameters, and taps and
 * toggles go back out through callbacks. UserSettingDy is the exception: it opens a route on its
 * own. UserSettingMore and UserSettingDy share one pattern, a remembered uptime timestamp that
 * drops a tap coming within one second of the tap before it. Each section has a @Preview wrapped
 * in WiseWorldsTheme.
 */
package com.prirolix.bis.account.compose

import android.os.SystemClock
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.prirolix.bis.account.R
import com.prirolix.bis.common.ui.ItemAnnotatedText
import com.prirolix.bis.common.ui.ItemAnnotatedTextGo
import com.prirolix.bis.common.ui.ItemGo
import com.prirolix.bis.common.ui.ItemSwitchSlotIcon
import com.prirolix.bis.common.ui.ItemText
import com.prirolix.lib.base.extension.router
import com.prirolix.lib.base.ui.theme.WiseWorldsTheme
import com.prirolix.lib.base.ui.theme.divE4
import com.prirolix.lib.base.ui.theme.md_theme_light_outline

@Composable
fun UserSetting(isBlack: Boolean, from: String, showFrom: Boolean = true,black: (Boolean) -> Unit, onSetTag: () -> Unit) {
    val colors = CardDefaults.cardColors(
        containerColor = Color.White
    )
    ElevatedCard(
        modifier = Modifier
            .padding(top = 13.dp)
            .fillMaxWidth(),
        colors = colors,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            ItemGo(modifier = Modifier.fillMaxWidth(), itemKey = "设置备注和标签", false, onClick = onSetTag)
            HorizontalDivider(color = MaterialTheme.colorScheme.divE4, thickness = 0.5.dp)
            // When showFrom is false, the source row and its thick 5dp divider both drop out. The
            // 0.5dp divider under the remark row then sits directly above the block switch.
            if (showFrom) {
                ItemText(
                    modifier = Modifier.fillMaxWidth(),
                    itemKey = "来源",
                    hint = from,
                    false
                ) {}
                // This divider is 5dp rather than 0.5dp, which sets the block switch apart as its
                // own group below the informational rows.
                HorizontalDivider(color = MaterialTheme.colorScheme.divE4, thickness = 5.dp)
            }
            ItemSwitchSlotIcon(modifier = Modifier.fillMaxWidth(), itemKey = "拉黑", isOpen = isBlack, false, onOpenValueChange = black)
        }
    }
}

@Preview
@Composable
fun UserSettingPrev() {
    WiseWorldsTheme {
        // showFrom is false here, so this preview renders without the source row and its divider.
        UserSetting(false,"来自群聊",false,{ }) { }
    }
}

@Composable
fun UserSetting1(onSetTag: () -> Unit,onClickDynamic:()->Unit,onSendUser:()->Unit) {
    val colors = CardDefaults.cardColors(
        containerColor = Color.White
    )
    ElevatedCard(
        modifier = Modifier
            .fillMaxWidth(),
        shape = RoundedCornerShape(10.dp),
        colors = colors,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            ItemGo(modifier = Modifier.fillMaxWidth(), itemKey = "动态", false, onClick = onClickDynamic)
            HorizontalDivider(color = MaterialTheme.colorScheme.divE4, thickness = 0.5.dp)
            ItemGo(modifier = Modifier.fillMaxWidth(), itemKey = "设置备注和标签", false, onClick = onSetTag)
        }
    }
}

@Preview
@Composable
fun UserSettingPrev1() {
    WiseWorldsTheme {
        UserSetting1( { }, {},{})
    }
}
@Composable
fun UserSetting2(isBlack: Boolean,black: (Boolean) -> Unit) {
        ItemSwitchSlotIcon(itemKey = "拉黑", modifier = Modifier.fillMaxWidth(), isOpen = isBlack, onOpenValueChange = black)
}

@Preview
@Composable
fun UserSettingPrev2() {
    WiseWorldsTheme {
        UserSetting2(false) { }
    }
}


@Composable
fun UserSettingMore(more: () -> Unit) {
    // Holds the uptime of the most recent tap and survives recomposition. The starting value of 0
    // lets the first tap through as long as the device has been up for more than a second.
    var lastTimeClicked = remember {  mutableLongStateOf(0L) }
    ItemGo(itemKey = "更多", modifier = Modifier.fillMaxWidth(), onClick = {
        val current = SystemClock.uptimeMillis()
        if (current-lastTimeClicked.longValue > 1000L) {
            more()
        }
        lastTimeClicked.longValue = current
    })
}
@Composable
fun UserSettingDy() {
    Column(
        modifier = Modifier
            .padding(top=13.dp)
            .fillMaxWidth()
            .wrapContentSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // This is the same one-second tap filter as in UserSettingMore. It is remembered inside
        // the Column content, so it lasts as long as this column stays in the composition.
        var lastTimeClicked = remember {  mutableLongStateOf(0L) }
        ItemGo(itemKey = "动态", modifier = Modifier.fillMaxWidth(), onClick = {
            val current = SystemClock.uptimeMillis()
            if (current-lastTimeClicked.longValue > 1000L) {
                // Builds a route for the self feed-home path and starts navigation right away. No
                // callback is involved, so the caller cannot intercept this tap.
                val ar = router().build("/dynamic/dynamicSelfHome")
                ar.navigation()
            }
            lastTimeClicked.longValue = current
        })
    }
}

@Preview
@Composable
fun UserSettingDyPrev() {
    WiseWorldsTheme {
        UserSettingDy()
    }
}
/**
 * A card showing friend source, add time and a link to the group chats shared with this user.
 * addTime and from go straight into the row hints, so any formatting must be done by the caller.
 */
@Composable
fun UserFriendCardMoreGroup1(
    addTime: String,
    from: String,
    toCommonGroupPage: () -> Unit
) {
    val colors = CardDefaults.cardColors(
        containerColor = Color.White
    )
    ElevatedCard(
        modifier = Modifier
            .padding(top = 13.dp)
            .fillMaxWidth(),
        colors = colors,
        shape = RoundedCornerShape(10.dp)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            ItemText(
                modifier = Modifier.fillMaxWidth(),
                itemKey = "好友来源",
                hint = from,
                false
            ) {}
            HorizontalDivider(color = MaterialTheme.colorScheme.divE4, thickness = 0.5.dp)
            ItemText(
                modifier = Modifier.fillMaxWidth(),
                itemKey = "添加时间",
                hint = addTime,
                false
            ) {}
            HorizontalDivider(color = MaterialTheme.colorScheme.divE4, thickness = 0.5.dp)
            ItemGo(modifier = Modifier.fillMaxWidth(), itemKey = "和TA的共同群聊", false, onClick = toCommonGroupPage)
        }
    }
}
@Preview
@Composable
fun UserFriendCardMorePre() {
    WiseWorldsTheme {
        // The preview passes a date-like add time and a numeric source string only to fill the two
        // text rows.
        UserFriendCardMoreGroup1("2023-12-12","145") {

        }
    }
}

/**
 * Two privacy switches in one card. Only the first has an icon slot, a help button that opens an
 * explanatory dialog.
 */
@Composable
fun UserFriendCardMoreGroup2(
    lookMe: Boolean, //不让TA看动态
    onLookMeChange: (Boolean) -> Unit,
    lookHe: Boolean, //不看TA
    onLookHeChange: (Boolean) -> Unit
) {
    val colors = CardDefaults.cardColors(
        containerColor = Color.White
    )
    ElevatedCard(
        modifier = Modifier
            .padding(top = 13.dp)
            .fillMaxWidth(),
        colors = colors,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            ItemSwitchSlotIcon(
                modifier = Modifier.fillMaxWidth(),
                itemKey = "不让TA看动态",
                isOpen = lookMe,
                false,
                onOpenValueChange = onLookMeChange,
                iconSlot = {
                    var show by remember {
                        mutableStateOf(false)
                    }
                    IconButton(
                        onClick = { show = true },
                        modifier = Modifier.size(24.dp)
                    ) {
                        Icon(
                            painter = painterResource(id = com.prirolix.bis.me.R.drawable.me_help_q),
                            contentDescription = null,
                            tint = md_theme_light_outline,
                            modifier = Modifier
                                .weight(1.0f)
                                .size(16.dp)
                                .clip(CircleShape)
                        )
                    }
                    if (show) {
                        // Both back press and an outside tap come through onDismissRequest, and
                        // resetting show removes the Dialog from composition.
                        Dialog(onDismissRequest = { show = false }) {
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth(0.8f)
                                    .wrapContentHeight()
                                    .clip(RoundedCornerShape(10.dp))
                                    .background(Color.White)
                                    .padding(20.dp)
                            ) {
                                // The text explains that when the switch is on, the other person
                                // does not see your posts on your feed home page but can still see
                                // them through other routes such as friends or group chats.
                                Text(
                                    text = "开启后对方在你的动态主页不会显示你的动态，但仍能通过其它途径(好友、群聊等)查看你的动态。",
                                    color = Color.Black,
                                    fontSize = 15.sp,
                                    modifier = Modifier.align(Alignment.Center)
                                )
                            }
                        }
                    }

                }
            )
            HorizontalDivider(color = MaterialTheme.colorScheme.divE4, thickness = 0.5.dp)
            ItemSwitchSlotIcon(
                modifier = Modifier.fillMaxWidth(),
                itemKey = "不看TA的动态",
                isOpen = lookHe,
                false,
                onOpenValueChange = onLookHeChange
            )
        }
    }
}

/**
 * A column of group-member details: join time, time of last message and how the member joined.
 * Each value is shown as passed in, and 5dp spacers stand in for dividers between rows.
 */
@Composable
fun MemberInfo(
    joinTime:String,
    lastSendMsgTime:String,
    showArrow:Boolean,
    joinType: AnnotatedString,
    onClickJoinType:()->Unit
) {
    Column(
        modifier = Modifier
            .padding(top = 13.dp)
            .fillMaxWidth()
            .wrapContentSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ItemText(
            modifier = Modifier.fillMaxWidth(),
            itemKey = "进群时间",
            hint = joinTime
        ) {}
        Spacer(modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp)
            .height(5.dp))
        ItemText(
            modifier = Modifier.fillMaxWidth(),
            itemKey = "上次发言时间",
            hint = lastSendMsgTime
        ) {}
        Spacer(modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp)
            .height(5.dp))
        // showArrow picks the row type. Only the Go variant receives onClickJoinType, so when
        // showArrow is false the join-method row gets no handler from this composable and the
        // callback goes unused.
        if (showArrow)
        ItemAnnotatedTextGo(
            modifier = Modifier.fillMaxWidth(),
            itemKey = "进群方式",
            hint = joinType,
            onClick = onClickJoinType
        )
        else
            ItemAnnotatedText(
                modifier = Modifier.fillMaxWidth(),
                itemKey = "进群方式",
                hint = joinType
            ) {}
    }
}

@Preview
@Composable
fun UserFriendCardMore2Pre() {
    WiseWorldsTheme {
        // The join method is built from two appended text pieces, which shows an AnnotatedString
        // hint made of several parts.
        MemberInfo("2035.08.13",
            "145",
            true,
            buildAnnotatedString {
            append("邀请通过")
            append("张三")
        }) { }
    }
}

@Preview
@Composable
fun UserFriendCardMore3Pre() {
    WiseWorldsTheme {
        // This preview covers the same layout with a single plain AnnotatedString as the join
        // method.
        MemberInfo("2035.08.13",
            "145",
            true,
            AnnotatedString("145")) {
        }
    }
}

/*
 * Composables for the actions on a user's profile: a full-width add-friend row, a delete-friend
 * button, and a column of send-message and video-call buttons. None holds state. Each passes the
 * caller's lambdas straight to its click handlers, so the caller decides what a tap does. The
 * three previews at the end render each one inside WiseWorldsTheme with empty callbacks.
 */
package com.prirolix.bis.account.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.prirolix.bis.account.R
import com.prirolix.bis.common.ui.TextColorButton
import com.prirolix.bis.common.ui.TextWhiteIconButton
import com.prirolix.bis.common.utils.ColorUtils
import com.prirolix.bis.common.utils.debounceClickable
import com.prirolix.lib.base.ui.theme.WiseWorldsTheme
import com.prirolix.lib.base.ui.theme.error
import com.prirolix.lib.base.ui.theme.secondaryBg
import com.prirolix.lib.base.ui.theme.tertiary

//添加好友按钮（sendMessage 未使用）
@Composable
fun AddFriendOSendMessageBtn(
    addFriedCallback: () -> Unit,
    sendMessage: () -> Unit
) {
    // Padding comes first, so the 20dp top gap lies outside both the rounded 9dp background and
    // the clickable area. The click handler is applied last and covers only the 48dp-high filled
    // shape.
    val mModifier = Modifier
        .padding(top = 20.dp)
        .height(48.dp)
        .fillMaxWidth()
        .background(ColorUtils.commonBtnBg, RoundedCornerShape(9.dp))
        .debounceClickable(onClick = addFriedCallback)
    Row(
        modifier = mModifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Color.Unspecified stops the Icon from tinting the drawable with the current content
        // color, so it keeps its own colors.
        Icon(
            painter = painterResource(R.drawable.account_add_friend),
            contentDescription = "",
            tint = Color.Unspecified
        )
        // The 8dp start padding is the only gap between icon and label. The Row's centered
        // arrangement keeps the pair together in the middle of the button.
        Text(
            text = stringResource(R.string.account_add_friend),
            modifier = Modifier.padding(start = 8.dp),
            color = Color.White,
            style = MaterialTheme.typography.tertiary
        )
    }

}

//删除好友按钮
@Composable
fun SendMessageDelFriendBtn(
    modifier: Modifier,
    delete: () -> Unit
){
    // The caller's modifier sizes this Column. The button inside fills that width at a fixed 50dp
    // height.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The colors start from the default buttonColors with only the container replaced by
        // secondaryBg. The error typography style sets the label's look.
        TextColorButton(
            text = "删除好友",
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp),
            onClick = delete,
            colors = ButtonDefaults.buttonColors().copy(containerColor = MaterialTheme.colorScheme.secondaryBg),
            style = MaterialTheme.typography.error
        )
    }

}

//用户点击我的好友，可以看到的对他的操作项
@Composable
fun UserFriendSendMessageDelFriendBtn(
    modifier: Modifier,
    sendMessage: () -> Unit,
    callVideoMessage: () -> Unit
) {
    // The Column lays out two 50dp buttons with a 5dp gap between them, so its content is 50 + 5 +
    // 50 = 105dp tall.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 发消息
        TextWhiteIconButton(
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp),
            itemKey = stringResource(R.string.account_send_msg),
            shape = RoundedCornerShape(12.dp),
            onClick = sendMessage,
            res = R.drawable.account_msg
        )

        // The Spacer gives the only separation between the two rounded buttons, since the Column
        // uses Arrangement.Top with no spacing.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(5.dp)
        )

        // 视频通话
        TextWhiteIconButton(
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp),
            itemKey = stringResource(R.string.account_video_call),
            shape = RoundedCornerShape(12.dp),
            onClick = callVideoMessage,
            res = R.drawable.account_video_call
        )

    }
}

/**
 * The preview passes no-op lambdas, so taps do nothing.
 */
@Preview
@Composable
fun Test(){
    WiseWorldsTheme {
        AddFriendOSendMessageBtn({}, {})
    }
}

@Preview
@Composable
fun Test1(){
    WiseWorldsTheme {
        // A bare Modifier gives the Column no size of its own, so the button's fillMaxWidth
        // follows the preview's width.
        SendMessageDelFriendBtn(Modifier, {})
    }
}

@Preview
@Composable
fun Test2(){
    WiseWorldsTheme {
        // Both callbacks are empty, so only the layout and icons are shown.
        UserFriendSendMessageDelFriendBtn(Modifier, {}, {})
    }
}

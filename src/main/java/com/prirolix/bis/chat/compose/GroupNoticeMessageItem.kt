/*
 * Renders a group-notice tips message as a chat row: the sender's avatar (only for other users'
 * messages), the sender's name, and a fixed-size tappable card with the notice text over a
 * background image. The isSelf flag from TipsMessageBean drives which side the row and column
 * align to. Avatar taps go to onUserIconClick and card taps go to onClickNotice, both through
 * debounceClickable.
 */
package com.prirolix.bis.chat.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.prirolix.bis.chat.R
import com.prirolix.bis.common.ui.HeadImage
import com.prirolix.bis.common.utils.debounceClickable
import com.prirolix.bis.tuichat.bean.message.TipsMessageBean

/**
 * @Description : 群通知消息
 */
@Composable
fun GroupNoticeMessageItem(
    tipsMessage: TipsMessageBean,
    onClickNotice: () -> Unit,
    onUserIconClick: () -> Unit
) {

    val context = LocalContext.current
    // Recomputed whenever the message's side changes, so a reused slot follows the current message.
    val isSelf = tipsMessage.isSelf
    // These two remember blocks turn isSelf into layout. The current user's own messages pack the
    // row and the column toward the end; other users' messages start at the leading edge.
    val horizontal = remember(isSelf) { if (isSelf) Arrangement.End else Arrangement.Start }
    val horizontalAlignment = remember(isSelf) { if (isSelf) Alignment.End else Alignment.Start }
    val othersAvatarMarginStart = remember(isSelf) { if (isSelf) (0).dp else (6).dp }
    val myAvatarMarginEnd = remember(isSelf) { if (isSelf) (6).dp else (0).dp }
    Row(

        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 10.dp, vertical = 0.dp),
        horizontalArrangement = horizontal,
        verticalAlignment = Alignment.Top
    ) {


        // Only other users' messages get the 32dp avatar and the 8dp gap. Own messages have no
        // avatar on either side, so the column sits flush at the row's end.
        if (!isSelf) {
            HeadImage(
                tipsMessage.operationUserAvatar,
                false,
                modifier = Modifier
                    .size(32.dp)
                    .debounceClickable(
                        onClick = {
                            onUserIconClick()
                        }
                    )
            )
            Spacer(modifier = Modifier.width(8.dp))
        }


        Column(
            horizontalAlignment = horizontalAlignment,
            verticalArrangement = Arrangement.Top
        ) {

            // The sender name becomes empty text when operationUser is null. A long name is cut to
            // one line with an ellipsis.
            Text(
                text = tipsMessage.operationUser?:"",
                color = Color(0xff999999),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodySmall
            )

            Spacer(
                modifier = Modifier.height(4.dp)
            )

            // The card has a fixed size of 270 by 127 dp. The whole card, not just the text, sends
            // taps to onClickNotice.
            Box (
                modifier = Modifier
                    .size(270.dp, 127.dp)
                    .debounceClickable(onClick = { onClickNotice() }),
                contentAlignment = Alignment.Center
            ){
                // The background drawable fills the card and is drawn first, so the white notice
                // panel covers its lower part.
                Image(
                    painter = painterResource(id = R.drawable.chat_bg_group_tips),
                    contentDescription = "notice",
                    modifier = Modifier.fillMaxSize()
                )

                // Modifier order matters here. The first padding insets the panel 4dp from the
                // card's sides and bottom, background paints only that inset area, and the second
                // padding moves the text 12dp inside it. The panel is therefore 270 - 8 = 262dp
                // wide, and the text gets 262 - 24 = 238dp.
                Box (
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(
                            start = 4.dp,
                            top = 0.dp,
                            end = 4.dp,
                            bottom = 4.dp
                        )
                        .fillMaxWidth()
                        // 背景色和圆角
                        .background(
                            Color.White,
                            RoundedCornerShape(8.dp)
                        )

                        .padding(
                            12.dp
                        ),
                    contentAlignment = Alignment.TopStart
                ){
                    // Setting minLines and maxLines both to 3 keeps the panel height constant.
                    // Short or null notices leave blank lines, and longer ones end in an ellipsis.
                    Text(
                        text = tipsMessage.groupNotification?:"",
                        color = Color(0xff795d3b),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 3,
                        minLines = 3,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }

        }




    }
}

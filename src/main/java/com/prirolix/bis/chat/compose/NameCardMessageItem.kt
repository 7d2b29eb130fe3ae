/*
 * Draws a chat bubble for a name-card message: a 270×150 dp card with the card owner's avatar
 * overlapping its top edge, their nickname, and a fixed "name card" label row. Its data can come
 * from either a NameCardMessage or a CustomNameCardMessage. Where both are given, the
 * NameCardMessage value wins, and the custom message is used field by field as a fallback.
 */
package com.prirolix.bis.chat.compose

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import com.prirolix.bis.chat.R
import com.prirolix.bis.chat.model.message.NameCardMessage
import com.prirolix.bis.chat.ui.chatDefaultBg
import com.prirolix.bis.common.ui.HeadImage
import com.prirolix.bis.tuichat.bean.message.CustomNameCardMessage
import com.prirolix.lib.base.ui.theme.contactsUserCardName

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun NameCardMessageItem(
    message:NameCardMessage?=null,
    tuiMessage: CustomNameCardMessage?=null,
    isForwardMode:Boolean=false,
    onMessageClick: (() -> Unit)? = null,
    onMessageLongClick: (() -> Unit)? = null
) {
    val context = LocalContext.current
    // A null message falls through to the custom message's isSelf, and false is used if neither is
    // present.
    val isSelf = message?.isSelf?:tuiMessage?.isSelf?:false
    // In forward mode the "other" bubble is used even for the user's own messages.
    val bgDrawable = remember(isSelf) {
        if (isSelf && !isForwardMode) ContextCompat.getDrawable(context, R.drawable.chat_bg_bubble_self_common)
        else ContextCompat.getDrawable(context, R.drawable.chat_bg_bubble_other)
    }

    // These add 6 dp of inner padding on one side only (end for own messages, start for others),
    // so the content shifts away from that edge of the bubble.
    val startOffset: Dp = remember(isSelf) { if (isSelf) 0.dp else 6.dp }
    val endOffset: Dp = remember(isSelf) { if (isSelf) 6.dp else 0.dp }
    // Click handling is only attached when there is no TUI message
    Box(modifier = Modifier.then(if(tuiMessage == null) Modifier.combinedClickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = null,
        onLongClick = remember(onMessageLongClick) { {onMessageLongClick?.invoke()} },
        onClick = remember(onMessageClick) {{ onMessageClick?.invoke() }}
    )else Modifier), contentAlignment = Alignment.TopStart){
        // The 18 dp top padding lets the 68 dp avatar, which is pinned to the Box's top, overlap
        // the card by 50 dp (68 − 18).
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .padding(top = 18.dp)
                .size(270.dp, 150.dp)
                .drawBehind {
                    // If the drawable could not be loaded, no background is drawn and the content
                    // still shows.
                    bgDrawable?.let {
                        // Bounds are reset on every draw because the drawable has no size of its
                        // own and must match the measured card in pixels.
                        it.setBounds(0, 0, size.width.toInt(), size.height.toInt())
                        it.draw(drawContext.canvas.nativeCanvas)
                    }
                }
                .padding(start = startOffset, end = endOffset)
        ) {
            // The 60 dp top padding places the nickname at 78 dp from the Box top (18 + 60), which
            // is 10 dp below the avatar's 68 dp bottom edge.
            Text(
                text = message?.getNameCardNickname()?:tuiMessage?.nameCardNickname?:"",
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.padding(top = 60.dp, start = 12.dp, end = 12.dp),
                style = MaterialTheme.typography.contactsUserCardName
            )

            Spacer(modifier = Modifier.height(15.dp))
                // This label row is the same for every card and shows no message data.
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center,
                    modifier = Modifier
                        .padding(horizontal = 12.dp, vertical = 0.dp)
                        .fillMaxWidth()
                        .height(44.dp)
                        .background(
                            color = MaterialTheme.colorScheme.chatDefaultBg,
                            shape = RoundedCornerShape(9.dp)
                        ),
                ) {
                    Image(painter = painterResource(R.drawable.chat_ic_meesage_name_card),
                        contentDescription = "nameCard",
                        modifier = Modifier.size(20.dp))
                    Spacer(modifier = Modifier.width(8.dp))
                    Text(text = stringResource(R.string.chat_massage_view_name_card),
                        color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.bodyMedium)
            }
        }

        // The avatar is declared after the Column, so it is drawn on top of the card. If neither
        // message has an avatar, its path is null.
        HeadImage(
            path = message?.getNameCardAvatar()
                ?: tuiMessage?.nameCardAvatar, isOnline = false, modifier = Modifier
                .size(68.dp)
                .align(Alignment.TopCenter),
        )
    }
}

package com.prirolix.bis.friends.compose

import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import com.prirolix.bis.friends.R
import com.prirolix.bis.friends.model.DynamicInfo
import com.prirolix.bis.timcommon.component.face.FaceManager

// Draws one comment row with a tappable nickname, an optional reply target and the
// comment text, and wires the click and long-click handlers for the row.
@Composable
fun DynamicCommentItem(
    dynamicWtId: String,
    selfId: String,
    commentInfo: DynamicInfo.CommentInfo,
    onClickComment: (String, String) -> Unit,
    onLongClickComment: (String) -> Unit,
    onClickFriend: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    // Handed to Text so inline placeholders inside the comment text can be drawn.
    val inlineContent: Map<String, InlineTextContent> = FaceManager.inlineContent
    // Rebuilt only when the content changes; the nickname, reply name, author id and onClickFriend
    // are taken from the composition that first built this text.
    val commentStr = remember(commentInfo.content) {
        buildAnnotatedString {
            withLink(
                link = LinkAnnotation.Clickable("id", styles = TextLinkStyles(style = SpanStyle(fontWeight = FontWeight.SemiBold))) {
                    // Only the link built here carries this handler, so the cast holds and its tag
                    // is "id".
                    when ((it as LinkAnnotation.Clickable).tag) {
                        "id" -> {
                            onClickFriend(commentInfo.wtId)
                        }
                    }
                }
            ) {
                append(commentInfo.nickname)
            }
            // A blank reply name drops both the reply label and the name, leaving
            // "nickname：content".
            if (commentInfo.replyNickname.isNotBlank()) {
                append(context.getString(R.string.dynamic_detail_reply))
                withStyle(SpanStyle(fontWeight = FontWeight.SemiBold)) {
                    append(commentInfo.replyNickname)
                }
            }
            withStyle(SpanStyle(fontWeight = FontWeight.SemiBold)) {
                // The full-width colon is always added, bold like the names, before the content.
                append("：")
            }
            val inputStr = FaceManager.buildAnnotatedStringFromInput(commentInfo.content)
            append(inputStr)
        }
    }
    Text(
        style = MaterialTheme.typography.bodyMedium,
        text = commentStr,
        inlineContent = inlineContent,
        modifier = modifier
            .fillMaxWidth()
            .combinedClickable(
                // Only the comment's author or the dynamic's owner may act on a long press
                onLongClick = remember(selfId, commentInfo, dynamicWtId, onLongClickComment) {
                    {
                        if (selfId == commentInfo.wtId || selfId == dynamicWtId) {
                            onLongClickComment(commentInfo.id)
                        }
                    }
                },
                onClick = remember(onClickComment, commentInfo) {
                    {
                        // Passes the comment id together with its author's nickname.
                        onClickComment(commentInfo.id, commentInfo.nickname)
                    }
                }
            )
    )
}

/*
 * Renders the media grid and the comment rows of a dynamic. The image container hands each tap
 * back with the tapped index and the whole list converted to MediaInfo.Image values. The comment
 * row builds an annotated string from the comment's fields and draws it with FaceManager's inline
 * content. Click and long-press callbacks go back to the caller with comment or author ids.
 */
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class, androidx.compose.foundation.layout.ExperimentalLayoutApi::class)

package com.prirolix.bis.friends.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.FlowRowOverflow
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.prirolix.api.common.MediaInfo
import com.prirolix.bis.common.utils.debounceClickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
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


/**
 * Shows one image full width or several images as a wrapping grid of squares, and reports taps
 * through onClickMedia.
 */
@Composable
fun DynamicImageContainer(
    imageList: List<String>,
    onClickMedia: (index: Int, mediaList: List<MediaInfo>) -> Unit,
    modifier: Modifier = Modifier
) {
    // Both flags are keyed on imageList, so they are recomputed only when a different list is
    // passed.
    val hasImages = remember(imageList) { imageList.isNotEmpty() }
    val isSingleImage = remember(imageList) { imageList.size == 1 }
    // The cell width comes from a composition local set by an ancestor and is used only in the
    // grid branch.
    val imageWidth = LocalDynamicImageWidth.current
    // An empty list emits nothing, so the caller's modifier takes no space.
    if (!hasImages) {
        return
    }

    Box(
        contentAlignment = Alignment.TopStart,
        modifier = modifier,
    ) {
        if (isSingleImage) {
            // The single image ignores imageWidth and uses a fixed 213dp height; a tap always
            // reports index 0 with a one-item list.
            DynamicImageItem(
                imageList[0],
                modifier = Modifier
                    .fillMaxWidth()
                    .height(213.dp)
                    .debounceClickable { onClickMedia(0, imageList.map { MediaInfo.Image(it) }) }
            )
        } else {
            // Cells wrap onto new rows, with DynamicItemImagePadding between them both across and
            // down.
            FlowRow(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(DynamicItemImagePadding),
                verticalArrangement = Arrangement.spacedBy(DynamicItemImagePadding),
                overflow = FlowRowOverflow.Clip,
            ) {
                // Each square cell reports its own index, so tapping the third of three images
                // gives 2 and the full three-item list.
                imageList.forEachIndexed { index, s ->
                    DynamicImageItem(
                        s,
                        modifier = Modifier
                            .width(imageWidth)
                            .aspectRatio(1f)
                            .debounceClickable { onClickMedia(index, imageList.map { MediaInfo.Image(it) }) }
                    )
                }
            }
        }
    }
}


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
    // Text uses this map to draw any inline-content placeholders that appear in the annotated
    // string.
    val inlineContent: Map<String, InlineTextContent> = FaceManager.getInlineContent()
    // Rebuilt when the comment or onClickFriend changes, so the nickname, reply name, author id
    // and handler follow the current comment.
    val commentStr = remember(commentInfo, onClickFriend) {
        buildAnnotatedString {
            withLink(
                link = LinkAnnotation.Clickable("id", styles = TextLinkStyles(style = SpanStyle(fontWeight = FontWeight.SemiBold))) {
                    // The link is created with the tag "id" and as a Clickable, so the cast holds
                    // and this is the only branch that fires.
                    when ((it as LinkAnnotation.Clickable).tag) {
                        "id" -> {
                            onClickFriend(commentInfo.wtId)
                        }
                    }
                }
            ) {
                // Only the nickname carries the link; tapping it passes the author's wtId to
                // onClickFriend.
                append(commentInfo.nickname)
            }
            // A blank reply name drops the reply segment, giving "Ann：hi" instead of "Ann", the
            // reply string, "Bob", then "：hi".
            if (commentInfo.replyNickname.isNotBlank()) {
                append(context.getString(R.string.dynamic_detail_reply))
                withStyle(SpanStyle(fontWeight = FontWeight.SemiBold)) {
                    append(commentInfo.replyNickname)
                }
            }
            withStyle(SpanStyle(fontWeight = FontWeight.SemiBold)) {
                // A full-width colon always separates the names from the content and is also bold.
                append("：")
            }
            // The raw comment content is turned into styled text by FaceManager before it is
            // appended after the names.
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
                        // For example, when selfId equals dynamicWtId, the dynamic's owner can
                        // long-press any comment, not only their own.
                        if (selfId == commentInfo.wtId || selfId == dynamicWtId) {
                            onLongClickComment(commentInfo.id)
                        }
                    }
                },
                onClick = remember(onClickComment, commentInfo) {
                    {
                        // A tap on the row passes the comment id and the author's nickname,
                        // whoever is viewing.
                        onClickComment(commentInfo.id, commentInfo.nickname)
                    }
                }
            )
    )
}

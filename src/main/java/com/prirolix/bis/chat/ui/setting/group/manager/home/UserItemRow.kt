/*
 * Draws one member row with a delete icon, the member's avatar and a one-line nickname. The
 * constructor fixes the flag, the delete action and the member, and the composable invoke reads
 * them on every composition. Tapping the icon runs del2LimitTalkList through a debounced click
 * handler.
 */
package com.prirolix.bis.chat.ui.setting.group.manager.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.prirolix.bis.chat.repo.response.GroupChatMember
import com.prirolix.bis.common.R
import com.prirolix.bis.common.ui.HeadImage
import com.prirolix.bis.common.utils.debounceClickable
import com.prirolix.lib.base.ui.theme.getPrimary

@Suppress("RemoveExplicitTypeArguments")
internal class UserItemRow(
    private val isCorp: Boolean,
    private val del2LimitTalkList: () -> Unit,
    private val item: GroupChatMember,
) {
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        // When isCorp is true, only the two bottom corners are rounded by 12dp; otherwise the
        // corners stay square.
        val shape = if (isCorp) {
            RoundedCornerShape(bottomEnd = 12.dp, bottomStart = 12.dp)
        } else {
            RoundedCornerShape(0.dp)
        }
        // Clipping comes before the background so the fill follows the shape. In the reverse
        // order, the background would paint square corners.
        val modifier1 = Modifier
            .height(64.dp)
            .fillMaxWidth()
            .clip(shape)
            .background(MaterialTheme.colorScheme.primaryContainer)

        Row(
            modifier1,
            Arrangement.Start,
            Alignment.CenterVertically,
            {
                // Inside the 30dp box, set 11dp from the start, the 5dp padding on every side
                // leaves 30 − 2×5 = 20dp for the icon.
                val modifier3 = Modifier
                    .padding(11.dp, 0.dp, 0.dp, 0.dp)
                    .size(30.dp, 30.dp)
                    .padding(5.dp, 5.dp, 5.dp, 5.dp)
                // Keyed on del2LimitTalkList, this keeps the same click object across
                // recompositions until the callback itself changes.
                val onDelete = remember(del2LimitTalkList) {
                    UserItemDeleteClick(del2LimitTalkList)
                }
                val modifier4 = modifier3.debounceClickable(
                    onClick = onDelete
                )
                Image(
                    painterResource(R.drawable.common_ic_delete),
                    "",
                    modifier4
                )
                // The 7dp before and 12dp after the 44dp avatar separate it from the delete icon
                // and the nickname.
                val modifier5 = Modifier
                    .padding(7.dp, 0.dp, 12.dp, 0.dp)
                    .size(44.dp, 44.dp)

                HeadImage(item.avatar, false, modifier5)

                val groupNickname = item.groupNickname
                val primary = getPrimary(MaterialTheme.typography)

                // A long nickname is cut to one line that ends in an ellipsis, with 16dp kept
                // clear at the end.
                Text(
                    groupNickname,
                    Modifier.padding(0.dp, 0.dp, 16.dp, 0.dp),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = primary,
                )
            },
        )
    }
}

/*
 * Renders one row of a group member list with an optional selection icon, the avatar, the display
 * name and an owner or manager label. The selection icon comes from the item's enabled flag and
 * selected value. A tap anywhere on the row hands the item to onClick, and this composable never
 * changes selection itself.
 */
package com.prirolix.bis.chat.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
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

import com.prirolix.bis.chat.model.GroupMemberInfoWithSelect
import com.prirolix.bis.common.R
import com.prirolix.bis.common.ui.HeadImage
import com.prirolix.lib.base.ui.theme.primary

@Composable
fun MemberItem(
    item: GroupMemberInfoWithSelect,
    isEdit:Boolean = true,
    modifier: Modifier = Modifier,
    onClick: (GroupMemberInfoWithSelect)-> Unit) {
    // Disabled takes priority, so a disabled item shows the lock icon even when selected is true.
    val painter = when {
        !item.enabled -> painterResource(id = R.drawable.common_ic_unselect_lock)
        item.selected.value -> painterResource(id = R.drawable.common_check)
        else -> painterResource(id = R.drawable.common_un_check)
    }


    // Keyed on the role, so the label follows the current item's role.
    val roleIcon = remember(item.isOwner(), item.isManager()) {
        // If a member is both owner and manager, the owner label wins; null means no label is
        // drawn.
        when{
            item.isOwner() -> com.prirolix.bis.chat.R.drawable.chat_ic_group_owner_label
            item.isManager() -> com.prirolix.bis.chat.R.drawable.chat_ic_group_manager_label
            else -> null
        }
    }


    Row(modifier = modifier
        .padding(horizontal = 16.dp)
        .fillMaxWidth()
        .height(64.dp)
        .clickable {
            onClick(item)
        }, verticalAlignment = Alignment.CenterVertically) {
        // Owner rows never get the icon, so in edit mode their avatar starts 28dp (8dp padding
        // plus 20dp icon) further left than other rows.
        if (isEdit && !item.isOwner()){
            Image(painter = painter, contentDescription = "", modifier = Modifier
                .padding(end = 8.dp)
                .size(20.dp)
                .clip(CircleShape))
        }
        HeadImage(
            path = item.avatar,
            isOnline = false,
            modifier = Modifier.size(44.dp)
        )
        Row(
            modifier = Modifier.padding(start = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ){
            // With fill set to false, the name takes only the width it needs and is cut with an
            // ellipsis only when name and label overflow, so the label stays right after the name.
            Text(
                modifier = Modifier.weight(1f, fill = false),
                text = item.displayName,
                style = MaterialTheme.typography.primary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )

            roleIcon?.let {
                Image(
                    modifier = Modifier
                        .padding(start = 3.dp)
                        .height(16.dp),
                    painter = painterResource(it),
                    contentDescription = "roleLabel",
                )
            }

        }

    }

}

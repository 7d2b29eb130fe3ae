package com.prirolix.bis.friends.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.prirolix.bis.common.utils.debounceClickable
import com.prirolix.bis.friends.R
import com.prirolix.bis.friends.model.DynamicGroupInfo
import com.prirolix.lib.base.ui.theme.lightPrimary


@Composable
fun DynamicGroupRow(groupList: List<DynamicGroupInfo>,
                    onClickGroup:(DynamicGroupInfo) -> Unit,
                    modifier: Modifier = Modifier) {
    // FlowRow wraps chips onto new lines, keeping 5dp gaps both across and between lines.
    FlowRow(modifier = modifier, horizontalArrangement = Arrangement.spacedBy(
        5.dp), verticalArrangement = Arrangement.spacedBy(
        5.dp)) {
        // Background is drawn before padding, so the tint covers the 7dp sides. The 61dp radius
        // exceeds half the 20dp height, giving fully rounded ends. The 0x1A alpha keeps the tint
        // at about 10% opacity. An empty list renders no chips.
        groupList.forEach {item->
            Row(
                modifier = Modifier
                    .height(20.dp)
                    .background(color = Color(0x1A3151E6), shape = RoundedCornerShape(61.dp))
                    .padding(horizontal = 7.dp)
                    .debounceClickable {
                        // Each chip passes its own item, so the callback receives the group that
                        // was tapped.
                        onClickGroup(item)
                    },
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(id = R.drawable.dynamic_ic_group),
                    contentDescription = "group",
                    modifier = Modifier
                        .size(12.dp)
                )
                Text(
                    modifier = Modifier.padding(start = 4.dp),
                    text = item.name,
                    style = MaterialTheme.typography.titleSmall,
                    color = lightPrimary
                )
            }
        }
    }
}

package com.prirolix.bis.friends.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.prirolix.bis.common.utils.debounceClickable
import com.prirolix.bis.friends.R
import com.prirolix.bis.friends.model.DynamicInfo
import com.prirolix.lib.base.ui.theme.HINT_666666

// Bottom bar of a dynamic item: an optional location tag on the left and the
// like, comment and forward controls on the right.
@Composable
fun DynamicMiscBar(
    info: DynamicInfo.LocationInfo?,
    isSelf: Boolean,
    like: Boolean,
    onClickLike: (like: Boolean) -> Unit,
    onClickComment: () -> Unit,
    onClickForward: () -> Unit,
    onClickLocation: (geoPoint: DynamicInfo.LocationInfo) -> Unit,
    modifier: Modifier = Modifier,
) {

    val hasLocation = remember { info != null }

    // Keyed on like, so the icon is re-derived whenever the like state flips.
    val likeIcon by remember(like) {
        derivedStateOf {
            if (like) R.drawable.dynamic_ic_like else R.drawable.dynamic_ic_unlike
        }
    }

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (hasLocation) {
            // Addresses longer than 10 characters are cut and end with an ellipsis
            val locationName = remember {
                // For example, a 14-character address shows its first 10 characters plus "…", so
                // 11 characters in all; exactly 10 characters are shown unchanged.
                if ((info?.address?.length ?: 0) > 10) {
                    "${info?.address?.substring(0, 10)}…"
                } else {
                    info?.address ?: ""
                }
            }
            Row(
                modifier = Modifier
                    .height(24.dp)
                    .background(
                        color = Color(0xFFF8F8FA),
                        shape = RoundedCornerShape(4.dp),
                    )
                    .padding(start = 4.dp, end = 8.dp)
                    .debounceClickable {
                        // info cannot be smart-cast inside this lambda, so the callback fires only
                        // when it is non-null.
                        info?.let(onClickLocation)
                    },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Image(
                    painter = painterResource(id = R.drawable.dynamic_ic_location),
                    contentDescription = "location",
                    modifier = Modifier
                        .size(16.dp)
                )
                Text(
                    text = locationName,
                    modifier = Modifier.padding(start = 4.dp),
                    color = HINT_666666,
                    style = MaterialTheme.typography.titleMedium,
                )

            }
        } else {
            // Placeholder so that, under SpaceBetween, the action icons still sit at the right end
            // when there is no location tag.
            Box(modifier = Modifier.height(24.dp))
        }
        Row(
            modifier = Modifier.fillMaxHeight(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(id = likeIcon),
                contentDescription = "like",
                modifier = Modifier
                    .size(24.dp)
                    .debounceClickable {
                        // Passes the requested new state, the opposite of the current like, not
                        // the current value.
                        onClickLike.invoke(!like)
                    }
            )
            Image(
                painter = painterResource(id = R.drawable.dynamic_ic_comment),
                contentDescription = "comment",
                modifier = Modifier
                    .padding(start = 32.dp)
                    .size(24.dp)
                    .debounceClickable {
                        onClickComment.invoke()
                    }
            )
            // The forward control is left out when the item belongs to the current user.
            if (!isSelf) {
                Image(
                    painter = painterResource(id = R.drawable.dynamic_ic_forward),
                    contentDescription = "forward",
                    modifier = Modifier
                        .padding(start = 32.dp)
                        .size(24.dp)
                        .debounceClickable {
                            onClickForward.invoke()
                        }
                )
            }
        }
    }

}

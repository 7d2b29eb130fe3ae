package com.prirolix.bis.friends.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage
import com.prirolix.api.config.AppConfig
import com.prirolix.bis.common.ui.HeadImage
import com.prirolix.bis.common.utils.debounceClickable
import com.prirolix.lib.base.ui.theme.getSecondaryBg

private const val DYNAMIC_IMAGE_COLUMN = 3
private const val LOCATION_MAX_LENGTH = 10
private const val TAG = "MessageCompose"

val DynamicItemHorizontalPadding = 16.dp
val DynamicItemImagePadding = 5.dp

// Width available to a dynamic's images, provided by the enclosing item.
val LocalDynamicImageWidth: ProvidableCompositionLocal<Dp> = compositionLocalOf { 0.dp }

/**
 * The header is a fixed 253dp. Its bottom 93dp band is drawn over the background image, so the
 * avatar can sit across the image and the panel.
 */
@Composable
fun DynamicHeader(nickname: String, avatar: String, backgroundUrl: String, onCLockSelfHome: () -> Unit, onClickBackground: () -> Unit) {

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(253.dp)
    ) {
        AsyncImage(
            model = AppConfig.getUserAvatar(backgroundUrl),
            contentDescription = "background",
            modifier = Modifier
                .fillMaxWidth()
                .debounceClickable{
                  onClickBackground.invoke()
                },
            contentScale = ContentScale.Crop
        )
        // The band puts a 57dp panel at its bottom. That leaves 36dp (93 - 57) of image showing
        // above the panel inside the band.
        Box(modifier = Modifier
            .align(Alignment.BottomCenter)
            .fillMaxWidth()
            .height(93.dp)){
            // Only the top corners are rounded, because the two arguments are topStart and topEnd.
            // The bottom corners stay square.
            Box(modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .height(57.dp)
                .background(
                    getSecondaryBg(
                        MaterialTheme.colorScheme
                    ), RoundedCornerShape(16.dp, 16.dp)
                )
            )
            Row (
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .fillMaxSize()
                    .padding(start = 20.dp, end = 14.dp),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top,
            ){
                // A top padding of 45dp puts the name 9dp below the panel's top edge at 36dp. With
                // fill = false, a long name shrinks and ellipsizes rather than pushing the 74dp
                // avatar out.
                Text(modifier = Modifier.padding(top = 45.dp)
                    .weight(1f, fill = false)
                    .debounceClickable {
                        onCLockSelfHome.invoke()
                    },  text = nickname,
                    fontWeight = FontWeight.SemiBold,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1,
                    style = MaterialTheme.typography.titleLarge
                )
                // The avatar spans about 5dp to 79dp of the band (7dp padding, then a -2dp
                // offset), crossing the panel edge at 36dp. A tap runs the same action as the
                // name.
                HeadImage(avatar, false, modifier = Modifier.padding(start = 14.dp, top = 7.dp).size(74.dp).offset(0.dp, (-2).dp).background(Color.Transparent).debounceClickable {
                    onCLockSelfHome.invoke()
                },)
            }
        }
    }
}

/*
 * Renders a rounded card of questions from a QListContent, with a shaded title strip, one tappable
 * row per entry in txtMsg and a final row for more questions. Tapping an entry passes its id to
 * onClick, or an empty string when the id is null, and the final row calls moreClick. When content
 * or txtMsg is null, only the title strip and the final row are drawn. No state is held, so the
 * card is rebuilt only from its parameters.
 */
package com.prirolix.bis.chat.ui.helpchat.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.prirolix.bis.chat.model.message.QListContent
import com.prirolix.bis.common.R
import com.prirolix.bis.common.utils.ColorUtils
import com.prirolix.lib.base.ui.theme.TEXT_FF333333
import com.prirolix.lib.base.ui.theme.lightBg
import com.prirolix.lib.base.ui.theme.primary
import com.prirolix.lib.base.ui.theme.tertiary
import com.prirolix.lib.base.ui.theme.userStatusText

@Composable
fun QCompose(
    content: QListContent?,
    onClick: (String) -> Unit,
    moreClick: () -> Unit
){
        // Padding comes before background, so the rounded background is inset 16dp on each side
        // instead of spanning the full width.
        Column(modifier = Modifier.padding(start = 16.dp, end = 16.dp)
                .background(MaterialTheme.colorScheme.lightBg, RoundedCornerShape(12.dp))
                .fillMaxWidth()) {
            Box(modifier = Modifier
                .fillMaxWidth(),
                contentAlignment = Alignment.CenterStart
            ){
                // This 49dp box paints the title strip with only its top corners rounded to match
                // the card's 12dp corners, and the title text is laid over it inside the parent
                // Box.
                Box(modifier = Modifier.background(ColorUtils.commonBg, RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp))
                    .fillMaxWidth().height(49.dp))

                Text("常见问题",
                    modifier = Modifier.padding(start = 16.dp).align(Alignment.CenterStart),
                    style = MaterialTheme.typography.tertiary.copy(color = TEXT_FF333333, fontSize =  16.sp)
                )
            }
            content?.txtMsg?.forEach {
                // Each row is 53dp tall, holding the 52dp content row and the 0.5dp divider.
                // Because clickable follows padding, the 16dp side insets are outside the touch
                // area.
                Column(modifier = Modifier.height(53.dp).padding(horizontal = 16.dp).clickable { onClick(it.id ?: "") }, verticalArrangement = Arrangement.Center) {
                    Row (modifier = Modifier.height(52.dp),verticalAlignment = Alignment.CenterVertically){
                        // With weight(1f), the one-line question takes the remaining width, which
                        // keeps the arrow icon at the right edge.
                        Text(it.question, modifier = Modifier.weight(1f), maxLines = 1, style = MaterialTheme.typography.primary)
                        Image(painter = painterResource(R.drawable.common_go), contentDescription = "")
                    }
                    HorizontalDivider (thickness = 0.5.dp, color = MaterialTheme.colorScheme.userStatusText)
                }

            }
            // This trailing row has no divider, so the card ends without a line under its last
            // row.
            Column(modifier = Modifier.height(53.dp).padding(horizontal = 16.dp).clickable { moreClick() }, verticalArrangement = Arrangement.Center) {
                Row (modifier = Modifier.height(52.dp),verticalAlignment = Alignment.CenterVertically){
                    Text("更多问题", modifier = Modifier.weight(1f), maxLines = 1, style = MaterialTheme.typography.primary)
                    Image(painter = painterResource(R.drawable.common_go), contentDescription = "")
                }
            }
        }


}

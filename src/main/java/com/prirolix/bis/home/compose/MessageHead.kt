/*
 * Draws a 50dp-high header row for the message screen, with a title at the left, an optional
 * red-dot connection hint beside it, and a round add button at the right edge. The caller supplies
 * the title, the two flags that decide the hint, and a plusClick callback. The composable keeps no
 * state of its own.
 */
package com.prirolix.bis.home.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.prirolix.bis.common.utils.debounceClickable
import com.prirolix.bis.home.R
import com.prirolix.lib.base.ui.theme.appText
import com.prirolix.lib.base.ui.theme.hint

/**
 * 消息标题栏。
 *
 * 需要显示网络状态且 IM 未连接时显示连接状态提示。
 */
@Composable
fun MessageHead(title:String, isShowNetState:Boolean, isConnectIm:Boolean, plusClick:()->Unit){
    Row(
        modifier= Modifier
            .fillMaxWidth()
            .height(50.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = title,
            modifier = Modifier
                .padding(start = 16.dp)
                .align(Alignment.CenterVertically), style = MaterialTheme.typography.appText
        )
        // When isShowNetState is false, isConnectIm is never read.
        if(isShowNetState){
            if(!isConnectIm){
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The dot is clipped to a circle before the background is drawn, so the error
                    // color fills only the 5dp circle.
                    Box(
                        modifier = Modifier
                            .padding(start = 5.dp,end = 6.dp)
                            .size(5.dp)
                            .clip(CircleShape)
                            .background(MaterialTheme.colorScheme.error)
                    )
                    Text(text = stringResource(id = R.string.home_connect),style = MaterialTheme.typography.hint)
                }
            }
        }
        // The weighted spacer takes all leftover width, so the add image stays at the end however
        // wide the hint is.
        Spacer(Modifier.weight(1f))
        // Size 38dp includes the inner 4dp padding, so the icon draws in 30dp. The clickable comes
        // after that padding, so it covers only the inner 30dp circle.
        Image(
            painter = painterResource(id = R.drawable.home_add),
            contentDescription = "",
            modifier = Modifier
                .padding(end = 16.dp)
                .clip(CircleShape)
                .size(38.dp)
                .padding(4.dp)
                .debounceClickable (500L,onClick = { plusClick() })
        )
    }
}

@Preview
@Composable
fun PrevMessageHead(){
    // These flags make the connection hint show in the preview.
    MessageHead(stringResource(id = R.string.home_app_name),true,false){}
}

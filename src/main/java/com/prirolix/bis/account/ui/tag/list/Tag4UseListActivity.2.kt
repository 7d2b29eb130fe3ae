package com.prirolix.bis.account.ui.tag.list

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.prirolix.api.account.TagUser
import com.prirolix.bis.account.R
import com.prirolix.bis.common.ui.HeadImage
import com.prirolix.bis.common.utils.debounceClickable
import com.prirolix.lib.base.ui.theme.divColor
import com.prirolix.lib.base.ui.theme.error
import com.prirolix.lib.base.ui.theme.inputHint
import com.prirolix.lib.base.ui.theme.primary

/**
 * 标签成员列表底部操作菜单：添加、重命名、移除成员
 */
@Composable
fun BottomOptionMenu(isEmpty: Boolean,
                     modifier: Modifier  = Modifier,
                     add: ()->Unit,
                     modify: ()->Unit,
                     delete: ()->Unit ) {
    // The divider sits outside the Row, so the caller's modifier and the bottom padding apply only
    // to the button row.
    HorizontalDivider(thickness = 0.5.dp, color = MaterialTheme.colorScheme.divColor)
    Row(modifier=modifier
        .padding(bottom = 22.dp)
        .fillMaxWidth()
        .height(48.dp),
        horizontalArrangement = Arrangement.SpaceAround,
        verticalAlignment = Alignment.CenterVertically){
        Column(modifier= Modifier.debounceClickable {
            add()
        },horizontalAlignment = Alignment.CenterHorizontally){
            // Unspecified tint keeps the drawable's own colours instead of the content colour.
            Icon(
                painter = painterResource(R.drawable.account_tag_add),
                contentDescription = "",
                modifier = Modifier.size(20.dp),
                tint = Color.Unspecified,
            )
            Text(text = "添加成员",
                style= MaterialTheme.typography.primary.copy(fontSize = 12.sp))
        }

        Column(modifier= Modifier.debounceClickable {
            modify()
        },horizontalAlignment = Alignment.CenterHorizontally){
            Icon(
                painter = painterResource(R.drawable.account_tag_edit),
                contentDescription = "",
                modifier = Modifier.size(20.dp),
                tint = Color.Unspecified,
            )
            Text(text = "重命名",
                style= MaterialTheme.typography.primary.copy(fontSize = 12.sp))
        }

        Column(modifier= Modifier.debounceClickable {
            // Removal is a no-op while the list is empty, but the column stays clickable, so the
            // tap is swallowed rather than passed through.
            if(!isEmpty) delete()
        },horizontalAlignment = Alignment.CenterHorizontally){
            // Text style and icon are picked as one pair, so the grey hint style always comes with
            // the disabled icon and the error style with the active one.
            val param = if(isEmpty){
                MaterialTheme.typography.inputHint.copy(fontSize = 12.sp) to R.drawable.account_tag_del_disable
            } else {
                MaterialTheme.typography.error.copy(fontSize = 12.sp) to R.drawable.account_tag_del
            }
            Icon(
                painter = painterResource(param.second),
                contentDescription = "",
                modifier = Modifier.size(20.dp),
                tint = Color.Unspecified,
            )
            Text(text = "移除成员",style=param.first)
        }
    }
}

@Composable
fun FriendCompose(isSelectModel: Boolean,
                  item: TagUser,
                  onClick: (TagUser)->Unit){
    Row(modifier= Modifier
        .fillMaxWidth()
        .height(64.dp)
        .clickable { onClick(item)  },
        verticalAlignment = Alignment.CenterVertically
    ){
        // A transparent 16dp-thick vertical divider serves as a 16dp leading gap before the
        // checkbox or avatar.
        VerticalDivider(thickness= 16.dp, color=Color.Transparent)
        // The checkbox appears only in select mode; otherwise the avatar moves up to the leading
        // gap.
        if(isSelectModel){
            Image(painter = if(item._isCheck.value) painterResource(R.drawable.account_select)
                            else painterResource(R.drawable.account_un_select) ,
                contentDescription = "", modifier=Modifier.size(20.dp))
        }
        HeadImage(headImgUrl = item.avatar, false,
            modifier = Modifier.padding(start = 8.dp).size(44.dp))

        Column(modifier= Modifier.padding(start = 8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(text = item.nickName, modifier= Modifier.weight(1f, fill = false),
                style= MaterialTheme.typography.primary)
        }
    }
}

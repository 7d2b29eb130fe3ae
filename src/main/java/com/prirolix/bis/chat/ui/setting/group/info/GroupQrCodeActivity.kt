/*
 * Shows a group's card (avatar, name, id and QR code) and lets the user save that card as an
 * image. onInitData asks GroupModifyViewModel for the group's info by groupId, and Content draws
 * nothing until that info has arrived. The card Column records each of its frames into a graphics
 * layer. The save button turns that layer into a bitmap inside a coroutine and passes it to
 * saveQrcode, which wraps ImageUtil.saveImage in the view model's loading state.
 */
package com.prirolix.bis.chat.ui.setting.group.info

import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.layer.drawLayer
import androidx.compose.ui.graphics.rememberGraphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelProvider
import com.prirolix.bis.chat.R
import com.prirolix.bis.common.base.BaseComposeActivity
import com.prirolix.bis.common.ui.HeadImage
import com.prirolix.bis.common.ui.QRCodeGenerator
import com.prirolix.bis.common.utils.ColorUtils
import com.prirolix.bis.common.utils.debounceClickable
import com.prirolix.lib.base.ui.BaseViewModel
import com.prirolix.lib.base.ui.theme.lightBg
import com.prirolix.lib.base.ui.theme.secondaryBg
import com.prirolix.lib.base.ui.theme.tertiary
import com.prirolix.lib.base.utils.ImageUtil
import kotlinx.coroutines.launch

class GroupQrCodeActivity:BaseComposeActivity() {

    /**
     * Created lazily, on first use, through this activity's ViewModelProvider. onInitData,
     * Content, getViewModel and saveQrcode all share this one instance.
     */
    private val groupViewModel by lazy { ViewModelProvider(this).get(GroupModifyViewModel::class.java) }
    
    @JvmField
    var groupId = ""

    @JvmField
    var groupName = ""

    @JvmField
    var groupQrcode = ""

    @JvmField
    var groupAvatar = ""

    override fun onInitData(intent: Intent) {
        super.onInitData(intent)
        // Reads groupId, so the id must already be set when this runs. The result is read back in
        // Content through simpleGroupInfo.
        groupViewModel.getSimpleGroupInfo(groupId)
    }


    @Composable
    override fun BoxScope.Content() {

        val coroutineScope = rememberCoroutineScope()
        val layer = rememberGraphicsLayer()

        // If there is no info yet, or it has no groupchatVo, Content returns early and shows
        // nothing, not even the save button.
        val groupInfo = groupViewModel.simpleGroupInfo.value?.groupchatVo ?: return
        Column(Modifier.padding(horizontal = 12.dp).fillMaxWidth()) {
            Column(
                // Records the card into the layer so it can be saved as an image
                Modifier.fillMaxWidth().drawWithContent(){
                    // The card is recorded on every draw, so the layer always holds its latest
                    // frame. The background modifier comes after drawWithContent, so the rounded
                    // card background is drawn inside the recording and saved with it.
                    layer.record {
                        this@drawWithContent.drawContent()
                    }
                    drawLayer(layer)
                }
                    .background(MaterialTheme.colorScheme.secondaryBg, RoundedCornerShape(12.dp)),
                horizontalAlignment = Alignment.CenterHorizontally
                ) {
                HeadImage(groupInfo.groupAvatar,
                    false,
                    Modifier.padding(top = 32.dp).size(68.dp),
                    placeholder = com.prirolix.bis.common.R.drawable.common_ic_default_group_avatar)

                Text(text = groupInfo.groupName,
                    Modifier.padding(top = 16.dp),
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Medium,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.titleLarge)

                // The id shown comes from the route field groupId, not from groupInfo.
                Text(text = stringResource(R.string.chat_group_name_card_id, groupId),
                    Modifier.padding(top = 12.dp),
                    color = Color(0xFF999999),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.titleLarge)

                // A padding of 0 lets the code fill the whole 230dp square.
                QRCodeGenerator(
                    text = groupInfo.qrcode,
                    modifier = Modifier.padding(top = 28.dp).size(230.dp).background(Color.Red),
                    padding = 0,
                )
                
                Spacer(modifier = Modifier.height(53.dp))

            }

            // The save button sits outside the recorded Column, so it never appears in the saved
            // image.
            Row(
                Modifier.padding(top = 20.dp).height(48.dp).fillMaxWidth()
                .background(ColorUtils.commonBtnBg, RoundedCornerShape(9.dp))
                .debounceClickable {
                    // toImageBitmap is a suspend call, so it runs in a scope tied to this
                    // composition. That scope is cancelled if Content leaves the composition.
                    coroutineScope.launch {
                        val imageBitmap = layer.toImageBitmap()
                        saveQrcode(imageBitmap)
                    }
                },
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically){
                Icon(painter = painterResource(R.drawable.chat_ic_group_name_crad_download),
                    contentDescription = "", tint = Color.Unspecified)

                Text(text = stringResource(
                    com.prirolix.bis.common.R.string.common_save),
                    Modifier.padding(start = 8.dp),
                    color = Color.White,
                    style = MaterialTheme.typography.tertiary
                    )
            }
        }
    }

    override fun getTitleText() =getString(R.string.chat_group_name_card_title)

    @Composable
    override fun getTitleContainerColor() = MaterialTheme.colorScheme.lightBg

    @Composable
    override fun getContainerColor() = MaterialTheme.colorScheme.lightBg

    override fun getViewModel(): BaseViewModel {
        return groupViewModel
    }

    /**
     * The loading state is shown before saveImage is called and dismissed right after it returns.
     * The Compose bitmap is converted to an Android bitmap for ImageUtil.
     */
    fun saveQrcode(bitmap:ImageBitmap){
        groupViewModel.showLoading()
        ImageUtil.saveImage(this,bitmap.asAndroidBitmap())
        groupViewModel.dismissLoading()
    }
}

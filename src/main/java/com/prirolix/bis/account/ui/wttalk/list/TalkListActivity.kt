/*
 * Shows a screen of the user's conversation seats: a title, a settings row for the user's own
 * profile, an add row with a count, and one card per TalkUser with rename, chat, end, copy-link
 * and QR actions. All state lives in TalkListViewModel. The composables read its talkList,
 * talkMeUser, name, dialog flags and qrItem, and send every user action back as a view-model call,
 * so a dialog appears or closes only when the view model changes one of those values. The QR
 * dialog records its card into a graphics layer so that Save can turn the drawn pixels into a
 * bitmap, write it as a JPEG on the IO dispatcher, and ask the media scanner to index it.
 */
package com.prirolix.bis.account.ui.wttalk.list

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.layer.drawLayer
import androidx.compose.ui.graphics.rememberGraphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.hjq.toast.Toaster
import com.prirolix.bis.account.R
import com.prirolix.bis.account.repo.resp.TalkMeUser
import com.prirolix.bis.account.repo.resp.TalkUser
import com.prirolix.bis.account.theme.talkColor
import com.prirolix.bis.account.ui.tag.BaseColorComposeActivity
import com.prirolix.bis.account.utils.AccountUtil
import com.prirolix.bis.common.R as CommonR
import com.prirolix.bis.common.ui.ConfirmTitleDialog
import com.prirolix.bis.common.ui.InputTextValueDialog
import com.prirolix.bis.common.ui.QRCodeGenerator
import com.prirolix.bis.common.utils.debounceClickable
import com.prirolix.lib.base.ui.BaseViewModel
import com.prirolix.lib.base.ui.theme.WiseWorldsTheme
import com.prirolix.lib.base.ui.theme.contactsUserCardName
import com.prirolix.lib.base.ui.theme.divE4
import com.prirolix.lib.base.ui.theme.hint
import com.prirolix.lib.base.ui.theme.inputHint
import com.prirolix.lib.base.ui.theme.lightBg
import com.prirolix.lib.base.ui.theme.lightClickText
import com.prirolix.lib.base.ui.theme.paleRedContent
import com.prirolix.lib.base.ui.theme.primary
import com.prirolix.lib.base.ui.theme.tertiary
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Screen built on BaseColorComposeActivity, which receives the view model through getViewModel and
 * the top background through getTopBgImage and getTopBgImageHeight; every composable below is a
 * member so it can reach talkListViewModel directly.
 */
class TalkListActivity : BaseColorComposeActivity() {
    /**
     * The viewModels delegate creates the instance lazily, scoped to this activity, so it survives
     * configuration changes; getViewModel and the composables all see this same object.
     */
    internal val talkListViewModel by viewModels<TalkListViewModel>()
    override fun getViewModel(): BaseViewModel {
        return talkListViewModel
    }

    @Composable
    override fun getTopBgImage(): Int {
        return R.drawable.account_talk_bg
    }

    override fun getTopBgImageHeight(): Dp {
        return 235.dp
    }

    /**
     * Nothing is read from the launching intent.
     */
    override fun onInitData(intent: Intent) {
    }

    @Composable
    override fun BoxScope.Content() {
        // talkList is read directly while talkMeUser is delegated with by, so reading talkUser
        // subscribes this scope to the state and recomposes it when the profile changes.
        val  talkList = talkListViewModel.talkList
        val  talkUser by talkListViewModel.talkMeUser

        Text(
            text = "海豚飞语云信",
            modifier = Modifier.padding(start = 28.dp, top = 18.dp),
            style = MaterialTheme.typography.primary.copy(
                fontSize = 26.sp
            )
        )

        // The 91.dp top offset starts the panel below the 26.sp title placed at 18.dp; the panel
        // background is talkColor at 41 percent opacity behind the profile row.
        Column(
            modifier = Modifier
                .padding(top = 91.dp)
                .fillMaxWidth()
                .clip(
                    RoundedCornerShape(
                        topStart = 16.dp,
                        topEnd = 16.dp
                    )
                )
                .background(color = MaterialTheme.colorScheme.talkColor.copy(alpha = 0.41f))

        ) {

            // talkUser may be null before the profile arrives; UserInfo then falls back to the
            // account nickname.
            UserInfo(talkUser)

            Box{
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .clip(
                            RoundedCornerShape(
                                topStart = 16.dp,
                                topEnd = 16.dp
                            )
                        )
                        .background(color = MaterialTheme.colorScheme.lightBg),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Adding is allowed only when getUserAvatar returns a non-empty string;
                    // otherwise a toast asks the user to set up their profile first and
                    // addConversation is not called.
                    AddConversation(talkList.size){
                        if (talkListViewModel.getUserAvatar().isNotEmpty()){
                            talkListViewModel.addConversation()
                        }else{
                            Toaster.show("请设置云信资料")
                        }
                    }


                    // An empty list shows the placeholder image with a 98.dp size argument instead
                    // of the LazyColumn.
                    if(talkList.isEmpty()){
                        EmpView(CommonR.drawable.common_empty_dynamic, 98.dp ,"暂无会话")
                    }else{
                        LazyColumn(
                            modifier = Modifier.padding(start = 12.dp, end = 12.dp, bottom = 8.dp),
                            verticalArrangement = Arrangement.spacedBy(12.dp)
                        ) {
                            // Items are looked up by index with no key, so each row is matched to
                            // its TalkUser by position in talkList.
                            items(
                                count = talkList.size,
                            ) { index ->
                                TalkItem(talkList[index])
                            }
                        }
                    }
                }
            }

        }


        // The rename dialog is always composed, and isShowReNameDialog decides visibility; each
        // keystroke goes through nameChange, and the field shows name.value, so the text updates
        // only after the view model stores it.
        InputTextValueDialog(
            title = "云信备注修改",
            value = talkListViewModel.name.value,
            onTextValueChang = {talkListViewModel.nameChange(it)},
            onClickDisagree = {
                talkListViewModel.hideRenameDialog()
            },
            onConfirm = { talkListViewModel.saveNameChange() },
            btnText = "保存",
            inputHint = "请输入备注名称",
            isDialogVisible = talkListViewModel.isShowReNameDialog.value
        )

        // deleteTalk takes no argument; the card's item reaches the view model only through the
        // earlier showTalkDelDialog(item) call that opened this dialog.
        ConfirmTitleDialog(
            isShow = talkListViewModel.isTalkDelDialog.value,
            title = "确定结束会话？",
                   tips = "对方将无法与你聊天",
            onClickDisagree = {
                talkListViewModel.dismissDelTalkDialog()
            },
            confirm = {
                talkListViewModel.deleteTalk()
            },
            config = "结束"
        )


        // The QR dialog is shown whenever qrItem is non-null and removed when dismissQrDialog
        // clears it, so visibility is passed as true and is really driven by qrItem.
        talkListViewModel.qrItem.value?.run {
            TalkInfoDialogCompose(this, true){
                talkListViewModel.dismissQrDialog()
            }
        }


    }

    /**
     * Header row for the list; the whole row, not just the icon, is the click target, and 400 is
     * passed to debounceClickable, while UserInfo uses its default and the edit icon passes 200.
     */
    @Composable
    fun AddConversation(num:Int, click:()->Unit){
        Row(
            modifier = Modifier
                .height(56.dp)
                .padding(start = 20.dp, end = 20.dp).debounceClickable(400) { click() },
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Builds the label by concatenation, so a count of 3 shows the number 3 between the
            // two characters.
            Text(
                text = "共" + num +"个会话",
                modifier = Modifier.padding(end = 8.dp),
                style = MaterialTheme.typography.primary
            )
            // The weighted spacer takes all the free width, pushing the add icon and its label to
            // the end of the row.
            Spacer(modifier = Modifier.weight(1f, true))
            Icon(
                painter = painterResource(CommonR.drawable.common_btn_add),
                    contentDescription = "",
                tint = Color.Unspecified
            )
            Text(
                text = "添加云信",
                modifier = Modifier.padding(start = 8.dp),
                style = MaterialTheme.typography.lightClickText
            )
        }
    }

    /**
     * Profile row; tapping anywhere on it passes the possibly null user to toEditUserPage.
     */
    @Composable
    private fun UserInfo(user: TalkMeUser?) {
        Row(
            modifier = Modifier
                .height(56.dp)
                .padding(start = 20.dp, end = 20.dp)
                .debounceClickable {
                    talkListViewModel.toEditUserPage(user)
                },
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(R.drawable.account_talk_head),
                contentDescription = "",
                modifier = Modifier
                    .padding(end = 4.dp)
                    .size(20.dp)
            )


            Text(
                text = "云信设置",
                style = MaterialTheme.typography.tertiary.copy(
                    fontWeight = FontWeight.W400
                )
            )

            Spacer(modifier = Modifier.weight(1f, true))
            // Shows seatTitle, or the account nickname from AccountUtil when user or its seatTitle
            // is null; long names are cut to one line within 200.dp with an ellipsis.
            Text(
                text = user?.seatTitle ?: AccountUtil.getUser().nickname,
                modifier = Modifier
                    .widthIn(min = 0.dp, max = 200.dp),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.tertiary.copy(
                    fontWeight = FontWeight.W400
                )
            )

            Icon(
                painter = painterResource(CommonR.drawable.common_go),
                contentDescription = "",
                modifier = Modifier.size(20.dp),
                tint = Color.White
            )
        }
    }


    /**
     * One card per conversation: a 72.dp top row with avatar, name, edit icon and chat button, a
     * divider, then a 72.dp row of three actions, all inside a fixed 144.dp card.
     */
    @Composable
    fun TalkItem(item: TalkUser) {

        Column(
            modifier = Modifier
                .height(144.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(MaterialTheme.colorScheme.primaryContainer)
            ) {
            Row(
                modifier = Modifier
                    .height(72.dp)
                    .padding(start = 16.dp, end = 16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {


                Image(
                    painter = painterResource(R.drawable.account_talk_im_head),
                    contentDescription = "",
                    modifier = Modifier.size(44.dp)
                )


                // An empty seatDesc falls back to a generated name ending in seatNumber, so a seat
                // numbered 12 with no description is labelled with 12 at the end; the label is
                // capped at 140.dp so the edit icon and chat button stay visible.
                Text(
                    text = item.seatDesc.ifEmpty {
                        "云信用户${item.seatNumber}"
                    },
                    modifier = Modifier
                        .padding(start = 12.dp, end = 8.dp)
                        .widthIn(min = 0.dp, max = 140.dp),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.primary
                )

                Image(
                    painter = painterResource(R.drawable.account_talk_edit),
                    contentDescription = "",
                    modifier = Modifier
                        .size(20.dp)
                        .debounceClickable(200) {
                            // The item is handed to showRenameDialog, which is the only way the
                            // rename dialog learns which seat to rename.
                            talkListViewModel.showRenameDialog(item)
                        }
                )

                Spacer(modifier = Modifier.weight(1f, true))
                // Chat uses a plain OutlinedButton without debounce, unlike the other actions on
                // the card.
                OutlinedButton(
                    onClick = {
                       talkListViewModel.startChatPage(item)
                    },
                    modifier = Modifier.height(30.dp),
                    shape = RoundedCornerShape(6.dp),
                    contentPadding = PaddingValues(start = 12.dp, top = 0.dp, end = 12.dp, bottom = 0.dp),

                    ) {
                    Text(
                        text = "聊天",
                        style = MaterialTheme.typography.paleRedContent
                    )
                }



            }


            // The context is read here in composable scope because the click lambda below is not
            // composable and cannot read LocalContext itself.
            val context = LocalContext.current
            HorizontalDivider(thickness = 1.dp, color = MaterialTheme.colorScheme.divE4)
            // SpaceBetween spreads the three action buttons across the full card width, with the
            // outer two against the 16.dp padding.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(72.dp)
                    .padding(start = 16.dp, end = 16.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically

            ) {
                // Ending a conversation only opens the confirmation dialog; deletion happens later
                // in its confirm callback.
                ButtonText(R.drawable.account_talk_im_talk, "结束会话") {
                    talkListViewModel.showTalkDelDialog(item)
                }

                ButtonText(R.drawable.account_talk_im_link,  "复制链接") {
                    val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE)
                            as ClipboardManager
                    // Copies seatLoginUrl as plain text labelled "link". It is the same value the
                    // QR dialog encodes, so the copied link and the scanned code match.
                    clipboardManager.setPrimaryClip(ClipData.newPlainText("link", item.seatLoginUrl))
                    Toaster.show("已复制到剪贴板")
                }
                // Stores the item as qrItem in the view model, which makes the Content block
                // compose TalkInfoDialogCompose for it.
                ButtonText(R.drawable.account_talk_im_qr, "二维码") {
                    talkListViewModel.showQRDialog(item)
                }

            }
        }

    }

    @Composable
    private fun RowScope.ButtonText(resId: Int, text: String, onClick: () -> Unit) {
        Column(
            modifier = Modifier
                .widthIn(min = 74.dp, max = 100.dp)
                .debounceClickable { onClick() },
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(resId),
                contentDescription = "",
                modifier = Modifier.size(16.dp)
            )

            Text(
                text = text,
                modifier = Modifier.padding(8.dp),
                style = MaterialTheme.typography.hint
            )
        }
    }

    /**
     * When isDialogVisible is false nothing is composed, so no dialog window exists; dismissing by
     * back press or outside tap calls onClickDisagree.
     */
    @Composable
    fun TalkInfoDialogCompose(
        user: TalkUser,
        isDialogVisible: Boolean,
        onClickDisagree: () -> Unit,
    ) {
        if (isDialogVisible) {
            WiseWorldsTheme {
                Dialog(onDismissRequest = onClickDisagree) {
                    // Only seatLoginUrl is passed on, so the QR code and the copied link carry the
                    // same text.
                    TalkInfoQRDialog(user.seatLoginUrl)
                }
            }
        }
    }


    /**
     * QR card plus a Save button; the graphics layer is filled while drawing and read when Save is
     * tapped.
     */
    @Composable
    fun TalkInfoQRDialog(
        wtId: String
    ) {
        val coroutineScope = rememberCoroutineScope()                // 用于异步操作
        val graphicsLayer = rememberGraphicsLayer()                  // 图形层，用于捕获内容
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box(
                Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(13.dp))
                    .background(MaterialTheme.colorScheme.onSecondary),
                contentAlignment = Alignment.Center
            ){
                // Only this inner column is recorded: the title, the hint and the QR with its
                // logo. The rounded onSecondary background of the enclosing Box and the Save
                // button are not part of the saved image.
                Column(
                    modifier = Modifier
                        .drawWithContent {
                            // call record() to capture the content in the graphics layer
                            graphicsLayer.record {
                                // draw the contents of the composable into the graphics layer
                                this@drawWithContent.drawContent()
                            }
                            // draw the graphics layer on top of the original canvas
                            drawLayer(graphicsLayer)
                        },
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = "海豚飞语云信",
                        style = MaterialTheme.typography.contactsUserCardName.copy(
                            fontSize = 17.sp,
                            fontWeight = FontWeight.W600
                        ),
                        modifier = Modifier.padding(top = 48.dp)
                    )

                    Text(
                        text = "扫码后即可与我聊天",
                        style = MaterialTheme.typography.inputHint.copy(
                            fontSize = 17.sp
                        ),
                        modifier = Modifier.padding(top = 7.dp)
                    )

                    Spacer(Modifier.padding(bottom = 26.dp))
                    // 180 is passed as the size to QRCodeGenerator. wtId is the seatLoginUrl of
                    // the selected item.
                    QR(180, wtId)
                    Spacer(Modifier.padding(bottom = 59.dp))

                }

            }
            Column(
                modifier = Modifier.padding(top = 40.dp)
                    .height(82.dp)
                    .width(88.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(Color.Black.copy(alpha = 0.7f))
                    .debounceClickable {
                        // The coroutine runs in the composition's scope, so it is cancelled if the
                        // dialog leaves composition before the save finishes; toImageBitmap reads
                        // what the layer last recorded, which exists once the card has been drawn.
                        coroutineScope.launch {
                            val bitmap = graphicsLayer.toImageBitmap()

                            // 异步保存到系统相册
                            val imagePath = withContext(Dispatchers.IO) {
                                saveBitmapToGallery(
                                    bitmap.asAndroidBitmap(),
                                    this@TalkListActivity
                                )
                            }
                            // If saveBitmapToGallery throws, the exception ends the coroutine here
                            // and this toast is not shown.
                            Toaster.show("已经保存到：$imagePath")
                        }
                    },
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(R.drawable.account_save),
                    contentDescription = "")
                Text(
                    text = "保存",
                    style = MaterialTheme.typography.tertiary.copy(
                        fontSize = 14.sp
                    )
                )
            }
        }
    }


    /**
     * 将 Bitmap 保存为 JPEG 文件。
     */
    @Throws(FileNotFoundException::class)
    private fun saveBitmapToGallery(
        bitmap: Bitmap,
        context: Context
    ): String {
        // Names are unique per millisecond; two saves in the same millisecond get the same name,
        // and the second overwrites the first.
        val fileName = "saved_image_${System.currentTimeMillis()}.jpg"
        // The file goes straight into the shared public Pictures directory, not into app-private
        // storage.
        val directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        val imageFile = File(directory, fileName)
        // use closes the stream even if compress throws; quality 100 is the highest JPEG quality
        // setting.
        FileOutputStream(imageFile).use { fos ->
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
        }
        // 通知系统刷新图库
        val uri = Uri.fromFile(imageFile)
        // The ACTION_MEDIA_SCANNER_SCAN_FILE broadcast with the file URI asks the media scanner to
        // index the new file so gallery apps can list it.
        context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))
        // The absolute path is returned so the caller can show where the image was written.
        return imageFile.absolutePath
    }

    /**
     * Draws the QR code with a 30.dp logo tile over its centre; both sit in one centred Box, and
     * later children draw on top, so the logo covers the middle of the code.
     */
    @Composable
    fun QR(
        size: Int,
        info: String
    ) {
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(11.dp)),
            contentAlignment = Alignment.Center
        ) {
            // 二维码图片
            QRCodeGenerator(info, size = size)
            Box(
                modifier = Modifier
                    .size(30.dp)
                    .clip(RoundedCornerShape(2.5.dp))
                    .background(MaterialTheme.colorScheme.primary)
            ) {
                // 中间的 logo
                Image(
                    painter = painterResource(CommonR.drawable.common_ic_logo),
                    contentDescription = "",
                    contentScale = ContentScale.FillBounds,
                    modifier = Modifier.fillMaxSize()
                )
            }

        }
    }
}

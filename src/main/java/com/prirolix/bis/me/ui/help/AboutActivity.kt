/*
 * Shows an About screen in Compose with the app logo and name, rows for feedback, current version,
 * update check, user agreement and privacy policy, and an update dialog. The activity owns one
 * NotifyViewModel, hands it to the base class through getViewModel and calls loadConfig when
 * created. Content reads the view model's version, show flag, progress and loading values and
 * passes them down as plain parameters to ConfirmDialog, which wraps VersionContentCompose in a
 * Dialog. User actions flow back up as lambdas: closing calls hideVersionDialog, confirming calls
 * downLoadAndInstallApk with this activity, and the rows call feedback and update.
 */
package com.prirolix.bis.me.ui.help

import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.prirolix.bis.common.base.BaseComposeActivity
import com.prirolix.bis.common.ui.TextButton
import com.prirolix.bis.common.utils.ColorUtils
import com.prirolix.bis.me.R
import com.prirolix.bis.me.ui.setting.notify.NotifyViewModel
import com.prirolix.lib.base.extension.getVersionName
import com.prirolix.lib.base.ui.BaseViewModel
import com.prirolix.lib.base.ui.theme.WiseWorldsTheme
import com.prirolix.lib.base.ui.theme.lightBg
import com.prirolix.lib.base.ui.theme.primary
import com.prirolix.lib.base.ui.theme.primary1
import com.prirolix.lib.base.ui.theme.secondaryBg
import com.prirolix.lib.base.ui.theme.text8b

/**关于*/
class AboutActivity : BaseComposeActivity() {

    /**
     * The viewModels delegate creates the instance lazily on first access and scopes it to this
     * activity, so the same object survives configuration changes and is shared by getViewModel,
     * onCreate and the composables.
     */
    private val notifyViewModel by viewModels<NotifyViewModel>()
    /**
     * Returns the same NotifyViewModel instance so that BaseComposeActivity works with the object
     * this screen reads from.
     */
    override fun getViewModel(): BaseViewModel {
        return notifyViewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every onCreate, including after the activity is recreated, while the view model
        // instance itself is kept.
        notifyViewModel.loadConfig()
    }

    @Composable
    override fun getContainerColor() = MaterialTheme.colorScheme.lightBg

    @Composable
    override fun getTitleContainerColor() = MaterialTheme.colorScheme.lightBg

    @Composable
    override fun BoxScope.Content() {
        // The four values are read through .value during composition, and the dialog receives
        // those snapshots as plain arguments rather than the holders themselves.
        val version = notifyViewModel.version
        val showVersion = notifyViewModel.isShowVersion
        val progress = notifyViewModel.currentProgress
        val loading = notifyViewModel.isLoading
        Box(){
            // A null version or a null updateContent becomes an empty body text. The dialog title
            // is the fixed string "new version found". Cancel hides the dialog through the view
            // model, and confirm starts the download and install with this activity.
            ConfirmDialog(showVersion.value, "发现新版本", version.value?.updateContent ?: "", loading.value,progress.value,{
                notifyViewModel.hideVersionDialog()
            },{
                notifyViewModel.downLoadAndInstallApk(this@AboutActivity)
            })
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // weight with fill set to false caps this column at the remaining height without
                // stretching it to fill that height.
                Column(modifier = Modifier.padding(12.dp).weight(1f, false)) {
                    Item1()
                }
            }
        }

    }

    @Composable
    fun Item1() {
        Column{
            Column(
                modifier = Modifier.fillMaxSize(),
                horizontalAlignment = Alignment.CenterHorizontally

            ) {
                // This column takes all the height left after the unweighted footer text is
                // measured, so the footer sits at the bottom of the full-size column.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The 28dp bottom padding separates the logo block from the first row.
                    Box(
                        modifier = Modifier.padding(bottom = 28.dp)
                    ){
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .wrapContentHeight(),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Image(
                                painter = painterResource(id = R.drawable.logo),
                                contentDescription = "app icon",
                                modifier = Modifier
                                    .size(80.dp)
                            )
                            Spacer(modifier = Modifier.height(10.dp))
                            Text(
                                text = stringResource(id = com.prirolix.bis.common.R.string.app_name),
                                style = MaterialTheme.typography.primary1.copy(color = ColorUtils.primary, fontSize = 18.sp, fontWeight = FontWeight.W400)
                            )
                        }
                    }

                    Spacer(modifier = Modifier.height(5.dp))
                    // Labels are hard-coded Chinese strings. This row reads "complaints and
                    // suggestions" and forwards the tap to the view model's feedback.
                    com.prirolix.bis.common.ui.ItemGo(Modifier.fillMaxWidth(), "投诉与建议") {
                        notifyViewModel.feedback()
                    }
                    Spacer(modifier = Modifier.height(5.dp))
                    // Shows "current version" with the string returned by getVersionName for this
                    // activity.
                    com.prirolix.bis.common.ui.ItemText(Modifier.fillMaxWidth(), "当前版本号", getVersionName(this@AboutActivity)){

                    }
                    Spacer(modifier = Modifier.height(5.dp))
                    // The "check for updates" row calls update on the view model, and its trailing
                    // text is empty.
                    com.prirolix.bis.common.ui.ItemTextGo(Modifier.fillMaxWidth(), "检查更新", "") {
                        notifyViewModel.update()
                    }
                    Spacer(modifier = Modifier.height(5.dp))
                    com.prirolix.bis.common.ui.ItemTextGo(Modifier.fillMaxWidth(), "用户协议", "") {
                        AboutItem1UserAgreementAction()
                    }
                    Spacer(modifier = Modifier.height(5.dp))
                    com.prirolix.bis.common.ui.ItemTextGo(Modifier.fillMaxWidth(), "隐私政策", "") {
                        AboutItem1PrivacyAction()
                    }
                }
                // Fixed footer text that lies outside the weighted column, so it stays below the
                // rows at the bottom.
                Text(
                    text = "赣ICP备2025056143号-2A",
                    modifier = Modifier.padding(bottom = 43.dp),
                    style = MaterialTheme.typography.text8b.copy(fontSize = 12.sp)
                )
            }
        }


    }


    @Composable
    fun ConfirmDialog(
        isShow : Boolean,
        title: String,
        content: String,
        isLoading: Boolean,
        currentProgress :Float,
        cancel : ()->Unit,
        confirm: ()->Unit,
    ){
        // When isShow is false nothing is emitted and any open Dialog leaves composition. A back
        // press or an outside tap only invokes cancel, so the dialog closes only once that
        // callback makes isShow false.
        if (isShow){
            Dialog(
                onDismissRequest = { cancel.invoke() },
                properties = DialogProperties(
                    dismissOnBackPress = true,      //点击返回键是否关闭dialog
                    dismissOnClickOutside = true    //点击dialog外是否关闭dialog
                )
            ) {
                VersionContentCompose(title, content,isLoading,currentProgress,cancel, confirm)
            }
        }
    }

    @Composable
    private fun VersionContentCompose(
        title: String,
        content: String,
        isLoading: Boolean,
        currentProgress :Float,
        cancel : ()->Unit,
        confirm: () -> Unit) {
        // clip comes before background so the background is painted with the 9dp rounded corners.
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(9.dp))
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.secondaryBg),
        ){
            // Drawn first inside the Box, so it sits behind the Column. FillWidth scales the
            // header image to the full width while keeping its aspect ratio.
            Image(painter = painterResource(id = R.drawable.me_version_title),
                contentDescription= "",
                modifier = Modifier
                    .fillMaxWidth().align(Alignment.TopCenter),
                contentScale= ContentScale.FillWidth)
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ){
                Box(
                    modifier = Modifier
                        .padding(top = 12.dp)
                        .align(Alignment.CenterHorizontally)
                        .fillMaxWidth(),
                ){
                    // The close icon calls the same cancel callback as a dismiss request, so both
                    // paths behave the same.
                    Image(painter = painterResource(id = com.prirolix.lib.base.R.drawable.base_close),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(start = 16.dp)
                            .align(Alignment.CenterStart)
                            .clickable {
                                cancel.invoke()
                            }
                    )
                    Text(
                        text = title,
                        modifier = Modifier
                            .align(Alignment.Center)
                            .wrapContentWidth(),
                        style = MaterialTheme.typography.primary.copy(fontSize = 18.sp)
                    )
                }

                Text(
                    text = content,
                    modifier = Modifier.padding(start = 20.dp, top = 16.dp, end = 20.dp)
                )
                // The bar appears only while loading. It treats currentProgress as a fraction from
                // 0 to 1, so 0.4f fills 40% of the width. The lambda lets the bar read the latest
                // value each time it draws.
                if (isLoading){
                    LinearProgressIndicator(modifier = Modifier.fillMaxWidth(),
                    progress = {currentProgress})
                }
                // The "update now" button always calls confirm and is drawn whether or not a
                // download is in progress.
                TextButton(
                    "立即更新",
                    modifier = Modifier
                        .padding(start = 16.dp, top = 38.dp, end = 16.dp, bottom = 16.dp)
                        .fillMaxWidth(),
                    onClick = {
                        confirm.invoke()
                    })
            }
        }
    }

    
    /**
     * Preview renders only the dialog body inside the app theme, with a sample multi-line
     * changelog, loading turned on and no-op callbacks.
     */
    @Preview
    @Composable
    fun TestPrev() {
        WiseWorldsTheme {
            VersionContentCompose("发现新版本","""修复：
1、发送消息时间错误的bug。
2、接收消息时时间错误的问题。
3、添加好友不填写内容的错误。
4、新用户打开聊天记录时展示错误。
5、播放视频时比例展示问题。

新增：
1、语音通话。
2、AI 对话功能。
3、群聊添加表情动态功能。""",true,100f,{},{})
        }
    }
}

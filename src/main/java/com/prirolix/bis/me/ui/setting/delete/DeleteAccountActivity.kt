/*
 * Account deletion screen: a warning, the list of what is lost, the agreement text, then a
 * checkbox and a gradient button pinned at the bottom. The activity creates the view model, calls
 * startTime on it in onCreate, and then renders the button's label and enabled flag from the view
 * model's timeStr and enable. A tap on the button is debounced to one second and is forwarded to
 * confirmDelAccount only while the checkbox is ticked. Otherwise the tap shows a toast.
 */
package com.prirolix.bis.me.ui.setting.delete

import android.os.Bundle
import android.os.SystemClock
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.hjq.toast.Toaster
import com.prirolix.bis.common.base.BaseComposeActivity
import com.prirolix.bis.common.ui.GradientButton
import com.prirolix.bis.me.R
import com.prirolix.lib.base.ui.BaseViewModel
import com.prirolix.lib.base.ui.theme.WiseWorldsTheme
import com.prirolix.lib.base.ui.theme.hint
import com.prirolix.lib.base.ui.theme.lightBg
import com.prirolix.lib.base.ui.theme.primary

/**
 * Supplies the base activity with its container colour, top background image, title, content and
 * view model.
 */
class DeleteAccountActivity : BaseComposeActivity() {
    /**
     * viewModels() scopes the instance to this activity, so the same object is kept across
     * configuration changes.
     */
    private val viewmodel: DeleteAccountViewModel by viewModels()

    @Composable
    override fun getContainerColor(): Color {
        return MaterialTheme.colorScheme.lightBg
    }

    /**
     * Returns the same activity-scoped instance that the composables read, so the base class and
     * the screen share one view model.
     */
    override fun getViewModel(): BaseViewModel {
        return viewmodel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate on every creation, including recreation, while the kept view
        // model is reused.
        viewmodel.startTime()
    }

    @Composable
    override fun BoxScope.Content() {
        ContentPage()
    }

    /**
     * The upper column takes all leftover height via weight(1f), so the checkbox row and button
     * stay at the bottom however long the text is.
     */
    @Composable
    private fun ContentPage() {
        // The .value of these two holders is read during composition, so the button's label and
        // enabled state follow the view model.
        val enable = viewmodel.enable
        val timeStr = viewmodel.timeStr
        Column(modifier = Modifier.fillMaxSize() ) {
            Column(modifier = Modifier.weight(1f), horizontalAlignment = Alignment.CenterHorizontally) {
                Image(
                    painter = painterResource(id = R.drawable.me_warn),
                    contentDescription = "",
                    modifier = Modifier.padding(top = 14.dp).width(73.dp)
                        .aspectRatio(1.1230769f)
                )
                Text(
                    text = "注销账号将永久失效且不可恢复，并将放弃以下权益资产与服务",
                    modifier = Modifier.Companion.padding(top = 12.dp)
                        .padding(horizontal = 30.dp),
                    style = MaterialTheme.typography.primary.copy(
                        fontSize = 18.sp,
                        fontWeight = FontWeight.W500,
                    ),
                    textAlign = TextAlign.Center,
                )

                Box(modifier = Modifier.padding(top = 20.dp)
                    .padding(horizontal = 20.dp)
                    .fillMaxWidth()
                    .background(Color(0xFFF3F3F3), RoundedCornerShape(12.dp))
                    .padding(12.dp)) {
                    // Each newline starts a new paragraph, and restLine indents that paragraph's
                    // wrapped lines by 14sp. This lines them up after the "1. " style prefix.
                    Text(text = "1. 账号将无法再登录\n" +
                            "2. 账号下的等级及相关权益将失效\n" +
                            "3. 当前账号下的通讯录好友、群聊及聊天记录将全部删除\n" +
                            "4. 当前账号发布的朋友圈动态及相关信息将全部删除",
                        style = MaterialTheme.typography.primary.copy(
                            fontSize = 14.sp,
                            fontWeight = FontWeight.W500,
                            textIndent = TextIndent(firstLine = 0.sp, restLine = 14.sp),
                        ),
                        textAlign = TextAlign.Start
                    )
                }
                // verticalScroll lets this long text scroll inside the height left in the weighted
                // column instead of overflowing it.
                Text(text = "本协议适用于海豚飞语账号注销功能服务，其作为海豚飞语 《用户协议》的补充协议，" +
                            "是海豚飞语《用户协议》的不可分割的重要组成部分，具有同等的法律效力。若本协议与海豚飞语" +
                            "《用户协议》约定不一 致的，以本协议约定为准。本协议没明确规定的，" +
                            " 则仍以海豚飞语《用户协议》为准。\n" +
                            "［特别说明］亲爱的用户，在您正式开始下一步海豚飞语账号注销流程前，我们先为您做出如下特别说明：\n" +
                            "注销海豚飞语账号后，您将无法再以此账号登录和使用海豚飞语 APP，海豚飞语 也将同时终止在该账号下为您提供我们的高品质、多元化的产品与服务，这同时也不可避免地会给您的售后维权带来不便。且海豚飞语账号一旦注销完成，将无法恢复。请您在注销前慎重考虑！\n" +
                            "若您经过慎重考虑后仍执意决定注销海豚飞语账号的，请您务必先行仔细阅读和充分理解本《海豚飞语账号注销协议》在同意全部内容、且在账号符合全部注销条件后，按照我们的注销操作指引点击进行下一步操作，"  +
                            "您勾选本注销协议并点击下一步操作的，即视为您已经同意并签署和遵守本协议全部内容。"  +
                            "如您在注销后需要再次使用我们的服务的，"  +
                            "欢迎您使用其他手机号码或海豚飞语允许的其他方式重新注册。同时，我们也非常希望能够了解您使用我们的产品／服务体验，您可以通过客服方式反馈给我们，以便我们进一步改进和完善我们的产品和服务。",
                    style = MaterialTheme.typography.hint,
                    textAlign = TextAlign.Justify,
                    modifier = Modifier.padding(top = 16.dp)
                        .padding(horizontal = 20.dp)
                        .verticalScroll(rememberScrollState())
                )
            }

            Box(Modifier.fillMaxWidth()) {
                Column() {
                    // Held with remember, so it survives recomposition but starts unticked again
                    // when the activity is recreated.
                    var selected by remember { mutableStateOf(false) }
                    Row(modifier = Modifier.padding(top = 12.dp)
                        .padding(horizontal = 20.dp)
                        .fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically) {
                        Image(
                            painter = if(selected) painterResource(com.prirolix.bis.common.R.drawable.common_check) else painterResource(id = com.prirolix.bis.common.R.drawable.common_un_check),
                            contentDescription = "",
                            modifier = Modifier
                                .padding(end = 8.dp)
                                .size(20.dp)
                                .clip(CircleShape)
                                .clickable { selected = !selected }
                        )
                        Text(
                            text = "我确认已阅读并了解以上信息，且自愿放弃账号内全部数据、权益资产与服务",
                            style = MaterialTheme.typography.primary.copy(
                                fontSize = 14.sp,
                            )
                        )
                    }
                    // Timestamp of the last tap. Starting at 0 lets the first tap through, since
                    // uptime is normally well past one second.
                    val lastTime = remember { mutableLongStateOf(0L) }
                    GradientButton(
                        onClick = {
                            val now = SystemClock.uptimeMillis()
                            if(now - lastTime.longValue > 1000) {
                                // Deletion is requested only with the agreement ticked. Otherwise
                                // a toast asks the user to tick it and nothing else happens.
                                if(selected) {
                                    viewmodel.confirmDelAccount()
                                }else{
                                    Toaster.show("请勾选协议")
                                }
                            }
                            lastTime.longValue = now
                        },
                        text = timeStr.value,
                        enabled = enable.value,
                        modifier = Modifier
                            .padding(top = 10.dp, bottom = 20.dp)
                            .padding(horizontal = 20.dp)
                            .fillMaxWidth(),
                    )
                }
            }
        }
    }

    /**
     * Design-time preview that renders ContentPage inside the app theme and reads the same view
     * model state.
     */
    @Preview
    @Composable
    fun Test() {
        WiseWorldsTheme {
            ContentPage()
        }
    }

    @Composable
    override fun getTopBgImage(): Int {
        // Image resource the base activity draws behind the title area.
        return R.drawable.me_title_bg
    }

    override fun getTitleText(): String {
        // Title text the base activity shows for this screen.
        return "注销账号"
    }
}

/*
 * Shows a full-screen, dialog-style Compose screen that asks the user to open a membership, using
 * the "content" intent extra as the message or a built-in default text. onCreate sets the Compose
 * content and subscribes to the view model's destroy signal to close the activity. It also clears
 * the system bar colors and then sets showCanJumpVip, which Content passes to the dialog as its
 * visibility. Cancel closes the activity; confirm opens the VIP center and then closes. onDestroy
 * calls the view model's onExit before the base teardown.
 */
package com.prirolix.bis.common.base

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.tencent.qcloud.tuicore.util.TUIBuild
import com.prirolix.bis.common.R
import com.prirolix.bis.common.ui.ConfirmTitleVipDialog
import com.prirolix.lib.base.extension.router
import com.prirolix.lib.base.ui.theme.WiseWorldsTheme
import com.prirolix.lib.base.ui.theme.getInputHint
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map

class BaseDialogComposeActivity : BaseBisActivity() {
    val viewModel: BaseDialogViewModel by lazy { ViewModelProvider(this)[BaseDialogViewModel::class.java] }
    /**
     * Read once on first access; it is null when the extra is absent, and Content then uses its
     * default text.
     */
    val content: String? by lazy { intent.getStringExtra("content") }

    val titleText: String
        get() = ""
    /**
     * EmpView falls back to this resource when it is given no text.
     */
    val stringId: Int
        get() = R.string.common_emp_tips

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            Content()
        }
        // Every value the flow emits closes the activity, and launchIn ties the collection to
        // lifecycleScope so it stops with the activity.
        viewModel.isDestroyActivity().map {
            this.finish()
        }.launchIn(lifecycleScope)
        // From version 21 on, the system UI flags are cleared and both bars get color 0, which is
        // fully transparent, so the edge-to-edge content shows through.
        if (TUIBuild.getVersionInt() >= 21) {
            val decorView = window.decorView
            decorView.systemUiVisibility = 0
            window.statusBarColor = 0
            window.navigationBarColor = 0
        }
        actionBar?.hide()
        // This runs after setContent, so the dialog's visibility comes from this flag rather than
        // from the view model's initial value.
        viewModel.showCanJumpVip.value = true
    }

    /**
     * Goes through the back dispatcher, so registered back callbacks run the same as on a system
     * back press.
     */
    fun action() {
       onBackPressedDispatcher.onBackPressed()
    }

    @Composable
    fun Content() {
        WiseWorldsTheme {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.TopStart
            ) {
                val showTip = viewModel.showCanJumpVip.value
                val content = content ?: "今日通话时长已达上限,请开通会员解锁."
                ConfirmTitleVipDialog(
                    showTip,
                    "开通会员提示",
                    content,
                    { finish() },
                    {
                        // The activity closes right after navigating, so the prompt does not stay
                        // under the VIP center.
                        router().build("/vip/vipCenter").navigation()
                        finish()
                    },
                    "取消",
                    "开通"
                )
            }
        }
    }

    @Composable
    fun TitleRightAction() {
    }

    @Composable
    fun EmpView(
        icon: Int = R.drawable.common_empty_view,
        topPadding: Dp = 20.dp,
        text: String? = null,
        modifier: Modifier = Modifier
    ) {
        Box(
            modifier = modifier.then(Modifier.padding(top = topPadding).fillMaxWidth()),
            contentAlignment = Alignment.TopCenter
        ) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Image(painter = painterResource(icon), contentDescription = "")
                // Falls back to the default empty tip when no text is given
                Text(
                    text = text ?: stringResource(stringId),
                    style = MaterialTheme.typography.getInputHint()
                )
            }
        }
    }

    @Composable
    fun EmpViewTest() {
        EmpView()
    }

    /**
     * Returns null, so no title container color is given.
     */
    @Composable
    fun getTitleContainerColor(): Color? {
        return null
    }

    @Composable
    fun isCustomTopBar(): Boolean {
        // Always true, so a custom top bar is reported.
        return true
    }

    @Composable
    fun CustomTopBarCompose() {
    }

    @Composable
    open fun getContainerColor(): Color? {
        return null
    }

    override fun onDestroy() {
        viewModel.onExit()
        super.onDestroy()
    }
}

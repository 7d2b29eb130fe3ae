/*
 * Base activity that turns a subclass's view model and Compose content into a full screen.
 * onCreate gets the view model, enables edge-to-edge drawing, passes the launch intent to
 * onInitData, sets a default back icon, then sets content that collects the loading and empty-view
 * state. TemplateContent stacks an optional top background image, a Scaffold built by ContentView,
 * and a loading overlay on top. Subclasses must supply getViewModel and Content and can override
 * hooks for title, colors, paddings and actions. The activity finishes whenever the view model's
 * isDestroyActivity flow emits, and onExit runs before super.onDestroy.
 */
package com.prirolix.bis.common.base

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import com.prirolix.bis.common.ui.Loading
import com.prirolix.bis.common.ui.UICommonTitleBar
import com.prirolix.lib.base.ui.BaseViewModel
import com.prirolix.lib.base.ui.theme.WiseWorldsTheme
import com.prirolix.lib.base.ui.theme.getInputHint
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map

abstract class BaseComposeActivity : BaseBisActivity() {

    /**
     * Assigned at the start of onCreate; ContentView and onDestroy read this field, so both depend
     * on onCreate having run.
     */
    private lateinit var viewModel: BaseViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be assigned before setBackIcon and before setContent, because both use this field.
        viewModel = getViewModel()
        enableEdgeToEdge()
        // Runs before setContent, so values read from the intent are ready before the first
        // composition.
        onInitData(intent)
        viewModel.setBackIcon(com.prirolix.bis.common.R.drawable.common_title_back)
        setContent {
            // Collected as Compose state, so each change to the loading flow recomposes and shows
            // or hides the Loading overlay.
            val isLoading by getViewModel().loading.collectAsState()
            val isShowEmp by getViewModel().showEmptyView
            TemplateContent(content = {
                Content()
            }, isLoading, isShowEmp)
        }
        // The emitted value is ignored; each emission calls finish(). The collection is bound to
        // lifecycleScope, so it stops when the activity's lifecycle ends.
        getViewModel().isDestroyActivity
            .map { finish() }
            .launchIn(lifecycleScope)
    }

    @Composable
    fun TemplateContent(content: @Composable BoxScope.() -> Unit, isLoading: Boolean, isShowEmp: Boolean) {
        WiseWorldsTheme {
            Box(Modifier, contentAlignment = Alignment.TopStart) {
                // A positive resource id selects the image layout; the default of -1 selects the
                // plain layout.
                if(getTopBgImage() > 0){
                    // Fills the whole screen behind the image; a null hook result falls back to
                    // the theme surface color.
                    val containerColor = getContainerColor() ?: MaterialTheme.colorScheme.surface
                    Box(modifier = Modifier.fillMaxSize().background(containerColor), contentAlignment = Alignment.TopStart) {
                        Image(
                            painterResource(id = getTopBgImage()),
                            contentDescription = "",
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(getTopBgImageHeight()),
                            contentScale = ContentScale.FillBounds
                        )
                    }
                    // Drawn after the image in the same Box, so it sits on top of it; transparent
                    // title bar and container let the image show through.
                    ContentView(
                        scope = this,
                        isShowEmp = isShowEmp,
                        content = content,
                        titleBarColor = Color.Transparent,
                        containerColor = Color.Transparent
                    )
                }else{
                    // Without an image the colors come from the hooks, and null lets ContentView
                    // use its theme defaults.
                    ContentView(
                        scope = this,
                        isShowEmp = isShowEmp,
                        content = content,
                        titleBarColor = getTitleContainerColor(),
                        containerColor = getContainerColor()
                    )
                }
                // Placed last in the Box so the loading overlay draws above the title bar and
                // content.
                Loading(isLoading)
            }
        }
    }

    @Composable
    private fun ContentView(
        scope: BoxScope,
        isShowEmp: Boolean,
        content: @Composable BoxScope.() -> Unit,
        titleBarColor: Color?,
        containerColor: Color?
    ) {
        // Needed to resolve start and end padding correctly in right-to-left layouts.
        val targetDirection = LocalLayoutDirection.current
        val titleBean by viewModel.title
        val numberBean by viewModel.number
        val backIconIdBean by viewModel.backIcon
        val backIconTintColorBean by viewModel.backIconTint
        // A non-empty getTitleText wins over the view model title; with the default "" the title
        // comes from titleBean.
        val titleText = getTitleText().takeIf { it.isNotEmpty() } ?: titleBean
        Scaffold(
            topBar = {
                if(isCustomTopBar()){
                    // When isCustomTopBar returns true, the common title bar and its back icon,
                    // number and right action are not drawn.
                    CustomTopBarCompose()
                }else{
                    UICommonTitleBar(
                        title = titleText,
                        containerColor = titleBarColor,
                        tint = backIconTintColorBean,
                        icon = painterResource(id = backIconIdBean),
                        number = numberBean,
                        onClick = {
                            action()
                        },
                        action = {
                            TitleRightAction()
                        }
                    )
                }

            },
            containerColor = containerColor ?: MaterialTheme.colorScheme.background
        ) {
            // Start and end padding always follow the Scaffold insets, while top and bottom can be
            // replaced by the hooks; for example getTopPadding returning 0.dp lets content begin
            // under the title bar.
            Surface(
                modifier = Modifier
                    .padding(
                        start = it.calculateStartPadding(targetDirection),
                        top = getTopPadding() ?: it.calculateTopPadding(),
                        end = it.calculateEndPadding(targetDirection),
                        bottom = getBottomPadding() ?: it.calculateBottomPadding()
                    )
                    .fillMaxSize(),
                color = containerColor ?: MaterialTheme.colorScheme.surface
            ) {
                // The empty view replaces the subclass content entirely rather than overlaying it.
                if (isShowEmp) {
                    EmpView()
                } else {
                    // Content receives the outer Box scope from TemplateContent, so its align
                    // modifiers refer to that Box, not to this Surface.
                    content(scope)
                }
            }
        }
    }


    /**
     * Default title bar click; going through the dispatcher lets registered back callbacks handle
     * it.
     */
    open fun action() {
        onBackPressedDispatcher.onBackPressed()
    }

    open fun getTitleText() = ""


    /**
     * 右侧按钮的交互事件
     */
    @Composable
    open fun TitleRightAction() {
        //右侧按钮的交互事件
    }

    abstract fun getViewModel(): BaseViewModel

    open fun getBackId() = -1

    @Composable
    abstract fun BoxScope.Content()

    /**
     * 用于获取Intent传过来的值
     */
    open fun onInitData(intent: Intent) {

    }

    /**
     * 空数据展示页
     */
    @Composable
    fun EmpView(
        @DrawableRes icon: Int = com.prirolix.bis.common.R.drawable.common_empty_view,
        topPadding: Dp = 20.dp,
        text: String? = null,
        modifier: Modifier = Modifier
    ) {
        // The caller's modifier comes first, with the top padding and full width appended after
        // it.
        Box(modifier = modifier.then(Modifier
            .padding(top = topPadding)
            .fillMaxWidth()), contentAlignment = Alignment.TopCenter) {
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                Image(painter = painterResource(id = icon), contentDescription = "")
                Spacer(Modifier.height(16.dp))
                // A null text falls back to the string from getStringId.
                Text(
                    text = text ?: stringResource(id = getStringId()),
                    style = getInputHint(MaterialTheme.typography)
                )
            }
        }
    }

    @StringRes
    fun getStringId(): Int {
        return com.prirolix.bis.common.R.string.common_emp_tips
    }

    @Preview
    @Composable
    fun EmpViewTest() {
        EmpView()
    }


    /**
     * 设置顶部标题栏背景
     */
    @Composable
    open fun getTitleContainerColor():Color? {
        return null
    }

    @Composable
    open fun isCustomTopBar():Boolean{
          return false
    }

    @Composable
    open fun CustomTopBarCompose(){

    }
    /**
     * 设置整个页面背景
     */
    @Composable
    open fun getContainerColor():Color? {
        return null
    }

    /**
     * 顶部有背景图
     */
    @DrawableRes
    @Composable
    open fun getTopBgImage(): Int {
        return -1
    }
    /**
     * 有背景图时的高度
     */
    open fun getTopBgImageHeight(): Dp {
        // The image is stretched with FillBounds to full width and this height, 176.dp by default.
        return 176.dp
    }

    open fun getTopPadding(): Dp? {
        return null
    }

    open fun getBottomPadding(): Dp? {
        return null
    }

    /**
     * onExit runs before super.onDestroy and needs viewModel to have been assigned in onCreate.
     */
    override fun onDestroy() {
        // 在应用退出的时候需要处理的逻辑
        viewModel.onExit()
        super.onDestroy()
    }

}

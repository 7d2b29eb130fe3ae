/*
 * Shows a Compose screen as a bottom sheet inside a dimmed, transparent activity window that
 * slides up when it opens and down when it finishes. Subclasses supply the view model and the
 * sheet body. onCreate takes the view model before setContent, because the composables read its
 * title and back icon state. Taps outside the sheet go to action(), while the sheet itself
 * swallows its own taps. The activity also finishes whenever the view model's isDestroyActivity
 * flow emits.
 */
package com.prirolix.bis.common.base

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import com.prirolix.bis.common.R
import com.prirolix.bis.common.ui.UICommonTitleBar
import com.prirolix.bis.common.utils.debounceClickable
import com.prirolix.lib.base.ui.BaseViewModel
import com.prirolix.lib.base.ui.theme.WiseWorldsTheme
import com.prirolix.lib.base.ui.theme.inputHint
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map

abstract class BaseBottomComposeActivity : BaseBisActivity() {

    /**
     * Assigned in onCreate from getViewModel(). Any composable that reads it before that point
     * would throw, because it is lateinit.
     */
    private lateinit var viewModel: BaseViewModel

    @Composable
    abstract fun BoxScope.Content()

    //加载dialog vm
    abstract fun getViewModel(): BaseViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        // A window feature must be requested before any content is added to the window, so this
        // call runs ahead of setContent.
        window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS)
        super.onCreate(savedInstanceState)
        // Must be assigned before setContent, because TempLateView reads title and backIcon from
        // it during composition.
        viewModel = getViewModel()
        // A transparent background with a 0.5 dim amount leaves the previous screen visible behind
        // a half-dark shade.
        window.setBackgroundDrawableResource(android.R.color.transparent)
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        window.setDimAmount(0.5f)
        enableEdgeToEdge()
        setContent {
            WiseWorldsTheme {
                Screen()
            }
        }
        // The check is strictly greater than UPSIDE_DOWN_CAKE, so only API 35 and up use
        // overrideActivityTransition. The enter animation slides in from the bottom, and 0 means
        // no animation for the other side.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            overrideActivityTransition(
                Activity.OVERRIDE_TRANSITION_OPEN,
                R.anim.common_slide_in_bottom,
                0
            )
        } else {
            overridePendingTransition(R.anim.common_slide_in_bottom, 0)
        }
        // Every emission calls finish(), whatever its value. map is only used for this side
        // effect, and launchIn keeps collecting for the life of lifecycleScope.
        viewModel.isDestroyActivity.map {
            finish()
        }.launchIn(lifecycleScope)
    }

    @Composable
    fun Screen() {
        // This Box fills the screen, and contentAlignment BottomCenter pins the sheet to the
        // bottom. A tap on the dimmed area outside the sheet reaches this Box and calls action().
        Box(
            modifier = Modifier
                .fillMaxSize()
                .debounceClickable {
                    action()
                },
            contentAlignment = Alignment.BottomCenter
        ) {
            TempLateView()
        }
    }

    @Composable
    private fun TempLateView() {
        val title by viewModel.title
        val backIcon by viewModel.backIcon

        // The Scaffold is capped at 90% height, so the top tenth stays a tappable dim area. Its
        // transparent container means only the inner Box paints the sheet colour. The default
        // title bar gets rounded top corners, and its back icon also calls action().
        Scaffold(
            topBar = {
                if (isCustomTopBar())
                    CustomTopBarCompose()
                else
                    UICommonTitleBar(
                        title,
                        getContainerColor(),
                        RoundedCornerShape(
                            topStart = 16.dp,
                            topEnd = 16.dp,
                            bottomStart = 0.dp,
                            bottomEnd = 0.dp
                        ),
                        {
                            TitleRightAction()
                        },
                        icon = painterResource(backIcon),
                        modifier = Modifier.padding(top = 8.dp),
                        onClick = {
                            action()
                        },
                    )
            },
            modifier = Modifier
                .fillMaxHeight(0.9f),
            containerColor = Color.Transparent,
        ) {
            // Top padding is applied before the background, but bottom padding after it. This way
            // the sheet colour (white when getContainerColor() returns null) extends under the
            // bottom inset while the content stays above it.
            Box(
                modifier = Modifier
                    .padding(
                        PaddingValues(
                            top = it.calculateTopPadding()
                        )
                    )
                    .fillMaxSize()
                    .background(getContainerColor() ?: Color.White)
                    .padding(bottom = it.calculateBottomPadding())
                    .clickable {
                        // Consume clicks so they don't reach the outer dismiss area
                    },
                contentAlignment = Alignment.TopStart
            ) {
                Content()
            }
        }
    }

    /**
     * Goes through the back dispatcher, so any registered back callbacks run before the default
     * back handling closes the activity.
     */
    open fun action() {
        onBackPressedDispatcher.onBackPressed()
    }

    @Composable
    open fun TitleRightAction() {

    }

    /**
     * 空视图
     */
    @Composable
    fun EmpView(
        @DrawableRes icon: Int = R.drawable.common_empty_view,
        topPadding: Dp = 0.dp,
        text: String = stringResource(getStringId())
    ) {
        // When text is not passed, it is resolved from getStringId() at composition time. The
        // image has an empty content description.
        Box(
            modifier = Modifier
                .padding(top = topPadding)
                .fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(icon), contentDescription = ""
                )
                Text(
                    text = text,
                    style = MaterialTheme.typography.inputHint
                )
            }
        }
    }

    fun getStringId() = R.string.common_emp_tips

    @Composable
    @Preview(name = "空视图")
    fun EmpViewTest() {
        EmpView()
    }

    @Composable
    open fun isCustomTopBar(): Boolean {
        return false
    }

    @Composable
    open fun CustomTopBarCompose() {

    }

    @Composable
    open fun getContainerColor(): Color? {
        return null
    }

    /**
     * Called both by a dismiss and by the isDestroyActivity flow. The close override comes right
     * after super.finish() and sets the exit to slide out toward the bottom, using the same API 35
     * split as onCreate.
     */
    override fun finish() {
        super.finish()
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            overrideActivityTransition(
                Activity.OVERRIDE_TRANSITION_CLOSE, 0,
                R.anim.common_slide_out_bottom
            )
        } else {
            overridePendingTransition(
                0,
                R.anim.common_slide_out_bottom
            )
        }
    }
}

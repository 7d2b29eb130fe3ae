/*
 * Lets the user pick a text size on a stepped slider, previews it on three sample text views, and
 * passes the chosen scale to the view model, which saves it when the title-bar button is pressed.
 * The Compose content embeds an inflated view-binding layout. Its update block wires the slider
 * callback and restores the stored scale as the starting position. Each slider change computes a
 * scale, resizes the previews, and records in the view model the scale and whether it differs from
 * the starting position. Resources are forced to a font scale of 1, so the system font setting
 * does not change the previews.
 */
package com.prirolix.bis.me.ui.setting.font

import android.content.res.Configuration
import android.content.res.Resources
import android.os.SystemClock
import android.view.LayoutInflater
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.prirolix.bis.common.base.BaseComposeActivity
import com.prirolix.bis.common.store.StoreManager
import com.prirolix.bis.common.ui.TextButton
import com.prirolix.bis.me.R
import com.prirolix.bis.me.compose.FontSizeView
import com.prirolix.bis.me.databinding.ActivitySettingTextSizeBinding
import com.prirolix.lib.base.extension.getPx2sp
import com.prirolix.lib.base.ui.BaseViewModel

class FontSizeActivity : BaseComposeActivity() {

    private val fontSizeViewModel: FontSizeViewModel by viewModels()

    var bindView: ActivitySettingTextSizeBinding? = null

    /**
     * Slider position derived from the stored scale; each new position is compared with it to
     * decide whether saving is needed.
     */
    internal var defaultPos = 0

    /**
     * Last scale picked on the slider; the update block's local of the same name holds the stored
     * value and leaves this field untouched.
     */
    internal var fontSizeScale = 0f

    @Composable
    override fun getTitleContainerColor(): Color {
        return MaterialTheme.colorScheme.primaryContainer
    }

    @Composable
    override fun getContainerColor(): Color {
        return MaterialTheme.colorScheme.primaryContainer
    }

    override fun getTitleText(): String {
        return "字体大小"
    }

    override fun getBackId(): Int {
        return com.prirolix.lib.base.R.drawable.base_close
    }

    @Composable
    override fun BoxScope.Content() {
        Column(
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 0.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The factory inflates once and keeps the binding. Update may run again on
            // recomposition, each time replacing the listener and resetting the slider to the
            // stored position: a stored 1.125 gives (1.125 - 0.875) / 0.125 = 2, while a stored
            // value of 0.5 or less, such as 0, falls back to position 1.
            AndroidView(
                factory = { context ->
                    val inflate = ActivitySettingTextSizeBinding.inflate(LayoutInflater.from(context), null, false)
                    bindView = inflate
                    inflate.root
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(1f),
                update = {
                    bindView?.fsvFontSize?.setChangeCallbackListener(object : FontSizeView.OnChangeCallbackListener {
                        override fun onChangeListener(position: Int) {
                            val size = resources.getDimensionPixelSize(R.dimen.sp_stander)
                            // Position 0 is 0.875x, each further step adds 0.125x
                            fontSizeScale = (position * 0.125 + 0.875).toFloat()
                            // Example: position 2 gives scale 1.125, so if getPx2sp turns
                            // sp_stander into 16 the previews get 18.
                            val fontSize= fontSizeScale * getPx2sp(size)
                            changeTextSize(fontSize.toInt())
                            fontSizeViewModel.fontSizeScale = fontSizeScale
                            // Moving back to the starting position clears the flag, so saving then
                            // only closes the screen.
                            fontSizeViewModel.isChange = position != defaultPos
                        }

                    })
                    val fontSizeScale = StoreManager.getFontSizeScale()
                    defaultPos = if (fontSizeScale > 0.5) ((fontSizeScale.toDouble() - 0.875)/ 0.125).toInt() else 1
                    bindView?.fsvFontSize?.setDefaultPosition(defaultPos)
                }
            )
        }
    }

    @Composable
    override fun TitleRightAction() {
        Box(modifier = Modifier.padding(start = 0.dp, top = 0.dp, end = 12.dp, bottom = 0.dp), contentAlignment = Alignment.Center) {
            // Remembered across recompositions and updated on every click, even ignored ones, so
            // steady rapid tapping stays ignored until a pause longer than one second.
            val lastTimeClicked = remember { mutableLongStateOf(0L) }
            TextButton(
                text = stringResource(id = com.prirolix.bis.common.R.string.common_save),
                modifier = Modifier.size(52.dp, 30.dp),
                contentPadding = PaddingValues(0.dp),
                onClick = {
                    // Ignore clicks within 1000 ms of the previous one
                    val now = SystemClock.uptimeMillis()
                    if (now - lastTimeClicked.longValue > 1000L) {
                        fontSizeViewModel.saveFontSize()
                    }
                    lastTimeClicked.longValue = now
                }
            )
        }
    }

    /**
     * The textSize setter takes sp units; nothing happens before the binding exists.
     */
    internal fun changeTextSize(size: Int) {
        bindView?.run {
            tvFontSize1.textSize = size.toFloat()
            tvFontSize2.textSize = size.toFloat()
            tvFontSize3.textSize = size.toFloat()
        }
    }

    override fun getViewModel(): BaseViewModel {
        return fontSizeViewModel
    }

    // Keeps the system font scale from affecting this screen
    override fun getResources(): Resources {
        // Changes the returned configuration and applies it back, so later lookups such as
        // sp_stander resolve at scale 1.
        val resources = super.getResources()
        val configuration = resources.configuration
        configuration.fontScale = 1f
        resources.updateConfiguration(configuration, resources.displayMetrics)
        return resources
    }

}

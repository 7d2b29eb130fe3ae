/*
 * Base activity that loads a stored font scale in onCreate and applies it on each call to
 * getResources. It also offers helpers for edge-to-edge layout and for hiding the navigation bar
 * until the user swipes.
 */
package com.prirolix.bis.common.base

import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.activity.SystemBarStyle
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.prirolix.bis.common.store.StoreManager
import com.prirolix.lib.base.ui.BaseActivity

open class BaseBisActivity : BaseActivity() {
    /**
     * Stays 0 until onCreate loads it, so getResources calls made before then keep the system font
     * scale.
     */
    private var fontSizeScale = 0f
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fontSizeScale = StoreManager.getFontSizeScale()
    }

    @Suppress("DEPRECATION")

    fun setFillScreen() {
        enableEdgeToEdge(navigationBarStyle = SystemBarStyle.light(Color.TRANSPARENT, Color.TRANSPARENT))

        val controller = WindowCompat.getInsetsController(window, window.decorView)
        controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE

    }

    /** 隐藏底部导航栏，滑动时临时显示 */
    fun hideNavigationBar() {
        val controller = WindowCompat.getInsetsController(window, window.decorView)
        controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        controller.hide(WindowInsetsCompat.Type.navigationBars())
    }

    override fun getResources(): Resources {
        val resources = super.getResources()
        val configuration = resources.configuration
        // Values of 0.5 or below are ignored: a stored 1.2 sets fontScale to 1.2, while 0 keeps
        // the system value.
        if (fontSizeScale > 0.5) {
            configuration.fontScale = fontSizeScale.toFloat()
        }
        // Writes the possibly changed configuration back so text is measured with the new scale.
        resources.updateConfiguration(configuration, resources.displayMetrics)
        return resources
    }
}

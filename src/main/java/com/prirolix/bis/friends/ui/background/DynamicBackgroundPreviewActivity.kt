/*
 * Shows one background image full screen. The generated injector fills the `background` string
 * from the launch intent, and Content passes it through AppConfig.getUserAvatar and loads the
 * result with Coil, cropped to fill the whole area. The other overrides supply an empty ViewModel,
 * a close icon for back, a transparent title color, the theme's secondary background color and
 * zero top padding.
 */
package com.prirolix.bis.friends.ui.background

import androidx.activity.viewModels
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.prirolix.api.config.AppConfig
import com.prirolix.bis.common.R
import com.prirolix.bis.common.base.BaseComposeActivity
import com.prirolix.bis.common.base.BaseEmptyViewModel
import com.prirolix.lib.base.ui.BaseViewModel
import com.prirolix.lib.base.ui.theme.getSecondaryBg

class DynamicBackgroundPreviewActivity : BaseComposeActivity() {

  /**
   * Defaults to empty, so the screen draws no image instead of failing when no value was passed
   * in.
   */
  @Autowired
  @JvmField
  var background: String = ""

  private val emptyViewModel: BaseEmptyViewModel by viewModels()

  override fun getViewModel(): BaseViewModel = emptyViewModel

  override fun getBackId(): Int = R.drawable.common_close

  override fun initData() {}

  @Composable
  override fun getTitleContainerColor(): Color {
    return Color.Transparent
  }

  @Composable
  override fun getContainerColor(): Color {
    return MaterialTheme.colorScheme.getSecondaryBg()
  }

  override fun getTopPadding(): Dp {
    return 0.dp
  }

  @Composable
  override fun BoxScope.Content() {
    // Blank values, including the empty default, skip the image entirely.
    if (background.isNotBlank()) {
      AsyncImage(
        model = AppConfig.getUserAvatar(background),
        contentDescription = "background",
        contentScale = ContentScale.Crop,
        modifier = Modifier.fillMaxSize()
      )
    }
  }
}

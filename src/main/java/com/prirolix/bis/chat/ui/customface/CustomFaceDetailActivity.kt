/*
 * Shows one custom face image, cropped to 126 dp and centered in a full-screen box. The face value
 * arrives by ARouter injection into customFace before the content is drawn. The activity hands its
 * CustomFaceViewModel to the base activity through getViewModel. Both the content and title
 * containers use the secondary background color.
 */
package com.prirolix.bis.chat.ui.customface

import androidx.activity.viewModels
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.prirolix.api.config.AppConfig
import com.prirolix.bis.common.base.BaseComposeActivity
import com.prirolix.lib.base.ui.BaseViewModel
import com.prirolix.lib.base.ui.theme.getSecondaryBg

class CustomFaceDetailActivity : BaseComposeActivity() {
    /**
     * Filled from the "customFace" intent extra by the generated injector, and stays empty when
     * that extra is absent.
     */
    @JvmField
    @Autowired(name = "customFace")
    var customFace = ""

    private val customFaceViewModel by viewModels<CustomFaceViewModel>()
    override fun getViewModel(): BaseViewModel {
        return customFaceViewModel
    }

    @Composable
    override fun BoxScope.Content() {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center){
            // AppConfig.getUserAvatar turns the raw value into an image address for Coil, and Crop
            // fills the 126 dp square without distorting the image.
            AsyncImage(model = AppConfig.getUserAvatar(customFace), contentDescription = "customFace", modifier = Modifier
                .size(126.dp), contentScale = ContentScale.Crop)
        }
    }

    @Composable
    override fun getContainerColor(): Color {
        return MaterialTheme.colorScheme.getSecondaryBg()
    }

    @Composable
    override fun getTitleContainerColor(): Color {
        // This matches getContainerColor, so the title bar and the body read as one surface.
        return MaterialTheme.colorScheme.getSecondaryBg()
    }
}

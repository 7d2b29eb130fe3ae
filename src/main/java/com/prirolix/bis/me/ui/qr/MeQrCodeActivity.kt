/*
 * Shows a full-screen background image with the user's QR card and a save button below it. The
 * card is built from the four string fields, which start empty and are filled from the launching
 * intent's extras by the companion injector; they are plain properties, not Compose state, so
 * later changes do not redraw the card. Each time the card draws, its drawing is recorded into a
 * shared graphics layer. Tapping save turns that layer into a bitmap in a coroutine and hands it
 * to saveQrcode.
 */
package com.prirolix.bis.me.ui.qr

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.layer.drawLayer
import androidx.compose.ui.graphics.rememberGraphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.launch
import com.prirolix.bis.me.R
import com.prirolix.bis.common.base.BaseComposeActivity
import com.prirolix.bis.common.base.BaseEmptyViewModel
import com.prirolix.bis.common.ui.UserQRDialog
import com.prirolix.bis.common.utils.ColorUtils
import com.prirolix.bis.common.utils.debounceClickable
import com.prirolix.lib.base.ui.BaseViewModel
import com.prirolix.lib.base.ui.theme.secondaryBg
import com.prirolix.lib.base.ui.theme.tertiary
import com.prirolix.lib.base.utils.ImageUtil

class MeQrCodeActivity : BaseComposeActivity() {

    /**
     * Stays empty unless the intent carries a "wtId" extra; passed to the card as its last
     * positional argument.
     */
    @JvmField
    var wtId: String = ""

    @JvmField
    var name: String = ""

    @JvmField
    var qrCode: String = ""

    @JvmField
    var avatar: String = ""

    /**
     * Created on first access and scoped to this activity; getViewModel returns this same
     * instance, and saveQrcode uses it for the loading state.
     */
    private val viewModel: BaseEmptyViewModel by lazy {
        ViewModelProvider(this)[BaseEmptyViewModel::class.java]
    }

    /**
     * Together with the transparent title colour and zero top padding, this lets the me_qr_bg
     * image reach the top of the screen.
     */
    @Composable
    override fun getContainerColor(): Color {
        return Color.Transparent
    }

    @Composable
    override fun getTitleContainerColor(): Color {
        return Color.Transparent
    }

    override fun getTopPadding(): Dp = 0.dp

    @Composable
    override fun BoxScope.Content() {
        // Needed because toImageBitmap suspends; coroutines launched here are cancelled when
        // Content leaves composition.
        val coroutineScope = rememberCoroutineScope()
        // Remembered so recording and export share one layer across recompositions.
        val graphicsLayer = rememberGraphicsLayer()

        Box(modifier = Modifier.fillMaxSize()) {
            // FillBounds stretches the image to the screen and ignores its aspect ratio.
            Image(
                painterResource(R.drawable.me_qr_bg), "", modifier = Modifier.fillMaxSize(), contentScale = ContentScale.FillBounds
            )

            Column(
                modifier = Modifier.fillMaxWidth()
            ) {
                // drawWithContent sits before background in the chain, so the recorded content
                // includes the rounded secondaryBg fill but not the outer padding. The exported
                // bitmap is therefore the card with its rounded background.
                UserQRDialog(avatar, qrCode, name, wtId, modifier = Modifier
                    .padding(top = 126.dp)
                    .fillMaxWidth()
                    .padding(start = 40.dp, end = 40.dp)
                    .drawWithContent {
                        // Record the card into the layer so it can be exported as a bitmap
                        graphicsLayer.record() {
                            this@drawWithContent.drawContent()
                        }
                        // Recording only captures the drawing; this call puts it on screen, so
                        // without it the card would be invisible.
                        drawLayer(graphicsLayer)
                    }
                    .background(MaterialTheme.colorScheme.secondaryBg, RoundedCornerShape(12.dp))
                )

                // 保存二维码
                Row(
                    modifier = Modifier
                        .padding(horizontal = 40.dp)
                        .padding(top = 20.dp)
                        .height(48.dp)
                        .fillMaxWidth()
                        .background(ColorUtils.commonBtnBg, CircleShape)
                        .debounceClickable {
                            coroutineScope.launch {
                                val bitmap = graphicsLayer.toImageBitmap()
                                // The bitmap holds the most recently recorded frame of the card.
                                saveQrcode(bitmap)
                            }
                        },
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Unspecified keeps the drawable's own colours.
                    Icon(painterResource(com.prirolix.bis.common.R.drawable.common_ic_download), "", tint = Color.Unspecified)

                    Text(
                        stringResource(com.prirolix.bis.common.R.string.common_save), Modifier.padding(start = 8.dp),
                        color = Color.White,
                        style = MaterialTheme.typography.tertiary
                    )
                }
            }
        }
    }

    /**
     * Loading is shown before saveImage and dismissed as soon as it returns; the activity is
     * passed as the context.
     */
    private fun saveQrcode(bitmap: ImageBitmap) {
        viewModel.showLoading()
        ImageUtil.saveImage(this, bitmap.asAndroidBitmap())
        viewModel.dismissLoading()
    }

    override fun getViewModel(): BaseViewModel = viewModel
}

/*
 * Shows a full-screen horizontal pager of the images and videos passed in the launching Intent,
 * opening at the requested index. Image pages can zoom up to 4x, and tapping an image closes the
 * screen. Video pages stream from a network URL with the subtitle and track buttons hidden. Image
 * pages and the pager share the userScrollEnabled state: each image page writes it from its zoom
 * level and the pager reads it, so swiping stops while an image is zoomed in.
 */
package com.prirolix.bis.common.ui.media

import android.content.Intent
import android.os.Build
import androidx.activity.viewModels
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.core.view.WindowInsetsControllerCompat
import com.prirolix.api.common.MediaInfo
import com.prirolix.bis.common.base.BaseComposeActivity
import com.prirolix.bis.common.base.BaseEmptyViewModel
import com.prirolix.lib.base.ui.BaseViewModel
import com.prirolix.lib.base.ui.theme.BG_FFFFFFFF
import com.prirolix.lib.base.ui.theme.contactsScan2ScanBG
import com.prirolix.lib.base.utils.ImageUtil
import io.sanghun.compose.video.VideoPlayer
import io.sanghun.compose.video.controller.VideoPlayerControllerConfig
import io.sanghun.compose.video.uri.VideoPlayerMediaItem
import me.saket.telephoto.zoomable.ZoomSpec
import me.saket.telephoto.zoomable.rememberZoomableImageState
import me.saket.telephoto.zoomable.rememberZoomableState
import me.saket.telephoto.zoomable.coil.ZoomableAsyncImage

/**
 * 图片&&视频详情
 */
class MediaDetailActivity: BaseComposeActivity(){
    companion object {
        private const val TAG = "MediaDetailActivity"
    }

    private val viewModel by viewModels<BaseEmptyViewModel>()

    /**
     * Read lazily on first use. Falls back to page 0 when the intent or the extra is absent.
     */
    private val initialIndex by lazy { intent?.getIntExtra("index", 0) ?: 0 }

    /**
     * API 34 and above use the typed overload, older versions use the deprecated one. A missing
     * extra gives an empty list, so the pager shows zero pages.
     */
    private val mediaList by lazy {
        (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            intent?.getParcelableArrayListExtra<MediaInfo>("mediaList", MediaInfo::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent?.getParcelableArrayListExtra<MediaInfo>("mediaList")
        }) ?: emptyList()
    }

    /**
     * true 可横向滑动（上一张 & 下一张图); false 禁止横向滑动
     */
    val userScrollEnabled = mutableStateOf(true)

    @Composable
    override fun getContainerColor(): Color {
        return MaterialTheme.colorScheme.contactsScan2ScanBG
    }

    @Composable
    override fun getTitleContainerColor(): Color {
        return Color.Transparent
    }

    override fun getTopPadding() = 0.dp

    override fun onInitData(intent: Intent) {
        // 状态栏文字 & 图标颜色
        window?.let { window ->
            WindowInsetsControllerCompat(window, window.decorView).apply {
                // False asks for light status bar icons, which suit the dark scan background.
                isAppearanceLightStatusBars = false
                isAppearanceLightNavigationBars = false
            }
        }
        // Replaces the default back arrow with a close icon, tinted white on the next line.
        viewModel.setBackIcon(com.prirolix.lib.base.R.drawable.base_close)
        viewModel.backIconTint.value = BG_FFFFFFFF
    }

    @Composable
    override fun BoxScope.Content() {
        // The page count comes from mediaList, so every page index passed to the content lambda is
        // a valid list index.
        val pagerState = rememberPagerState(initialPage = initialIndex, pageCount = { mediaList.size })
        // remember returns the activity's own MutableState, so reading it through the delegate
        // recomposes the pager whenever an image page changes it.
        val scrollEnabled by remember { userScrollEnabled }
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxSize(),
            userScrollEnabled = scrollEnabled
        ) { page ->
            when (val mediaInfo = mediaList[page]) {
                is MediaInfo.Image -> {
                    ImageItem(mediaInfo) {
                        finish()
                    }
                }
                is MediaInfo.Video -> {
                    VideoItem(mediaInfo)
                }
            }
        }
    }

    override fun getViewModel(): BaseViewModel = viewModel

    @Composable
    private fun ImageItem(image: MediaInfo.Image, onClickItem: () -> Unit) {
        var initialZoomFraction by remember { mutableStateOf<Float?>(null) }
        // This delegates to the same MutableState object the pager reads, so the assignment below
        // directly toggles pager swiping.
        var scrollEnabled by remember { userScrollEnabled }
        val state = rememberZoomableState(
            zoomSpec = ZoomSpec(maxZoomFactor = 4f)
        )
        // 缩放回到初始比例时才允许横向滑动
        LaunchedEffect(state.zoomFraction) {
            // The first non-null zoom fraction, taken once the image is laid out, becomes the
            // baseline for the unzoomed image.
            if (initialZoomFraction == null && state.zoomFraction != null) {
                initialZoomFraction = state.zoomFraction
            }
            // With a baseline of 0.25, pinching to 0.6 gives 0.6 > 0.25, which disables swiping;
            // returning to 0.25 enables it again. A null fraction, before layout, leaves swiping
            // on.
            scrollEnabled = state.zoomFraction?.let {
                it <= (initialZoomFraction ?: 0f)
            } ?: true
        }

        // Both the zoom and the click go through the same state, so a tap that is not a zoom
        // gesture calls onClickItem and finishes the activity.
        ZoomableAsyncImage(
            model = ImageUtil.getOssUrl(image.path),
            contentDescription = "media",
            modifier = Modifier.fillMaxSize(),
            state = rememberZoomableImageState(state),
            onClick = { onClickItem() }
        )
    }

    @Composable
    private fun VideoItem(video: MediaInfo.Video) {
        // Each video page builds its own player holding a single network item, so next/previous
        // track buttons would have nothing to move to.
        VideoPlayer(
            modifier = Modifier.fillMaxSize(),
            mediaItems = listOf(
                VideoPlayerMediaItem.NetworkMediaItem(
                    url = ImageUtil.getOssUrl(video.videoPath),
                )),
            controllerConfig = VideoPlayerControllerConfig.Default.copy(
                showSubtitleButton = false,
                showBackTrackButton = false,
                showNextTrackButton = false
            )
        )
    }
}

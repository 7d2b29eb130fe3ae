/*
 * Shows a horizontally paged image banner that advances on a timer. When there is more than one
 * item, it also shows a row of dots marking the current page. The pager and the dots both read the
 * one pager state. A manual swipe therefore moves the dot too, and the next timed step starts from
 * the page the user left. Image models that are strings are turned into full URLs before loading.
 */
package com.prirolix.bis.me.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.prirolix.bis.common.datamodel.BannerItem
import com.prirolix.bis.common.utils.ColorUtils
import com.prirolix.lib.base.utils.ImageUtil
import kotlinx.coroutines.delay

/**
 * 轮播图：每隔 autoScrollDuration 毫秒翻到下一张，末张之后回到首张。没有数据时不显示
 *
 * @param indicatorSize 指示点大小
 * @param actionRadius 图片圆角
 */
@Composable
fun BannerCarousel(
    banners: List<BannerItem>,
    modifier: Modifier,
    autoScrollDuration: Long,
    indicatorSize: Dp,
    actionRadius: Dp,
    onClick: (BannerItem) -> Unit
) {
    if (banners.isEmpty()) return
    // The page-count lambda reads banners.size, so the pager's pages follow the list's length; the
    // first page shown is 0.
    val pagerState = rememberPagerState(0) { banners.size }
    // Restarts when the list size changes; a single banner does not scroll.
    LaunchedEffect(banners.size) {
        if (banners.size < 2) return@LaunchedEffect
        while (true) {
            delay(autoScrollDuration)
            // With 3 banners on page 2, (2 + 1) % 3 gives 0, so the pager animates back to the
            // first page. The delay comes before each step, so the first move happens one full
            // duration after start.
            pagerState.animateScrollToPage((pagerState.currentPage + 1) % banners.size)
        }
    }
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(actionRadius))
        ) { page ->
            val item = banners[page]
            // A string is a server path; other models (such as a drawable id) go to Coil as they are.
            val model = (item.imageUrl as? String)?.let { ImageUtil.getOssUrl(it) } ?: item.imageUrl
            // aspectRatio 3 makes each image three times as wide as it is tall, so 360dp of width
            // gives 120dp of height. Crop fills that box and trims the overflow.
            AsyncImage(
                model = model,
                contentDescription = item.title,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(3f)
                    .clickable { onClick(item) },
                contentScale = ContentScale.Crop
            )
        }
        if (banners.size > 1) {
            Row(
                modifier = Modifier.padding(top = 6.dp),
                horizontalArrangement = Arrangement.spacedBy(indicatorSize)
            ) {
                // Each dot is indicatorSize across, and the gap between dots is also
                // indicatorSize. The dot whose index equals currentPage takes ColorUtils.primary,
                // and the rest are a fixed grey.
                banners.indices.forEach { index ->
                    Box(
                        modifier = Modifier
                            .size(indicatorSize)
                            .background(
                                if (index == pagerState.currentPage) ColorUtils.primary else Color(0xFFD8D8D8),
                                CircleShape
                            )
                    )
                }
            }
        }
    }
}

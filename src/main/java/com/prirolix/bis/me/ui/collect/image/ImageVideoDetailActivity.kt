/*
 * Detail screen for a collected image or video. It shows a tappable preview that opens the
 * full-screen viewer, the source row, and the same edit, forward, delete and cancel bottom menu as
 * the other collection detail screens. The CollectionInfo comes from the intent extra in
 * onInitData, and nothing is checked in advance; with no extra the body is empty. The file also
 * defines CollectSource, the 来自 sender and time row that the file and text detail screens import.
 */
package com.prirolix.bis.me.ui.collect.image

import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.core.content.IntentCompat
import androidx.lifecycle.ViewModelProvider
import coil.compose.AsyncImage
import com.prirolix.bis.common.base.BaseComposeActivity
import com.prirolix.bis.common.datamodel.CollectionInfo
import com.prirolix.bis.common.ui.BottomMenuDialog
import com.prirolix.bis.common.utils.debounceClickable
import com.prirolix.bis.me.ui.collect.compose.ComposableSingletonsUICollectionTitleBarKt
import com.prirolix.bis.me.ui.collect.compose.OptionalBottomContent
import com.prirolix.bis.me.utils.ConstUserConfig
import com.prirolix.lib.base.ui.BaseViewModel
import com.prirolix.lib.base.ui.theme.inputHint
import com.prirolix.lib.base.ui.theme.lightBg
import com.prirolix.lib.base.utils.ImageUtil

/**
 * 收藏的图片 / 视频详情：点击预览图全屏查看，右上角打开转发、删除操作
 */
class ImageVideoDetailActivity : BaseComposeActivity() {

    private val detailViewModel: ImageVideoDetailViewModel by lazy {
        ViewModelProvider(this)[ImageVideoDetailViewModel::class.java]
    }

    private var collection: CollectionInfo? = null

    override fun onInitData(intent: Intent) {
        collection = IntentCompat.getParcelableExtra(
            intent, ConstUserConfig.KEY_COLLECTION_FILE_DATA, CollectionInfo::class.java
        )
    }

    override fun getViewModel(): BaseViewModel {
        return detailViewModel
    }

    override fun getTitleText(): String {
        return "详情"
    }

    @Composable
    override fun getContainerColor(): Color {
        return MaterialTheme.colorScheme.lightBg
    }

    @Composable
    override fun getTitleContainerColor(): Color {
        return MaterialTheme.colorScheme.lightBg
    }

    @Composable
    override fun TitleRightAction() {
        Box(
            modifier = Modifier
                .padding(end = 12.dp)
                .debounceClickable { detailViewModel.showOperatorDialog() },
            contentAlignment = Alignment.Center
        ) {
            ComposableSingletonsUICollectionTitleBarKt.lambda2()
        }
    }

    @Composable
    override fun BoxScope.Content() {
        val item = collection ?: return
        // Scrolls vertically so that a preview taller than the screen, and the source row under
        // it, can still be reached.
        Column(
            modifier = Modifier
                .padding(16.dp)
                .verticalScroll(rememberScrollState())
        ) {
            // A video shows its snapshot with a play mark; either opens the full-screen viewer.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { detailViewModel.toImageVideoDetail(item) },
                contentAlignment = Alignment.Center
            ) {
                // Images and videos both load videoImage through getOssUrl. FillWidth scales the
                // picture to the full width and lets the height follow the aspect ratio, so a 1:2
                // picture in a box 360 wide is 720 tall.
                AsyncImage(
                    model = ImageUtil.getOssUrl(item.videoImage),
                    contentDescription = "image",
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.FillWidth
                )
                // Only videos get the 48dp play mark, which the Box's contentAlignment centers
                // over the preview.
                if (item.contentType == CollectionInfo.COLLECT_TYPE_VIDEO) {
                    Image(
                        painter = painterResource(id = com.prirolix.bis.common.R.drawable.common_ic_video_play_btn),
                        contentDescription = "play",
                        modifier = Modifier.size(48.dp)
                    )
                }
            }
            CollectSource(item)
        }
        // showOperatorDialog on the title icon drives isShowBottom, and the dismiss callback calls
        // cancel, as the cancel entry does.
        BottomMenuDialog(detailViewModel.isShowBottom.value, {
            OptionalBottomContent(
                edit = { detailViewModel.edit(item) },
                forward = {
                    detailViewModel.cancel()
                    detailViewModel.forward(this@ImageVideoDetailActivity, item)
                },
                delete = { detailViewModel.delete(item) },
                cancel = { detailViewModel.cancel() }
            )
        }, { detailViewModel.cancel() })
    }
}

/**
 * 收藏来源与时间
 */
@Composable
internal fun CollectSource(item: CollectionInfo) {
    // The sender text takes all the width left over through weight(1f), so createTime keeps its
    // natural width at the right end. Both strings are shown as given, with no formatting here.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 20.dp)
    ) {
        Text(
            text = "来自 ${item.collectedUserName}",
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.inputHint
        )
        Text(text = item.createTime, style = MaterialTheme.typography.inputHint)
    }
}

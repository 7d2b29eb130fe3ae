/*
 * Shows selected photos and videos as square thumbnails in a fixed eight-column grid, each with a
 * delete badge, plus an add tile that opens a media picker. The selected items live in a snapshot
 * state list seeded once from selectedList. Tapping a thumbnail passes the whole list and the
 * tapped index to toMediaDetail for preview. Deleting an item or returning from the picker changes
 * that list and then hands it to onMediaListChanged. MediaPickerContentContainer gives every cell
 * its square ConstraintLayout.
 */
package com.prirolix.bis.common.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import coil.ComponentRegistry
import coil.ImageLoader
import coil.compose.AsyncImage
import coil.decode.VideoFrameDecoder
import com.luck.picture.lib.entity.LocalMedia
import com.prirolix.api.common.MediaInfo
import com.prirolix.bis.common.R
import com.prirolix.bis.common.utils.debounceClickable
import com.prirolix.lib.base.extension.router
import com.prirolix.lib.base.utils.FileUtil
import com.prirolix.lib.base.utils.ImageUtil
import com.prirolix.lib.base.utils.PictureSelectorUtils
import kotlinx.coroutines.launch

private const val TAG = "ImagePicker"

/**
 * 到图片预览页面
 */
internal fun toMediaDetail(position: Int, mediaList: List<LocalMedia>) {
    // Each LocalMedia becomes a MediaInfo parcel, and the index tells the preview screen which
    // entry to open first.
    router()
        .build("/common/mediaDetail")
        .withInt("index", position)
        .withParcelableArrayList("mediaList", ArrayList(mediaList.map {
            // A video whose thumbnail path is null or blank uses availablePath as both its preview
            // image and its source. For example, a thumbnail of "" with availablePath "a.mp4"
            // gives Video("a.mp4", "a.mp4").
            if (FileUtil.isVideo(it.mimeType)) {
                val thumbnailPath = it.videoThumbnailPath
                MediaInfo.Video(
                    if (!thumbnailPath.isNullOrBlank()) thumbnailPath else it.availablePath,
                    it.availablePath
                )
            } else {
                // Any mime type that FileUtil does not report as video is sent as an image.
                MediaInfo.Image(it.availablePath)
            }
        }))
        .navigation()
}

/**
 * 创建一个上传图片或者视频的组件
 *
 * @param modifier
 * @param maxSize 最多能添加多少张图片
 * @param selectedList 已经选择的图片
 * @param showVideo 是否可以选择视频
 * @param onMediaListChanged 监听添加的图片或者视频的变化
 */
@Composable
fun ImagePicker(
    modifier: Modifier = Modifier,
    maxSize: Int = 9,
    showVideo: Boolean = false,
    selectedList: List<LocalMedia> = emptyList(),
    onMediaListChanged: (mediaList: List<LocalMedia>) -> Unit,
) {

    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // This size also sets how far the delete badge overhangs the cell: a quarter of it, so 4dp at
    // 16dp.
    val deleteImageIconSize = 16.dp
    // The list is remembered without a key, so it is built from selectedList only on the first
    // composition and later selectedList values are ignored. From then on, only the delete handler
    // and the picker result change it.
    val selectedMediaList = remember { selectedList.toMutableStateList() }
    // The value is recomputed whenever the state list changes. Keying on showVideo rebuilds the
    // derived state when that flag flips.
    val showAdd by remember(showVideo) {
        derivedStateOf {
            //是否只有一个视频
            val singleVideo =
                selectedMediaList.size == 1 && FileUtil.isVideo(selectedMediaList.first().mimeType)
            // With showVideo true and maxSize 9, a single selected video hides the add tile, while
            // two images (2 < 9) keep it. With showVideo false, only the count is checked.
            if (showVideo) {
                !singleVideo && selectedMediaList.size < maxSize
            } else {
                selectedMediaList.size < maxSize
            }
        }
    }

    // With eight columns, an image spanning 2 lets four fit per row. A video spanning 5 leaves
    // room for one 2-wide tile beside it (5 + 2 = 7).
    LazyVerticalGrid(
        columns = GridCells.Fixed(8),
        modifier = modifier,
        contentPadding = PaddingValues(top = 4.dp),
        verticalArrangement = Arrangement.spacedBy(9.dp),
        horizontalArrangement = Arrangement.spacedBy(9.dp),
        userScrollEnabled = false,
    ) {
        // Item ids serve as lazy keys, so two entries with the same id make the grid throw. The
        // add tile's String key "add" cannot collide with them.
        itemsIndexed(
            selectedMediaList,
            key = { _, item -> item.id },
            span = { _, item ->
                GridItemSpan(if (FileUtil.isVideo(item.mimeType)) 5 else 2)
            },
        ) { index, media ->
            MediaPickerContentContainer(
                modifier = Modifier.animateItem(),
            ) {


                //如果havePlayImage为true，那么就要在影片中间贴播放按钮的图片
                val path = remember {
                    // The path is remembered per item without a key; the id key keeps the
                    // remembered value bound to the same media.
                    val videoThumbnailPath = media.videoThumbnailPath
                    if (!videoThumbnailPath.isNullOrBlank()) videoThumbnailPath
                    else media.availablePath
                }

                val ossUrl = ImageUtil.getOssUrl(path)

                // 使用ConstraintLayout来管理图片的删除按钮和播放按钮
                val deleteImage = createRef()
                // Both references are created for every item, but playImage is constrained only
                // when the item is a video.
                val playImage = createRef()

                val havePlayImage = FileUtil.isVideo(media.mimeType)

                val context = LocalContext.current

                // A new Coil loader with VideoFrameDecoder is built on each composition of the
                // cell. The decoder lets a video file be shown as a frame when no thumbnail path
                // exists.
                val imageLoader = ImageLoader.Builder(context).components(
                    ComponentRegistry.Builder().add(VideoFrameDecoder.Factory()).build()
                ).build()

                // 加载图片
                AsyncImage(
                    model = ossUrl,
                    imageLoader = imageLoader,
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxSize()
                        .clip(RoundedCornerShape(8.dp))
                        .debounceClickable {
                            // The index comes from the last composition, and the live list is
                            // passed, so the preview opens on the tapped entry among all current
                            // items.
                            toMediaDetail(index, selectedMediaList)
                        },
                    contentScale = ContentScale.Crop
                )

                // 只有视频才需要显示这个播放按钮图片，图片不需要显示
                if (havePlayImage) {
                    // 贴播放按钮图片
                    Image(
                        painter = painterResource(id = R.drawable.common_ic_video_play_btn),
                        contentDescription = "play",
                        modifier = Modifier
                            .size(48.dp)
                            .constrainAs(playImage) {
                                // 边界约束，播放按钮图片位于图片中央
                                start.linkTo(parent.start)
                                end.linkTo(parent.end)
                                top.linkTo(parent.top)
                                bottom.linkTo(parent.bottom)
                            }
                    )
                }


                // 删除图标的使用
                Image(
                    painter = painterResource(id = R.drawable.common_ic_image_delete),
                    contentDescription = "deleteImage",
                    modifier = Modifier
                        .size(deleteImageIconSize)
                        // 边界约束各anchor，每个边界使用职责
                        .constrainAs(deleteImage) {
                            // 删除图标向右上方超出图片 4dp
                            top.linkTo(parent.top, margin = -(deleteImageIconSize / 4))

                            end.linkTo(parent.end, margin = -(deleteImageIconSize / 4))
                        }
                        .clickable {
                            // Removal goes through equals on LocalMedia. The callback receives the
                            // state list object itself, so anyone holding it sees later edits too.
                            selectedMediaList.remove(media)

                            // 触发图片变动回调
                            onMediaListChanged(selectedMediaList)
                        }
                )
            }
        }

        // The add tile is placed after all media, spans 2 columns and disappears according to
        // showAdd.
        if (showAdd) {
            item(
                span = {
                    GridItemSpan(2)
                },
                key = "add"
            ) {
                MediaPickerContentContainer(
                    modifier = Modifier.animateItem()
                ) {


                    Image(
                        painter = painterResource(id = R.drawable.common_ic_image_add),
                        contentDescription = "pickImage",
                        modifier = Modifier
                            .fillMaxSize()
                            .clip(RoundedCornerShape(8.dp))
                            .clickable {
                                // The picker runs in the composition's coroutine scope and is
                                // cancelled if ImagePicker leaves the composition before it
                                // returns.
                                coroutineScope.launch {
                                    val result =
                                        if (showVideo) {
                                            // The current list is passed in as the starting
                                            // selection, and maxSize is passed as the total limit.
                                            // This branch also enables the camera.
                                            PictureSelectorUtils.pictureSelectorAll(
                                                context = context,
                                                maxNum = maxSize,
                                                isCamera = true,
                                                selectedList = selectedMediaList
                                            )
                                        } else {
                                            // With video disabled, the image-only selector is used
                                            // with the same limit and starting selection.
                                            PictureSelectorUtils.pictureSelectorImager(
                                                context = context,
                                                maxSize = maxSize,
                                                selectedList = selectedMediaList
                                            )
                                        }

                                    // The picker result replaces the list wholesale, so items
                                    // deselected in the picker are dropped. An empty result leaves
                                    // the grid with only the add tile.
                                    selectedMediaList.clear()
                                    selectedMediaList.addAll(result)

                                    // 触发图片变动回调
                                    onMediaListChanged(selectedMediaList)

                                }
                            },
                        contentScale = ContentScale.Crop
                    )
                }
            }
        }
    }
}


/**
 * 封装了一个为可选图片或者已选图片设置1:1宽高比的Composable函数，更专注做子内容的事项，而不用管外部容器宽度
 */
@Composable
internal fun MediaPickerContentContainer(
    modifier: Modifier = Modifier,
    content: @Composable ConstraintLayoutScope.() -> Unit
) {
    // The width comes from the grid cell and aspectRatio(1f) makes the height equal to it. A
    // 5-column video cell is therefore a larger square than a 2-column image cell.
    ConstraintLayout(
        modifier = modifier
            .aspectRatio(1f)
            .fillMaxWidth(),
        content = content
    )
}


@Composable
@Preview
private fun PreviewImagePicker() {
    // A single default LocalMedia is enough to render one image cell beside the add tile.
    val list = listOf(
        LocalMedia()
    )

    // A maxSize of 10 with one item keeps showAdd true, so the preview shows both kinds of cell.
    ImagePicker(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(Color.White),
        maxSize = 10,
        showVideo = false, //这里的配置关系影响UI的渲染，false即不单独为显示一个视频形式
        selectedList = list,
        onMediaListChanged = {
        }
    )
}

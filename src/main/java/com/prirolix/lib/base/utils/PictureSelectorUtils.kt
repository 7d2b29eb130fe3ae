package com.prirolix.lib.base.utils

import android.content.Context
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.luck.picture.lib.basic.PictureSelectionModel
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.utils.ActivityCompatHelper
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * 相册选择（PictureSelector）
 *
 * Each call suspends until the picker closes. The preselected list is handed to the picker and the
 * result is the whole choice, so on cancel the preselection comes back unchanged. PictureSelector
 * ignores a second open within 600 ms, and such a call returns only when its scope is cancelled,
 * so callers run it in a lifecycle-bound scope.
 */
object PictureSelectorUtils {

    /**
     * 选择图片和视频
     *
     * @param maxNum 最多选择数
     * @param minNum 最少选择数
     * @param maxVideoNum 最多视频数
     * @param minVideoNum 最少视频数
     * @param isCamera 是否显示拍照入口
     * @param isGif 是否显示 GIF
     * @param onMediaEditInterceptListener 点击编辑时调用 (picker 页面, 当前媒体, requestCode)，由调用方打开编辑页
     * @param selectedList 已选中的媒体
     */
    suspend fun pictureSelectorAll(
        context: Context,
        maxNum: Int,
        minNum: Int = 0,
        maxVideoNum: Int = 1,
        minVideoNum: Int = 0,
        isCamera: Boolean = false,
        isGif: Boolean = false,
        onMediaEditInterceptListener: ((Fragment, LocalMedia, Int) -> Unit)? = null,
        selectedList: List<LocalMedia> = emptyList()
    ): List<LocalMedia> {
        val model = PictureSelector.create(context)
            .openGallery(SelectMimeType.ofAll())
            .setImageEngine(GlideEngine)
            .setMaxSelectNum(maxNum)
            .setMinSelectNum(minNum)
            .setMaxVideoSelectNum(maxVideoNum)
            .setMinVideoSelectNum(minVideoNum)
            .isDisplayCamera(isCamera)
            .isGif(isGif)
            .setSelectedData(ArrayList(selectedList))
        if (onMediaEditInterceptListener != null) {
            model.setEditMediaInterceptListener { fragment, media, requestCode ->
                onMediaEditInterceptListener(fragment, media, requestCode)
            }
        }
        return model.await(selectedList)
    }

    /**
     * 选择图片
     *
     * @param maxSize 最多选择数
     * @param isCamera 是否显示拍照入口
     * @param selectedList 已选中的图片
     */
    suspend fun pictureSelectorImager(
        context: Context,
        maxSize: Int,
        isCamera: Boolean = false,
        selectedList: List<LocalMedia> = emptyList()
    ): List<LocalMedia> {
        return PictureSelector.create(context)
            .openGallery(SelectMimeType.ofImage())
            .setImageEngine(GlideEngine)
            .setMaxSelectNum(maxSize)
            .isDisplayCamera(isCamera)
            .setSelectedData(ArrayList(selectedList))
            .await(selectedList)
    }

    /**
     * 选择单张图片（头像、背景等）
     *
     * No crop engine is on the class path, so isHeader, isCrop and the crop ratio change nothing
     * yet: the image comes back uncropped and its cutPath is null.
     *
     * @param isHeader 是否头像（圆形裁剪）
     * @param isCamera 是否显示拍照入口
     * @param isCrop 是否裁剪
     * @param cropWidth 裁剪宽高比的宽
     * @param cropHeight 裁剪宽高比的高
     */
    @Suppress("UNUSED_PARAMETER")
    suspend fun pictureSelectorRoundImager(
        context: Context,
        isHeader: Boolean = true,
        isCamera: Boolean = true,
        isCrop: Boolean = true,
        cropWidth: Float = 1f,
        cropHeight: Float = 1f
    ): List<LocalMedia> {
        return PictureSelector.create(context)
            .openGallery(SelectMimeType.ofImage())
            .setImageEngine(GlideEngine)
            .setSelectionMode(SelectModeConfig.SINGLE)
            .setMaxSelectNum(1)
            .isDisplayCamera(isCamera)
            .await(emptyList())
    }

    private suspend fun PictureSelectionModel.await(onCancel: List<LocalMedia>): List<LocalMedia> =
        suspendCancellableCoroutine { continuation ->
            forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    if (continuation.isActive) continuation.resume(result ?: emptyList())
                }

                override fun onCancel() {
                    if (continuation.isActive) continuation.resume(onCancel)
                }
            })
        }

    /**
     * 相册列表和预览的图片加载
     */
    private object GlideEngine : ImageEngine {

        override fun loadImage(context: Context, url: String, imageView: ImageView) {
            if (!ActivityCompatHelper.assertValidRequest(context)) return
            Glide.with(context).load(url).into(imageView)
        }

        override fun loadImage(context: Context, imageView: ImageView, url: String, maxWidth: Int, maxHeight: Int) {
            if (!ActivityCompatHelper.assertValidRequest(context)) return
            Glide.with(context).load(url).override(maxWidth, maxHeight).into(imageView)
        }

        override fun loadAlbumCover(context: Context, url: String, imageView: ImageView) {
            if (!ActivityCompatHelper.assertValidRequest(context)) return
            Glide.with(context).load(url).centerCrop().into(imageView)
        }

        override fun loadGridImage(context: Context, url: String, imageView: ImageView) {
            if (!ActivityCompatHelper.assertValidRequest(context)) return
            Glide.with(context).load(url).centerCrop().into(imageView)
        }

        override fun pauseRequests(context: Context) {
            if (!ActivityCompatHelper.assertValidRequest(context)) return
            Glide.with(context).pauseRequests()
        }

        override fun resumeRequests(context: Context) {
            if (!ActivityCompatHelper.assertValidRequest(context)) return
            Glide.with(context).resumeRequests()
        }
    }
}

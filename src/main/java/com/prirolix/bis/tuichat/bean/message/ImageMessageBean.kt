/*
 * Maps an image message onto a bean. onProcessMessage wraps each image of the image element
 * (origin, thumbnail, large) in an ImageBean and takes the real width and height from the origin
 * one. Callers pick an image by list position or by type and download it through ImageBean.
 * ImageBean reads every value live from the wrapped SDK image.
 */
package com.prirolix.bis.tuichat.bean.message

import com.tencent.imsdk.v2.V2TIMDownloadCallback
import com.tencent.imsdk.v2.V2TIMImageElem
import com.tencent.imsdk.v2.V2TIMMessage
import com.prirolix.bis.chat.R
import com.prirolix.bis.timcommon.bean.TUIMessageBean
import com.prirolix.bis.tuichat.TUIChatService
import java.io.Serializable

/**
 * 图片消息
 */
class ImageMessageBean : TUIMessageBean() {
    /** 本地原图路径，只有自己发送的图片才有 */
    var dataPath: String = ""
    var imgWidth: Int = 0
    var imgHeight: Int = 0
    private val imageBeanList = mutableListOf<ImageBean>()

    override val enableForward: Boolean = true
    override val enableMultiSelect: Boolean = true
    override val enableQuote: Boolean = true
    override val enableCollect: Boolean = true
    override val enableRevoke: Boolean = true
    override val enableTop: Boolean = true
    override val enableDelete: Boolean = true

    override fun onGetDisplayString(): String {
        return extra
    }

    override fun onProcessMessage(v2TIMMessage: V2TIMMessage) {
        val imageElem = v2TIMMessage.imageElem
        // Cleared first so that processing the same bean again does not add each image twice.
        imageBeanList.clear()
        if (imageElem != null) {
            dataPath = imageElem.path ?: ""
            imageElem.imageList?.forEach { image ->
                imageBeanList.add(ImageBean(image))
                // The origin image carries the real size.
                if (image.type == V2TIMImageElem.V2TIM_IMAGE_TYPE_ORIGIN) {
                    // A zero width or height on the origin image leaves the earlier value,
                    // initially 0, in place.
                    if (image.width > 0) imgWidth = image.width
                    if (image.height > 0) imgHeight = image.height
                }
            }
        }
        extra = TUIChatService.getAppContext().getString(R.string.chat_extra_image)
    }

    /**
     * Returns the same list that each onProcessMessage clears and refills, not a copy, so reads
     * see later processing.
     */
    fun getImageBeanList(): List<ImageBean> = imageBeanList

    /**
     * index 0 is the origin image, 1 the thumbnail, 2 the large one, in the order the elem lists
     * them; null when the message has no such image.
     */
    fun getImageBean(index: Int): ImageBean? = imageBeanList.getOrNull(index)

    /** 按类型取图片：V2TIMImageElem.V2TIM_IMAGE_TYPE_ORIGIN / THUMB / LARGE */
    fun getImageBeanByType(type: Int): ImageBean? = imageBeanList.firstOrNull { it.type == type }

    /**
     * 图片元素中的一张图
     */
    class ImageBean(private val image: V2TIMImageElem.V2TIMImage) : Serializable {
        /**
         * A null uuid or url on the SDK image comes back as an empty string; the other values pass
         * through unchanged.
         */
        val uuid: String get() = image.uuid ?: ""
        val url: String get() = image.url ?: ""
        val type: Int get() = image.type
        val width: Int get() = image.width
        val height: Int get() = image.height
        val size: Long get() = image.size

        fun downloadImage(path: String, callback: V2TIMDownloadCallback) {
            image.downloadImage(path, callback)
        }
    }
}

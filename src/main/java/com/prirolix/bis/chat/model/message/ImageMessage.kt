/*
 * Image message model. When it is processed, it sets the display text to the image label and
 * rebuilds its list of image sizes from the SDK image element. It then copies the original image's
 * width and height into imgWidth and imgHeight. The enable flags decide which message actions
 * apply, and getImageBean finds one size by SDK image type.
 */
package com.prirolix.bis.chat.model.message

import com.tencent.imsdk.v2.V2TIMImageElem
import com.tencent.imsdk.v2.V2TIMMessage
import com.prirolix.api.config.AppConfig
import com.prirolix.bis.chat.R

/**
 * 图片消息类
 */
class ImageMessage : ImMessage() {

    /**
     * 图片宽高，单位像素；未知时为 0，界面按默认大小显示
     */
    var imgWidth: Int = 0
    var imgHeight: Int = 0

    /**
     * 原图、缩略图、大图，按 SDK 的图片类型区分
     */
    private val imageBeanList = mutableListOf<ImageBean>()

    /**
     * 取指定类型的图片，0：原图，1：缩略图，2：大图；没有时为空
     */
    fun getImageBean(type: Int): ImageBean? = imageBeanList.firstOrNull { it.type == type }

    /**
     * Copy, speak mode and text conversion are off; forwarding, quoting, revoking, collecting and
     * pinning are on.
     */
    override val enableForward: Boolean = true
    override val enableMultiSelect: Boolean = true
    override val enableQuote: Boolean = true
    override val enableCopy: Boolean = false
    override val enableDelete: Boolean = true
    override val enableRevoke: Boolean = true
    override val enableCollect: Boolean = true
    override val enableTop: Boolean = true
    override val enableSpeakMode: Boolean = false
    override val enableConvertText: Boolean = false

    /**
     * Returns the label that onProcessMessage sets, so it is null until the message has been
     * processed.
     */
    override fun onGetDisplayString(): String? = extra

    override fun onProcessMessage(v2TIMMessage: V2TIMMessage) {
        extra = AppConfig.getContext().getString(R.string.chat_extra_image)
        // With no image element, only the label changes; the list and the size keep their earlier
        // values.
        val imageElem = v2TIMMessage.imageElem ?: return
        // Clearing first means that processing the same message again does not duplicate its
        // sizes.
        imageBeanList.clear()
        imageElem.imageList?.forEach { imageBeanList.add(ImageBean(it)) }
        // The original image gives the size; a builder may still set it from the local file.
        getImageBean(V2TIMImageElem.V2TIM_IMAGE_TYPE_ORIGIN)?.v2TIMImage?.let {
            imgWidth = it.width
            imgHeight = it.height
        }
    }

    override fun getNotificationText(): String {
        return AppConfig.getContext().getString(R.string.chat_message_notification_image)
    }

    /**
     * 一种尺寸的图片
     */
    class ImageBean(val v2TIMImage: V2TIMImageElem.V2TIMImage?) {
        /**
         * A bean without an SDK image reports -1, so a lookup by the SDK's origin, thumbnail or
         * large type never returns it.
         */
        val type: Int
            get() = v2TIMImage?.type ?: -1
    }
}

/*
 * Capture button callbacks: tap for photo, press to record.
 */
package com.prirolix.bis.common.media.component.camera.listener

/**
 * 拍摄按钮的操作：轻触拍照，长按录像
 */
interface CaptureListener {
    fun takePictures()

    fun recordStart()

    /**
     * @param time 录制时长（毫秒）
     */
    fun recordEnd(time: Long)
}

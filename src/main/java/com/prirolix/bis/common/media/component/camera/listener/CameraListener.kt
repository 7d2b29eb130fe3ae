/*
 * Receives the file path of a confirmed photo or video.
 */
package com.prirolix.bis.common.media.component.camera.listener

/**
 * 拍摄结果：确认后的照片或视频文件路径
 */
interface CameraListener {
    fun onCaptureSuccess(path: String)

    fun onRecordSuccess(path: String)
}

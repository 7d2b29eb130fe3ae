/*
 * Result-screen buttons: discard the capture or keep it.
 */
package com.prirolix.bis.common.media.component.camera.listener

/**
 * 拍摄后的确认与取消
 */
interface TypeListener {
    fun cancel()

    fun confirm()
}

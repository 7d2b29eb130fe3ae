/*
 * Subclasses must implement onSuccess and onError; only onProgress may be left as is.
 */
package com.prirolix.lib.im.util

/**
 * IM 操作回调：成功时带回结果，失败时带回模块名、错误码和错误信息，发送中可报告进度
 */
abstract class ImCallback<T> {

    abstract fun onSuccess(data: T)

    abstract fun onError(module: String?, errCode: Int, errMsg: String?)

    /**
     * 进度，0~100；默认不处理
     */
    open fun onProgress(progress: Int) {}
}

package com.prirolix.bis.timcommon.component.interfaces

/**
 * 带结果的异步回调
 */
interface IUIKitCallback<T> {
    fun onSuccess(data: T)

    /**
     * @param module 出错的模块
     * @param errCode 错误码
     * @param errMsg 错误说明
     */
    fun onError(module: String?, errCode: Int, errMsg: String?)
}

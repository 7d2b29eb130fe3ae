package com.prirolix.bis.common.datamodel

import androidx.compose.runtime.Composable

/**
 * 页面状态：加载中、加载成功、加载失败
 *
 * Each state carries the composables a page shows for it. state gives the same state as a code
 * for list footers.
 */
sealed class UIState {

    /** 列表底部状态码 */
    abstract val state: Int

    /**
     * 加载中
     * @param placeHolder 加载中显示的内容
     */
    class Loading(val placeHolder: @Composable () -> Unit = {}) : UIState() {
        override val state: Int get() = LOADING
    }

    /**
     * 加载成功
     * @param empty 数据为空时显示的内容
     * @param searchEmpty 搜索无结果时显示的内容
     */
    class Success(
        val empty: @Composable () -> Unit = {},
        val searchEmpty: @Composable () -> Unit = {},
    ) : UIState() {
        override val state: Int get() = LOADED
    }

    /**
     * 加载失败
     * @param placeHolder 失败时显示的内容
     */
    class Failed(val placeHolder: @Composable () -> Unit = {}) : UIState() {
        override val state: Int get() = LOAD_ERROR
    }

    companion object {
        const val LOADING = 0
        const val LOADED = 1
        const val LOAD_ERROR = 2
        const val NO_MORE = 3
        const val LOADING_MORE = 4
    }
}

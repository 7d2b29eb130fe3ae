package com.prirolix.bis.me.ui.edit

// 自定义无参 Lambda 类
internal object EditUserActivityItemChatIdNoOp : () -> Unit { // 继承函数类型：无参数，无返回值

    /**
     * One shared instance for items that need a click handler that does nothing.
     */
    override fun invoke() {
        // 空实现
    }
}

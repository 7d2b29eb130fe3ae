package com.prirolix.bis.timcommon.interfaces

/**
 * @desc 消息长按弹框选项可配置
 */
interface MessagePopActionPermission {
    // 转发
    fun getEnableForward(): Boolean
    // 多选
    fun getEnableMultiSelect(): Boolean
    // 引用
    fun getEnableQuote(): Boolean
    // 复制
    fun getEnableCopy(): Boolean
    // 删除
    fun getEnableDelete(): Boolean
    // 撤回
    fun getEnableRevoke(): Boolean
    // 收藏
    fun getEnableCollect(): Boolean
    // 置顶
    fun getEnableTop(): Boolean
    // 听筒模式
    fun getEnableSpeakMode(): Boolean
    // 文字提取
    fun getEnableConvertText(): Boolean
}

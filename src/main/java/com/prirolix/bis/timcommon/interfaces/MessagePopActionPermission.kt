package com.prirolix.bis.timcommon.interfaces

/**
 * @desc 消息长按弹框选项可配置
 */
interface MessagePopActionPermission {
    // 转发
    val enableForward: Boolean
    // 多选
    val enableMultiSelect: Boolean
    // 引用
    val enableQuote: Boolean
    // 复制
    val enableCopy: Boolean
    // 删除
    val enableDelete: Boolean
    // 撤回
    val enableRevoke: Boolean
    // 收藏
    val enableCollect: Boolean
    // 置顶
    val enableTop: Boolean
    // 听筒模式
    val enableSpeakMode: Boolean
    // 文字提取
    val enableConvertText: Boolean
}

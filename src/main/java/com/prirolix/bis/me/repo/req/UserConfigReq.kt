package com.prirolix.bis.me.repo.req

import com.prirolix.lib.http.kt.lib.request.NetReq

/**
 * 用户常用设置请求参数
 */
data class UserConfigReq(
    var cardAddStatus: Int? = null,         //允许我通过名片添加：0不允许 1 允许
    var communityStatus: Int? = null,       //加入所属园区：0不允许 1 允许
    var cornetSearchStatus: Int? = null,    //允许号码搜索：0不允许 1 允许
    var deviceLockStatus: Int? = null,         //设备锁：0开启 1:关闭
    var groupAddStatus: Int? = null,        //允许加群：0不允许 1 允许
    var groupMessStatus: Int? = null,       //群消息提醒：0提醒 1:不提醒
    var inputStatus: Int? = null,           //输入中状态状态 0不显示 1:显示
    var joinGroupStatus: Int? = null,       //加入所属商帮：0不允许 1 允许
    var messBoxShockStatus: Int? = null,    //群消息振动：0不 1:是
    var outsideLinkStatus: Int? = null,     //外链设置 0允许拒绝 1:允许
    var phoneSearchStatus: Int? = null,     //允许手机号搜索：0不允许 1:允许
    var qrcodeAddStatus: Int? = null,       //允许我通过二维码添加：0不允许 1 允许
    var searchAddStatus: Int? = null,       //允许我通过虎店号搜索：0不允许 1 允许
    var silenceStatus: Int? = null,         //聊天未读红点：0不显示 1:显示
    var skipAdvertStatus: Int? = null,      //跳过广告：0不 1:是
    var validStatus: Int? = null,           //申请验证 添加时需要验证：0不允许 1:允许
    var yxStatus: Int? = null,              //允许我通过邮箱添加：0不允许 1 允许
    var zxStatus: Int? = null,              //允许我通过商学院添加：0不允许 1 允许
    var messBoxStatus: Int? = null,         //群消息不提醒 0:消息不提醒 1:消息提醒
    var receiveStatus: Int? = null,         //提示收到消息 0:声音正常 1:另外声音  2:无声音
    var imSoundStatus: Int? = null,         //其他声音 0： 无  1:静音  2：顺其自然
    var shcokStatus: Int? = null,           //震动时：0，不振动，1：振动
    var phraseSwitch: Int? = null,          //常用级语开关0无常用语 1有常用语
    var autoReplyStatus: Int? = null,       //自动回复开启状态 0:关闭 1：开启
    var autoReplyMsg: String? = null,       //自动回复信息
    var messStatus: Int? = null,         //群消息不提醒 0:消息不提醒 1:消息提醒
    var audioStatus: Int? = null          //音频转换 0：不开启 1：开启
) : NetReq()

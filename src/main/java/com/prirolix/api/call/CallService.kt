package com.prirolix.api.call

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * Extends ARouter's IProvider, so an implementation can be looked up through ARouter by type or by
 * path instead of being created directly.
 */
interface CallService : IProvider {

    /**
     * 服务单聊发起视频或语音通话
     *
     * @param appContext 上下文
     * @param meWtId 自己的WT ID
     * @param friendWtId 对方的WT ID
     * @param isVideo 是否为视频通话（true-视频，false-语音）
     */
    fun singleCall(appContext: Context, meWtId: String, friendWtId: String, isVideo: Boolean)

    /**
     * 服务群聊发起视频或语音通话
     *
     * @param appContext 上下文
     * @param userIdList 要邀请的用户ID列表
     * @param groupId 要邀请的群Id
     * @param isVideo 是否为视频通话（true-视频，false-语音）
     */
    fun groupCall(appContext: Context, groupId: String, userIdList: List<String>, isVideo: Boolean)

    /**
     * 获取群聊支持的操作最大人数限制
     *
     * @return 群聊最大人数限制值
     * @note 该限制决定了在群聊中可以操作的成员数量上限
     */
    fun getGroupCallMaxUserCount(): Int
}

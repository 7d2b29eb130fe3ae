package com.prirolix.bis.tuicallkit.service

import android.content.Context
import com.prirolix.api.call.CallService

/**
 * 音视频通话服务（`/call/callService`）：单聊、群聊发起通话。
 *
 * The call UI and media (TUICallKit over TRTC) are not rebuilt here: both calls open [CallActivity],
 * the plain stand-in that shows the call's members and hangs up.
 */
class CallServiceImpl : CallService {

    companion object {
        /** 群通话最多人数（含自己） */
        const val GROUP_CALL_MAX_USER_COUNT = 9
    }

    override fun init(context: Context?) {
    }

    override fun singleCall(appContext: Context, meWtId: String, friendWtId: String, isVideo: Boolean) {
        CallActivity.start(appContext, "", arrayListOf(meWtId, friendWtId), isVideo)
    }

    override fun groupCall(appContext: Context, groupId: String, userIdList: List<String>, isVideo: Boolean) {
        CallActivity.start(appContext, groupId, ArrayList(userIdList), isVideo)
    }

    override fun getGroupCallMaxUserCount(): Int = GROUP_CALL_MAX_USER_COUNT
}

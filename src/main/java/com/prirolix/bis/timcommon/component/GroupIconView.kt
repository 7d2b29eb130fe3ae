/*
 * Loads a group avatar asynchronously from the group info for an id. The view's tag records the
 * group requested last, and both callbacks compare against it. A stale response for an earlier
 * group is therefore dropped instead of overwriting the current one.
 */
package com.prirolix.bis.timcommon.component

import android.content.Context
import android.util.AttributeSet
import com.tencent.imsdk.v2.V2TIMGroupInfoResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.prirolix.bis.common.R
import com.prirolix.bis.timcommon.component.gatherimage.UserIconView

/**
 * 群头像：按群id取群资料里的头像
 */
class GroupIconView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : UserIconView(context, attrs) {

    init {
        // Default image for this view, set once at construction.
        setDefaultImageResId(R.drawable.common_ic_default_user_avatar)
    }

    /**
     * 显示群头像
     *
     * @param groupId 群id
     */
    fun setConversation(groupId: String) {
        // Recorded before the request, so both callbacks can check whether this group is still the
        // one wanted.
        tag = groupId
        // An empty id makes no request and passes a null URL.
        if (groupId.isEmpty()) {
            setIconUrl(null)
            return
        }
        V2TIMManager.getGroupManager().getGroupsInfo(listOf(groupId), object : V2TIMValueCallback<List<V2TIMGroupInfoResult>> {
            override fun onSuccess(result: List<V2TIMGroupInfoResult>?) {
                // A later setConversation may have replaced the group while this was loading.
                if (tag != groupId) return
                // When the result list is empty or lacks a face URL, null is passed, the same as
                // on error.
                setIconUrl(result?.firstOrNull()?.groupInfo?.faceUrl)
            }

            override fun onError(code: Int, desc: String?) {
                // An error for a group that has since been replaced is ignored.
                if (tag == groupId) setIconUrl(null)
            }
        })
    }
}

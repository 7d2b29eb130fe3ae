/*
 * Models one group notice and maps its integer codes to a title, subtitle, avatar, default image
 * and status labels for display. noticeType picks the branch in each getter, and messageType,
 * auditType, applyType or joinType refine it. Notice text is built by filling #name# tokens from
 * this object's own members by reflection. Equality and hashing use only id, and _checked is a
 * Compose state flag kept out of both.
 */
package com.prirolix.bis.message.repo.model

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.prirolix.bis.common.R

data class GroupNoticeResp(
    val id: String = "",
    val fromWtId: String = "",
    val fromUserAvatar: String = "",
    val fromUserName: String = "",
    val handleUserName:String = "",
    val handlefromWtId:String= "",
    val inviteUserName:String = "",
    val inviteWtId:String = "",
    val groupNumber: String = "",
    val groupName: String = "",
    val groupAvatar: String = "",
    val noticeContent: String = "",
    val userId: String = "",
    val noticeType: Int = 0, //1审核通知_申请入群，2审核通知_申请管理员，3邀请通知
    val messageType: Int = 0, //当noticeType为其他的时候，取值见 MESSAGE_TYPE_*
    val applyType:Int = 0, //当noticeType为申请管理员时，1:审批中,2:同意
    val auditType:Int = 0, //当noticeType为申请入群时，2:已忽略,3:已同意,4:删除
    val joinType:Int = 0, //当noticeType为邀请通知时，1.待处理，2.邀请同意，3.忽略
    /**
     * 黑名单状态
     */
    val isBlack:Int = 0,
    /**
     * 入群状态
     */
    val confirminviteSwitch:Int = 0,
    var _checked: MutableState<Boolean> = mutableStateOf(false),
    ){

    /**
     * noticeType:
     *  1.审核通知_申请入群
     *  2.审核通知_申请管理员
     *  3.邀请通知
     */
    fun getTitle(): String {
        // Unknown noticeType values give an empty title rather than falling back to the group
        // name.
        return when (noticeType) {
            1 -> groupName
            2 -> groupName
            3 -> {
                // For invitation-type notices, messageType 1 shows the sender's name and any other
                // value shows the group name.
                if(messageType == 1) fromUserName else groupName
            }
            else -> ""
        }
    }

    fun getSubTitle(): String {
        return when (noticeType) {
            // Admin applications show the group number, e.g. "ID: 1024"; every other type, unknown
            // ones included, shows the expanded notice text.
            2 -> "ID: $groupNumber"
            else -> noticeContentStr()
        }
    }

    fun getHeadImage(): String {
        // Follows isShowGroup so the loaded image and the getPlaceHolder default always come from
        // the same branch.
        return if (isShowGroup()) {
            groupAvatar
        } else {
            fromUserAvatar
        }
    }

    // 是否显示群头像
    fun isShowGroup(): Boolean {
        // Join requests and unknown types show the user avatar, admin applications show the
        // group's, and invitations show the group's unless messageType is 1.
        return when (noticeType) {
            1 -> false
            2 -> true
            3 -> messageType != 1
            else -> false
        }
    }

    // 是否处于黑名单状态
    fun isBlackState():Boolean{
        return isBlack == 1 // 0不是 1是
    }

    fun isJoinGroup():Boolean{
        // Only 2 counts as closed, so the default 0 and any other value count as open.
        return confirminviteSwitch != 2
    }



    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GroupNoticeResp) return false

        // Two notices with the same id are equal even if their statuses differ, which keeps list
        // diffing keyed on id.
        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    fun noticeContentStr(): String{
        return replacePlaceholders(noticeContent,this)
    }

    private fun replacePlaceholders(template: String, entity: GroupNoticeResp): String {
        // \w+ matches letters, digits and underscores, so "#groupName# updated" becomes "Dev
        // updated" when groupName is "Dev".
        val regex = Regex("#(\\w+)#")
        return regex.replace(template) { matchResult ->
            val fieldName = matchResult.groupValues[1] // 提取占位符中的字段名
            // Uses the first member whose name matches, called with this notice as receiver; no
            // match, or a null result, leaves the token unchanged.
            entity::class.members.firstOrNull { it.name == fieldName }?.call(entity)?.toString()
                ?: matchResult.value // 如果找不到字段，保留原占位符
        }
    }

    // 是否显示处理按钮
    fun isShowOption():Boolean{
        // True when any status field is 1, whatever the noticeType.
        return joinType == 1
                 || applyType == 1
                 || auditType == 1
    }

    fun handInfo():String{
      // An empty name yields an empty string, so no handler line is shown.
      return  if(handleUserName.isNotEmpty()){
            "处理人: $handleUserName"
        }else{
            ""
        }
    }

    fun buttonStr():String{
        return when(noticeType){
            // Each type reads its own status field; codes without a label, such as joinType 1,
            // give an empty string.
            1 -> ( // 入群申请
                when(auditType){
                    2 -> {"已忽略"}
                    3 -> {"已同意"}
                    4 -> {"删除"}
                    else ->{""}
                }
            )

            2 -> ( // 管理员申请
                when(applyType){
                    1 -> {"审批中"}
                    2 -> {"已同意"}
                    else ->{""}
                }
            )

            3 -> ( // 被邀请
                when(joinType){
                    2 -> {"已同意"} // 邀请已同意
                    3 -> {"已忽略"} // 忽略
                    else ->{""}
                }
            )

            else -> ("")
        }
    }

    fun getPlaceHolder(): Int {
        if(isShowGroup()){
            // Mirrors the getHeadImage branch so the default matches the avatar type.
            return R.drawable.common_ic_default_group_avatar
        }else{
            return R.drawable.common_ic_default_user_avatar
        }
    }

    /**
     * These names match the codes the getters compare against as literals.
     */
    companion object {
        /**
         * 申请入群
         */
        const val NOTICE_TYPE_JOIN_GROUP_APPLY = 1

        /**
         * 申请管理员
         */
        const val NOTICE_TYPE_SELF_APPLY = 2

        /**
         * 其他
         */
        const val NOTICE_TYPE_OTHER = 3

        // --- messageType 在 NOTICE_TYPE_OTHER 的情况下 ---

        const val MESSAGE_TYPE_EXIT = 1          // 用户自己退群
        const val MESSAGE_TYPE_KICKED = 2        // 被踢出群
        const val MESSAGE_TYPE_INVITE = 3        // 被邀请入群
        const val MESSAGE_TYPE_REMOVE_MANAGER = 4  // 被移除管理员
        const val MESSAGE_TYPE_ADD_MANAGER = 5   // 被添加管理员
        const val MESSAGE_TYPE_TRANSFER_OWNER = 6  // 群主转让给他人
        const val MESSAGE_TYPE_BECOME_OWNER = 7   // 成为群主
    }
}

/*
 * Describes one user or group returned by a friend or group search. Its status flags drive the
 * buttons shown, and it converts into the bean used to open a chat.
 */
package com.prirolix.bis.contacts.repo.resp

import com.prirolix.bis.common.utils.JumpChatBean

/**
 * 查找好友或群实体
 */
data class SearchUser(
    var wtId: String? = "",   //买家市场id
    var groupNumber: String? = "",   //群号
    val id: String = "",
    val name: String = "",  //用户昵称
    val avatar: String = "", //头像
    val friendsBlackStatus: Int = 0,  //	0 非拉黑；1 拉黑
    val friendsStatus: Int = 0,
    val ownerBlackStatus: Int = 0, //0 正常；1 拉黑
    val type: Int = 0,  // int	0 用户 1 卖家 2 群组
    val userType: Int = 0,  //0 用户 1 卖家
    var memberStatus: Int = 0,
    var addStatus: Int = 1 //是否申请添加好友, 0 已发送请求，等待验证
) {
    /**
     * A friendsStatus of 0 counts as already being friends.
     */
    fun isFriend(): Boolean {
        return friendsStatus == 0
    }

    /**
     * addStatus defaults to 1, so only an explicit 0 (request sent, awaiting verification) makes
     * this true.
     */
    fun isAdd(): Boolean {
        return addStatus == 0
    }

    fun isGroupInfo(): Boolean {
        return type == 2
    }

    /**
     * Only a memberStatus of 1 counts; the default 0 gives false.
     */
    fun isJoinGroup(): Boolean {
        return memberStatus == 1
    }

    /**
     * A group (type 2) uses groupNumber as the chat id, and any other type uses wtId. For example,
     * type 1 with a null wtId gives an empty id. The name is also passed as the remark.
     */
    fun toJumpChatBean(): JumpChatBean {
        return JumpChatBean(
            if(type == 2)(groupNumber ?:"") else wtId ?:"",
            name, avatar,
            type == 2,
            remark = name
        )
    }
}

/*
 * Collects the route strings for the account screens and service, plus the argument key names sent
 * with them; each route is PREFIX followed by a screen name, so all of them share the first path
 * segment "/account", for example "$PREFIX/TalkActivity" resolves to "/account/TalkActivity".
 */
package com.prirolix.api.account

object AccountRoutePath {
    /**
     * 路由前缀
     */
    private const val PREFIX = "/account"

    /**
     * 账号服务
     */
    const val ACCOUNT_SERVICE = "$PREFIX/accountService"


    //好友
    const val KEY_WT_ID = "wtId"
    /**
     * Keys such as KEY_WT_ID, KEY_FROM and KEY_GROUP_NUMBER are plain argument names, not paths,
     * so they take no prefix and must match on both the sending and the reading side.
     */
    const val KEY_FROM = "from"
    const val KEY_SELF_IDENTITY = "selfIdentity"
    const val KEY_GROUP_NUMBER = "groupNumber"
    const val KEY_IS_SECURITY = "isSecurity"
    const val USER_ME_CARD = "$PREFIX/UserCardMEActivity"
    const val USER_STRANGER_CARD = "$PREFIX/UserCardStrangerActivity"
    const val USER_CARD = "$PREFIX/UserCardFriendActivity"
    const val USER_CARD_GROUP_CARD = "$PREFIX/UserCardGroupFriendActivity"
    const val SETTING_MORE = "$PREFIX/UserFriendMoreActivity"


    /**
     * 填写用户信息
     */
    const val FILL_ACCOUNT_INFO = "$PREFIX/fillAccountInfo"


    /**
     * 共同群聊
     */
    const val COMMON_GROUP = "$PREFIX/CommonGroupActivity"

    /**
     * 群成员信息
     */
    const val GROUP_MEMBER_INFO = "$PREFIX/MemberInfoActivity"


    /**
     * 标签列表
     */
    const val TAG_LIST = "$PREFIX/UserTagListActivity"

    /**
     * 新建标签
     */
    const val TAG_ADD_USER = "$PREFIX/AddTagListActivity"
    /**
     * 标签好友
     */
    const val TAG_USER_TAG = "$PREFIX/User4TagListActivity"

    /**
     * 标签管理
     */
    const val TAG_MANAGER = "$PREFIX/UserManagerListActivity"

    /**
     * 标签备注
     */
    const val TAG_SETTING_REMARK = "$PREFIX/UserSetTagActivity"


    /**
     * TALK_CREATE and TALK_LIST follow the same PREFIX pattern as the routes above and carry no
     * doc comment.
     */
    const val TALK_CREATE = "$PREFIX/TalkActivity"

    const val TALK_LIST = "$PREFIX/TalkListActivity"

    /**
     * 举报中心
     */
    const val USER_REPORT = "$PREFIX/UserReportActivity"

    /**
     * 举报者
     */
    const val KEY_SHOW_FROM = "showFrom"
    /**
     * 举报成员
     */
    const val KEY_SHOW_MEMBER = "showMember"
    /**
     * 举报备注
     */
    const val KEY_REMARK = "remark"
    /**
     * 群成员信息
     */
    const val KEY_USER_GROUP_MEMBER_INFO = "userGroupInfo"
}

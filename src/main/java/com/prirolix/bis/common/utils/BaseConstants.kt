/*
 * Holds compile-time constants shared across the app: a default page size, a 60-second value,
 * length limits for phone numbers, bios, replies, remarks and group text, numeric codes for gender
 * and friend sources, and string keys and account ids for the helper and service chats.
 */
package com.prirolix.bis.common.utils

/**
 *   公用常量
 **/
object BaseConstants {
    const val DEFAULT_PAGE_SIZE = 15
    const val TIME_60S = 60
    const val PHONE_LENGTH = 11
    /**
     * 男
     */
    const val MALE = 0

    /**
     * 女
     */
    const val FEMALE = 1

    const val MAX_BIO_LENGTH = 200
    const val MAX_REPLAY_LENGTH = 100
    //修改备注最长字数限制
    const val REMARK_MAX_LENGTH = 15

    // 添加好友来源
    const val FRIEND_SOURCE_WTID = 1 // 微特账号
    /**
     * Friend source codes are distinct integers from 1 to 5, and 0 is not used as a source.
     */
    const val FRIEND_SOURCE_PHONE = 2 // 手机号
    const val FRIEND_SOURCE_QRCODE = 3 // 二维码
    const val FRIEND_SOURCE_NAME_CARD = 4 // 名片
    const val FRIEND_SOURCE_GROUP = 5 // 群聊

    const val GROUP_NAME_MAX_LENGTH = 16
    const val GROUP_REMARK_MAX_LENGTH = 15
    const val GROUP_NICKNAME_MAX_LENGTH = 15
    const val LIMIT_MANAGER_LENGTH = 20
    const val GROUP_NOTICE_MAX_LENGTH = 3000
    const val GROUP_WELCOME_MAX_LENGTH = 200
    const val LANGUAGE_LENGTH = 200

    const val RECVNEWMESSAGE_CONTENT="RecvNewMessageContent"
    const val IS_HELP="isHelp"
    const val IS_KEFU="isKefu"
    const val ISYUNXIN="isYunXin"
    const val HELP_USER_ID="wisperHelper"//微特小助手accid
    const val KEFU_USER_ID="cust"//微特客服accid

    /**
     * 网易聊天默认头像大小32*32
     */
    const val CHAT_DEFAULT_AVATAR_SIZE=32
}

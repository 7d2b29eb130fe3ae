/*
 * Builds the module's server endpoint addresses by appending fixed paths to AppConfig.BASE_URL.
 * Each property is a stored val, so its string is computed once when Url is first used, and a
 * later change to BASE_URL would not reach these values. Callers pass them as request URLs.
 */
package com.prirolix.bis.me.repo

import com.prirolix.api.config.AppConfig

/**
 * 模块相关url
 */
object Url {

    //删除用户
    val DEL_USER = AppConfig.BASE_URL + "/user/cancelAccount"
    val CHANGE_BIND_PHONE = AppConfig.BASE_URL + "/user/changeBindPhone"
    val GET_SMS_CODE_BY_BIND_PHONE = AppConfig.BASE_URL + "/sms/getSmsCodeByBindPhone"
    /**
     * Unlike the line above, this path drops the BindPhone suffix, so the two go to different
     * server routes.
     */
    val GET_SMS_CODE_BY_BIND_PHONE_V1 = AppConfig.BASE_URL + "/sms/getSmsCode"
    val VALID_BIND_PHONE_CODE = AppConfig.BASE_URL + "/sms/validBindPhoneCode"
    val USER_INFO_CONFIG = AppConfig.BASE_URL + "/user/userConfig/getInfo"
    /**
     * Shares its path prefix with the read endpoint above; only the /getInfo segment separates
     * reading from writing.
     */
    val SET_USER_INFO_CONFIG = AppConfig.BASE_URL + "/user/userConfig"
    val BANNER_LIST_URL = AppConfig.BASE_URL + "/user/banner/list"
    val BLACK_LIST = AppConfig.BASE_URL + "/user/friendBlack/list"
    val DELETE_BY_USERID = AppConfig.BASE_URL + "/user/friendBlack/deleteByUserId"
    val UPDATE_SPACE_STATUS = AppConfig.BASE_URL + "/userFriends/updateSpaceStatus"
    val DOT_LOOK_AT_HIM = AppConfig.BASE_URL + "/userFriends/mineSpaceList"
    val DOT_HIM_SEE = AppConfig.BASE_URL + "/userFriends/friendsSpaceList"
    /**
     * The four teenSet endpoints from here on share one /user/teenSet prefix.
     */
    val TEEN_RE_SET = AppConfig.BASE_URL + "/user/teenSet/reSet"
    val TEEN_OPEN = AppConfig.BASE_URL + "/user/teenSet/open"
    val TEEN_CLOSE = AppConfig.BASE_URL + "/user/teenSet/close"
    val TEEN_LIST = AppConfig.BASE_URL + "/user/teenSet/list"
    val UPDATE_MORE = AppConfig.BASE_URL + "/user/updateMore"
    val NOTE_UPLOAD = AppConfig.BASE_URL + "/user/collection/addNote"
    val NOTE_DEL = AppConfig.BASE_URL + "/user/collection/batchDel"
    val NOTE_EDIT = AppConfig.BASE_URL + "/user/collection/editNote"
    val COLLECTION_TOP = AppConfig.BASE_URL + "/user/collection/topSet"
    val CANCEL_COLLECTION_TOP = AppConfig.BASE_URL + "/user/collection/topCancel"
    val VERSION_URL = AppConfig.BASE_URL + "/user/version/list"
    val QUERY_HELP_ID = AppConfig.BASE_URL + "/user/helperReply/queryHelperId"
    val USER_LEVEL_EXPERIENCE = AppConfig.BASE_URL + "/user/userLevel/list"
    val SERVICE_LIST = AppConfig.BASE_URL + "/userService/list"
}

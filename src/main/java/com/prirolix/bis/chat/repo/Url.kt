/*
 * Collects chat endpoint addresses, each made by appending a fixed path to AppConfig.BASE_URL,
 * covering pinned messages, friends' offline time, daily words, helper replies and custom
 * messages.
 */
package com.prirolix.bis.chat.repo

import com.prirolix.api.config.AppConfig

/**
 * The addresses are built once, when the object is first used, so a later change to BASE_URL does
 * not reach them.
 */
object Url {

    val TOP_MESSAGE_ADD = AppConfig.BASE_URL + "/user/c2cTop/add"

    val TOP_MESSAGE_DELETE = AppConfig.BASE_URL + "/user/c2cTop/del"

    val TOP_MESSAGE_GET = AppConfig.BASE_URL + "/user/c2cTop/list"

    val USER_OFF_LINE_TIME = AppConfig.BASE_URL + "/userFriends/offlineTime"

    val USER_DAILY_WORD = AppConfig.BASE_URL + "/userDailyWord/add"

    val USER_DAILY_WORD_DEL = AppConfig.BASE_URL + "/userDailyWord/deleteByIds"

    val USER_DAILY_WORD_LIST = AppConfig.BASE_URL + "/userDailyWord/list"

    val USER_DAILY_WORD_SORT = AppConfig.BASE_URL + "/userDailyWord/sort"

    val USER_DAILY_WORD_UPDATE = AppConfig.BASE_URL + "/userDailyWord/update"

    val USER_HELPER = AppConfig.BASE_URL + "/user/helperReply/list"

    val USER_KEYWORD = AppConfig.BASE_URL + "/user/helperReply/keyWord"

    val QUESTION_LIST = AppConfig.BASE_URL + "/user/helperReply/question"

    val SEND_CUSTOM_MESSAGE = AppConfig.BASE_URL + "/user/sendCustomMessage"

}

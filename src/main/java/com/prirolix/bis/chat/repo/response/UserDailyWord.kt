package com.prirolix.bis.chat.repo.response

/**
 * 用户常用词条信息
 */
data class UserDailyWord(
    var id: String = "",
    var userId: String = "",
    var word: String = "",
    var wordSort: Int = 0
)

package com.prirolix.bis.account.repo.resp

/**
 * 坐席合并用户信息
 */
class TalkUserData(

    var seatData: TalkMeUser? = null,//坐席

    var seatMember: MutableList<TalkUser> = mutableListOf(), //坐席合并的成员
)

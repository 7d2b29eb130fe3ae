/*
 * Mutable holder for a seat's logo, title and two identifiers.
 */
package com.prirolix.bis.account.repo.resp

class TalkMeUser(
    var id: String = "",
    var seatLogo: String = "",
    var seatTitle: String = "",
    var userId: String = ""
)

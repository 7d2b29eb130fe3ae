/*
 * Holds one page of group notices: rows plus a total only this class can set.
 */
package com.prirolix.bis.message.repo.model

class GroupNoticeRows {
    var total: Long = 0
        private set
    val rows: MutableList<GroupNoticeResp> = mutableListOf()
}

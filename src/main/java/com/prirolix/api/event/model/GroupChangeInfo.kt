/*
 * Holds a group change event: group id, text, state code and member ids.
 */
package com.prirolix.api.event.model

data class GroupChangeInfo(val groupId: String, val content: String = "", val state: Int = 0, val memberIdList: List<String> = emptyList())

/*
 * Parcelable relation entry, with every field defaulting to an empty string, that can be converted
 * into UI conversation data.
 */
package com.prirolix.bis.message.repo.model

import android.os.Parcelable

import com.prirolix.bis.message.ui.group.add.UIConversationData

import kotlinx.parcelize.Parcelize

@Parcelize
data class Relation(

    val avatar: String = "",

    val name: String = "",

    val sessionId: String = "",

    var relationId: String = ""

) : Parcelable {

    fun toUIConversationMangerBean(): UIConversationData {
        // Argument order differs from the field order: sessionId is passed first and relationId
        // last.
        return UIConversationData(sessionId, avatar, name, relationId)
    }
}

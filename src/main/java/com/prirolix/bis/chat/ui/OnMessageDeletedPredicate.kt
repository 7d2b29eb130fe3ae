/*
 * Matches any message whose id equals the given message's id, usable wherever an (ImMessage) ->
 * Boolean is expected.
 */
package com.prirolix.bis.chat.ui

import com.prirolix.bis.chat.model.message.ImMessage

internal class OnMessageDeletedPredicate(
    private val messageBean: ImMessage
) : (ImMessage) -> Boolean {
    override fun invoke(it: ImMessage): Boolean = it.id == messageBean.id
}

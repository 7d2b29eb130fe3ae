/*
 * A type token that holds NameCardMessage.NameCard as its generic superclass argument for Moshi
 * adapter lookup.
 */
package com.prirolix.bis.tuichat.classicui.widget.input.inputmore

import com.prirolix.bis.chat.model.message.NameCardMessage
import com.prirolix.api.utils.MoshiUtil

internal class NameCardTypeReference : MoshiUtil.MoshiTypeReference<NameCardMessage.NameCard>()

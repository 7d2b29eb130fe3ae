/*
 * Bundles a message action's id, icon resource, name and priority as integers.
 */
package com.prirolix.bis.chat.model

data class MessagePopAction(val id: Int, val iconResId: Int, val name: Int, val priority: Int)

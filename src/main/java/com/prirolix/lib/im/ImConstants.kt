/*
 * String prefixes for C2C and group conversation identifiers.
 */
package com.prirolix.lib.im

object ImConstants {
    const val CONVERSATION_C2C_PREFIX = "c2c_"
    const val CONVERSATION_GROUP_PREFIX = "group_"
}

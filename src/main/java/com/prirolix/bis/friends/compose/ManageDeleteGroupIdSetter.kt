/*
 * Callback that stores each received group id in the shared MutableState, replacing its previous
 * value.
 */
package com.prirolix.bis.friends.compose

import androidx.compose.runtime.MutableState

private class ManageDeleteGroupIdSetter(private val currentDeleteGroupId: MutableState<String>) :
    (String) -> Unit {
    override fun invoke(groupId: String) {
        currentDeleteGroupId.value = groupId
    }
}

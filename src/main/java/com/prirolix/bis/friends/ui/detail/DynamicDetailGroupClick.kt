/*
 * Stateless singleton passed as the tap handler for the group row in the detail list.
 */
package com.prirolix.bis.friends.ui.detail

import com.prirolix.bis.friends.model.DynamicGroupInfo

internal object DynamicDetailGroupClick : (DynamicGroupInfo) -> Unit {

    override fun invoke(groupInfo: DynamicGroupInfo) {

    }

}

/*
 * Holds a group's invite-confirmation and blacklist flags; Gson fills isCloseEnterGroup from the
 * confirminviteSwitch key.
 */
package com.prirolix.bis.message.repo.model

import com.google.gson.annotations.SerializedName

// confirminviteSwitch
// isBlack
data class GroupState(
    @SerializedName("confirminviteSwitch"
    )
    var isCloseEnterGroup: Int = 0,//0 1
    var isBlack:Int = 0//0 1
){
        /**
         * Both helpers return true only when the stored value is 0.
         */
        fun isCloseEnterGroup_2():Boolean{
            return isCloseEnterGroup == 0
        }
        fun isBlack_2():Boolean{
            return isBlack == 0
        }
}

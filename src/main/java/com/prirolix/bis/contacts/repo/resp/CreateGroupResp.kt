/*
 * Holds the group id read by Gson from the "txGroupid" key, empty if the key is absent.
 */
package com.prirolix.bis.contacts.repo.resp

import com.google.gson.annotations.SerializedName

data class CreateGroupResp(
    @SerializedName("txGroupid")
    val txGroupId: String = "",
)

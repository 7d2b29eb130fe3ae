/*
 * Wraps an IM SDK friend application so it can be indexed and shown in the contacts list. Every
 * getter falls back to an empty string when the application or its field is null.
 */
package com.prirolix.bis.contacts.repo.resp

import com.tencent.imsdk.v2.V2TIMFriendApplication
import com.prirolix.api.contacts.IndexBean

data class FriendReqInfo constructor( var data: V2TIMFriendApplication? = null) : IndexBean() {
    /**
     * Indexes by nickname, so a missing application sorts under an empty key.
     */
    override fun getIndexKey(): String {
        return data?.nickname ?: ""
    }

    /**
     * Reuses getId, so the index id is the applicant's userID.
     */
    override fun getIdStr(): String {
        return this.getId()
    }

    fun getUserName():String{
        return data?.nickname?:""
    }
    fun getFaceUrl():String{
        return data?.faceUrl?:""
    }
    fun getId():String{
        return data?.userID?:""
    }

    fun getReqWording():String{
        return data?.addWording?:""
    }

    fun getAddSource():String{
        return data?.addSource?:""
    }

}

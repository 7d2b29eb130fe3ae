/*
 * Sends seat-related account requests to the backend, one HTTP call per suspend function. Each
 * function builds its request through KtHttpClient against a URL joined from AppConfig.BASE_URL,
 * then suspends in suspendT until the call completes. Only talkList reads the response body; the
 * other calls discard it.
 */
package com.prirolix.bis.account.repo

import com.prirolix.api.config.AppConfig
import com.prirolix.bis.account.repo.req.EditTalkUserReq
import com.prirolix.bis.account.repo.req.ModifyConversationNameReq
import com.prirolix.bis.account.repo.resp.TalkUserData
import com.prirolix.lib.http.kt.KtHttpClient
import com.prirolix.lib.http.kt.lib.request.IdsReq

object TalkRepo {
    private val RELEASE_SEATS = AppConfig.BASE_URL + "/user/seats/releaseSeats"

    private val EDIT = AppConfig.BASE_URL + "/user/seats/edit"

    private val EDIT_SEATS_DESC = AppConfig.BASE_URL + "/user/seats/editSeatsDesc"

    private val EDIT_USER_INFO = AppConfig.BASE_URL + "/user/seats/add"

    private val ADD_SEATS_USER = AppConfig.BASE_URL + "/user/seats/addSeatsUser"

    private val LIST = AppConfig.BASE_URL + "/user/seats/list"

    suspend fun talkList(): TalkUserData {
        return KtHttpClient.get().url(LIST).suspendT()
    }

    suspend fun addConversation(): Boolean {
        KtHttpClient.post().url(ADD_SEATS_USER).suspendT<Any>()
        // true is returned whenever suspendT returns normally; no path here ever returns false.
        return true
    }

    suspend fun addUser(avatar: String?, name: String?): Boolean {
        // Null avatar or name is sent as an empty string, and id is left to the EditTalkUserReq
        // default.
        KtHttpClient.post().url(EDIT_USER_INFO).params(EditTalkUserReq(seatLogo = avatar.orEmpty(), seatTitle = name.orEmpty())).suspendT<Any>()
        return true
    }

    /**
     * Positional arguments must follow EditTalkUserReq's order: id, seatLogo, seatTitle.
     */
    suspend fun modifyUserInfo(id: String?, avatar: String?, name: String?): Boolean {
        // id is passed through unchanged even when null, while avatar and name fall back to empty
        // strings.
        KtHttpClient.post().url(EDIT).params(EditTalkUserReq(id, avatar.orEmpty(), name.orEmpty())).suspendT<Any>()
        return true
    }

    suspend fun saveName(id: String, value: String) {
        KtHttpClient.post().url(EDIT_SEATS_DESC).params(ModifyConversationNameReq(id, value)).suspendT<Any>()
    }

    suspend fun releaseSeats(id: String) {
        // The single id is wrapped in a one-element list to fit IdsReq.
        KtHttpClient.post().url(RELEASE_SEATS).params(IdsReq(arrayListOf(id))).suspendT<Any>()
    }
}

/*
 * Singleton repository of suspend functions for the feed feature that the code names "dynamic".
 * The friend list comes from the Tencent IM SDK's callback API. Every other call goes through
 * KtHttpClient to a DynamicUrl endpoint: the function wraps its arguments in a request object,
 * sends it, and either returns the parsed body or ignores it. List results are described to the
 * client through a Gson TypeToken and then cast. The object keeps no state, so the calls are
 * independent and can be made in any order.
 */
package com.prirolix.bis.friends.repo

import com.google.gson.reflect.TypeToken
import com.tencent.imsdk.v2.V2TIMFriendInfo
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.prirolix.api.account.Tag
import com.prirolix.api.account.TagUser
import com.prirolix.bis.common.ui.contacts.model.SearchFriend
import com.prirolix.bis.friends.repo.req.AddDynamicCommentReq
import com.prirolix.bis.friends.repo.req.CreateDynamicReq
import com.prirolix.bis.friends.repo.req.CreateGroupReq
import com.prirolix.bis.friends.repo.req.GetDynamicListReq
import com.prirolix.bis.friends.repo.req.GetDynamicNotificationListReq
import com.prirolix.bis.friends.repo.req.PraiseDynamicReq
import com.prirolix.bis.friends.repo.req.RelateGroupReq
import com.prirolix.bis.friends.repo.req.SetDynamicBackgroundReq
import com.prirolix.bis.friends.repo.req.SetDynamicCustomBackgroundReq
import com.prirolix.bis.friends.repo.resp.DynamicBackgroundResp
import com.prirolix.bis.friends.repo.resp.DynamicExtraResp
import com.prirolix.bis.friends.repo.resp.DynamicGroupResp
import com.prirolix.bis.friends.repo.resp.DynamicListResp
import com.prirolix.bis.friends.repo.resp.DynamicNotificationListResp
import com.prirolix.lib.http.kt.KtHttpClient
import com.prirolix.lib.http.kt.lib.request.IdReq
import com.prirolix.lib.http.kt.lib.request.IdsReq
import com.prirolix.lib.im.exception.FriendRelationShipException
import com.prirolix.lib.http.kt.lib.request.WtIdReq
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

object DynamicRepo {

  suspend fun getFriendList(): List<SearchFriend>{
    // suspendCancellableCoroutine turns the SDK's one-shot callback into a suspend call. Exactly
    // one of onSuccess or onError resumes the continuation.
    return suspendCancellableCoroutine { continuation ->
      V2TIMManager.getFriendshipManager().getFriendList(object: V2TIMValueCallback<List<V2TIMFriendInfo>> {
        override fun onSuccess(list: List<V2TIMFriendInfo>?) {
          val friendList = ArrayList<SearchFriend>()
          // A null list from the SDK becomes an empty result, not a failure.
          list?.forEach { info ->
            friendList.add(SearchFriend(info))
          }
          // Each V2TIMFriendInfo is wrapped one-to-one, so the result has the same size and order
          // as the SDK list.
          continuation.resume(friendList)
        }
        override fun onError(code: Int, desc: String?) {
          // The SDK's code and description are wrapped in FriendRelationShipException. It is
          // thrown to the caller at its suspension point.
          continuation.resumeWithException(FriendRelationShipException(code, desc))
        }
      })
    }
  }

  suspend fun getTagList(): List<Tag> {
    // The anonymous TypeToken subclass keeps the List<Tag> generic type, which erasure would
    // otherwise lose. The cast to List<Tag> at the end is unchecked and relies on the client
    // parsing with this type.
    val type = object : TypeToken<List<Tag>>() {}.type
    // Unlike the other calls, this one is a GET with no request body.
    return KtHttpClient.get()
      .url(DynamicUrl.TAG_LIST)
      .suspendT(Any::class.java, type!!) as List<Tag>
  }

  /**
   * The single tag id is sent as an IdReq, the same wrapper used by every other one-id call in
   * this object.
   */
  suspend fun getTagUserList(tagId: String): List<TagUser> {
    val params = IdReq(tagId)
    val type = object : TypeToken<List<TagUser>>() {}.type
    return KtHttpClient.post()
      .url(DynamicUrl.TAG_USER_LIST)
      .params(params)
      .suspendT(TagUser::class.java, type!!) as List<TagUser>
  }

  /**
   * wtId defaults to null, and WtIdReq is still built and sent in that case. This function never
   * omits the parameter.
   */
  suspend fun getGroupList(wtId: String? = null): List<DynamicGroupResp> {
    val type = object : TypeToken<List<DynamicGroupResp>>() {}.type
    return KtHttpClient.post()
      .url(DynamicUrl.GROUP_LIST)
      .params(WtIdReq(wtId))
      .suspendT(Any::class.java, type!!) as List<DynamicGroupResp>
  }

  /**
   * The response is parsed as Any and thrown away, so callers only learn that the call completed.
   */
  suspend fun createGroup(name: String) {
    KtHttpClient.post()
      .url(DynamicUrl.CREATE_GROUP)
      .params(CreateGroupReq(name))
      .suspendT(Any::class.java)
  }

  suspend fun deleteGroup(groupIds: List<String>) {
    KtHttpClient.post()
      .url(DynamicUrl.DELETE_GROUP)
      .params(IdsReq(groupIds.toMutableList()))
      .suspendT(Any::class.java)
  }

  suspend fun relateGroup(dynamicId: String, groupIds: List<String>) {
    KtHttpClient.post()
      .url(DynamicUrl.RELATE_GROUP)
      .params(RelateGroupReq(dynamicId, groupIds))
      .suspendT(Any::class.java)
  }

  /**
   * Returns the server's Row for the new post, the same type as one entry of a DynamicListResp.
   */
  suspend fun createDynamic(req: CreateDynamicReq): DynamicListResp.Row {
    return KtHttpClient.post()
      .url(DynamicUrl.CREATE_DYNAMIC)
      .params(req)
      .suspendT(DynamicListResp.Row::class.java)
  }

  /**
   * The all, self and friend list calls below share GetDynamicListReq and DynamicListResp. Only
   * the endpoint differs.
   */
  suspend fun getAllDynamicList(req: GetDynamicListReq): DynamicListResp{
    return KtHttpClient.post()
      .url(DynamicUrl.ALL_DYNAMIC_LIST)
      .params(req)
      .suspendT(DynamicListResp::class.java)
  }

  suspend fun getSelfDynamicList(req: GetDynamicListReq): DynamicListResp{
    return KtHttpClient.post()
      .url(DynamicUrl.SELF_DYNAMIC_LIST)
      .params(req)
      .suspendT(DynamicListResp::class.java)
  }

  suspend fun getFriendDynamicList(req: GetDynamicListReq): DynamicListResp{
    return KtHttpClient.post()
      .url(DynamicUrl.FRIEND_DYNAMIC_LIST)
      .params(req)
      .suspendT(DynamicListResp::class.java)
  }

  suspend fun getDynamicExtraInfo(id: String): DynamicExtraResp{
    return KtHttpClient.post()
      .url(DynamicUrl.DYNAMIC_EXTRA_INFO)
      .params(IdReq(id))
      .suspendT(DynamicExtraResp::class.java)
  }

  /**
   * Batch form of getDynamicExtraInfo. The ids go out as one IdsReq, and a list of
   * DynamicExtraResp comes back.
   */
  suspend fun getDynamicExtraInfoList(ids: List<String>): List<DynamicExtraResp>{
    val type = object : TypeToken<List<DynamicExtraResp>>() {}.type
    return KtHttpClient.post()
      .url(DynamicUrl.DYNAMIC_EXTRA_INFO_LIST)
      .params(IdsReq(ids.toMutableList()))
      .suspendT(Any::class.java, type!!) as List<DynamicExtraResp>
  }

  /**
   * Praising returns the refreshed DynamicExtraResp for the post, as adding and deleting comments
   * do.
   */
  suspend fun praiseDynamic(req: PraiseDynamicReq): DynamicExtraResp {
    return KtHttpClient.post()
      .url(DynamicUrl.PRAISE_DYNAMIC)
      .params(req)
      .suspendT(DynamicExtraResp::class.java)
  }

  suspend fun addDynamicComment(req: AddDynamicCommentReq): DynamicExtraResp {
    return KtHttpClient.post()
      .url(DynamicUrl.DYNAMIC_ADD_COMMENT)
      .params(req)
      .suspendT(DynamicExtraResp::class.java)
  }

  /**
   * The comment is removed by its own id alone. No post id is sent.
   */
  suspend fun deleteDynamicComment(commentId: String): DynamicExtraResp {
    return KtHttpClient.post()
      .url(DynamicUrl.DYNAMIC_DELETE_COMMENT)
      .params(IdReq(commentId))
      .suspendT(DynamicExtraResp::class.java)
  }

  suspend fun getDynamicDetail(dynamicId: String): DynamicListResp.Row{
    return KtHttpClient.post()
      .url(DynamicUrl.DYNAMIC_DETAIL)
      .params(IdReq(dynamicId))
      .suspendT(DynamicListResp.Row::class.java)
  }

  suspend fun deleteDynamic(dynamicId: String){
    KtHttpClient.post()
      .url(DynamicUrl.DELETE_DYNAMIC)
      .params(IdReq(dynamicId))
      .suspendT(Any::class.java)
  }

  /**
   * Paging fields, if any, live in GetDynamicNotificationListReq. This function only forwards it.
   */
  suspend fun getDynamicNotificationList(req: GetDynamicNotificationListReq): DynamicNotificationListResp{
    return KtHttpClient.post()
      .url(DynamicUrl.DYNAMIC_NOTIFICATION_LIST)
      .params(req)
      .suspendT(DynamicNotificationListResp::class.java)
  }

  suspend fun deleteDynamicNotification(notificationId: String){
    KtHttpClient.post()
      .url(DynamicUrl.DELETE_DYNAMIC_NOTIFICATION)
      .params(IdReq(notificationId))
      .suspendT(Any::class.java)
  }

  /**
   * Sends no parameters; the endpoint acts on the caller's notifications as a whole.
   */
  suspend fun clearDynamicNotification(){
    KtHttpClient.post()
      .url(DynamicUrl.CLEAR_DYNAMIC_NOTIFICATION)
      .suspendT(Any::class.java)
  }

  suspend fun getDynamicBackgroundList(): List<DynamicBackgroundResp>{
    val type = object : TypeToken<List<DynamicBackgroundResp>>() {}.type
    return KtHttpClient.post()
      .url(DynamicUrl.DYNAMIC_BACKGROUND_LIST)
      .suspendT(Any::class.java, type!!) as List<DynamicBackgroundResp>
  }

  /**
   * The first SetDynamicBackgroundReq argument is always 0 here. Custom images use a different
   * request type and endpoint.
   */
  suspend fun setDynamicBackground(id: String){
    KtHttpClient.post()
      .url(DynamicUrl.SET_DYNAMIC_BACKGROUND)
      .params(SetDynamicBackgroundReq(0, id))
      .suspendT(Any::class.java)
  }

  /**
   * Unlike setting a preset background, this returns the resulting DynamicBackgroundResp.
   */
  suspend fun setDynamicCustomBackground(url: String): DynamicBackgroundResp {
    return KtHttpClient.post()
      .url(DynamicUrl.SET_DYNAMIC_CUSTOM_BACKGROUND)
      .params(SetDynamicCustomBackgroundReq(url))
      .suspendT(DynamicBackgroundResp::class.java)
  }

  /**
   * Looks up another user's background by wtId. It reuses the WtIdReq wrapper from getGroupList,
   * but here a non-null id is required.
   */
  suspend fun getFriendDynamicBackground(wtId: String): DynamicBackgroundResp{
    return KtHttpClient.post()
      .url(DynamicUrl.GET_FRIEND_DYNAMIC_BACKGROUND)
      .params(WtIdReq(wtId))
      .suspendT(DynamicBackgroundResp::class.java)
  }

}

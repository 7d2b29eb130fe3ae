/*
 * Caches the signed-in user's friend list from the Tencent IM SDK and tracks which friends are
 * online. Callback-based SDK calls are wrapped as suspend functions that resume with an empty list
 * on error, so callers get empty results rather than exceptions. userFriedList fills a list and an
 * id-keyed map the first time a fetch returns entries, and loadFriends starts that fetch at most
 * once. initUserOnLine waits three seconds, queries status in chunks, writes onLineMap on the main
 * thread and then emits an event, while a logout event clears the online map.
 */
package com.prirolix.bis.common.repo

import android.util.Log
import com.tencent.imsdk.v2.V2TIMFriendInfo
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMUserStatus
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.prirolix.bis.common.datamodel.FriendUserInfo
import com.prirolix.lib.base.BaseApp
import com.prirolix.lib.base.bus.FlowBus
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

object FriendUserRepo {

    /**
     * Written by initUserOnLineState and cleared on logout; an id with no entry reads as offline
     * in userIsOnLine.
     */
    val onLineMap = HashMap<String, Boolean>()

    private val userList = mutableListOf<FriendUserInfo>()

    val userFiredMap = HashMap<String,FriendUserInfo>()

    /**
     * Set before the launch, so repeated loadFriends calls start one load even while it is still
     * running; nothing in this object sets it back to false.
     */
    var isLoad = false

    fun userIsOnLine(userId:String): Boolean {
        return if(null == onLineMap[userId]){
            false
        }else{
            onLineMap[userId]!!
        }
    }

    fun loadFriends() {
        if (!isLoad) {
            isLoad = true
            BaseApp.baseApp.appScope.launch {
                userFriedList()
            }
        }
    }

    fun getUserFriend(userId:String):FriendUserInfo?{
        return userFiredMap[userId]
    }


    /**
     * Returns the cached list once it holds entries, and that is the backing list itself. An empty
     * fetch leaves it empty, so the next call queries the SDK again.
     */
    suspend fun userFriedList():List<FriendUserInfo>{
        if(userList.isNotEmpty()){
            return userList
        }else{
            val result = getFriendList().map {
                FriendUserInfo(it)
            }
            userList.clear()
            userList.addAll(result)
            result.forEach {
                // A repeated id overwrites the earlier entry in the map.
                userFiredMap[it.id] = it
            }
        }
        return userList
    }

    /**
     * Fetches friends afresh instead of reading the cache.
     */
    suspend fun initUserOnLineState():List<V2TIMFriendInfo>{
        val userList = getFriendList()
        Log.e("FriendUserRepo", "userList ${userList.size}")
        // For example, 250 friends give three status requests of 100, 100 and 50 ids, each applied
        // before the next request is sent.
        val userIdList = userList.map {
            it.userID
        }
        // Query the status in batches of 100 user ids
        userIdList.chunked(100).forEach { ids ->
            val data = getUserOnLine(ids)
            withContext(Dispatchers.Main) {
                data.forEach {
                    // Status type 1 marks an online user
                    onLineMap[it.userID] = it.statusType == 1
                }
            }
        }
        // Emitted once after every chunk, even if some status calls failed and returned empty.
        FlowBus.emit("Conversation-onUserStatusChanged", "")
        return userList
    }

    /**
     * Copies the SDK's possibly null list into a new list, so null becomes empty. Errors are
     * logged and also resume with an empty list, so callers can't tell a failure from having no
     * friends.
     */
    suspend fun getFriendList():List<V2TIMFriendInfo> = suspendCancellableCoroutine {
        V2TIMManager.getFriendshipManager().getFriendList(object : V2TIMValueCallback<List<V2TIMFriendInfo>> {
            override fun onSuccess(p0: List<V2TIMFriendInfo>?) {
                val list = mutableListOf<V2TIMFriendInfo>()
                p0?.forEach {
                    list.add(it)
                }
                it.resume(list)
            }

            override fun onError(p0: Int, p1: String?) {
                Log.e("FriendUserRepo", "${p0}:${p1}")
                it.resume(mutableListOf<V2TIMFriendInfo>())
            }

        })
    }

    /**
     * Errors resume with an empty list and are not logged, which leaves those users' earlier
     * entries in onLineMap unchanged.
     */
    private suspend fun getUserOnLine(ids:List<String>):List<V2TIMUserStatus> = suspendCancellableCoroutine{
        V2TIMManager.getInstance().getUserStatus(ids, object : V2TIMValueCallback<List<V2TIMUserStatus>> {
            override fun onSuccess(p0: List<V2TIMUserStatus>?) {
                val onLineUser = mutableListOf<V2TIMUserStatus>()
                p0?.forEach {
                    onLineUser.add(it)
                }
                it.resume(onLineUser)
            }

            override fun onError(p0: Int, p1: String?) {
                it.resume(emptyList())
            }

        })
    }

    fun initUserOnLine(scope: CoroutineScope) {
        scope.launch {
            delay(3000)
            Log.e("FriendUserRepo", "initUserOnLine===")
            initUserOnLineState()
        }
        scope.launch {
            // collectLatest keeps this coroutine alive as long as the scope, clearing onLineMap on
            // every logout event; the friend list, map and isLoad stay as they are.
            FlowBus.autoRemoveCollect("logout_success").collectLatest {
                onLineMap.clear()
            }
        }
    }

}

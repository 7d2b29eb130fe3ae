/*
 * Keeps the current user in a volatile in-memory field backed by an MMKV store, and posts it to
 * userLiveData on each get, save or clear. getUser loads lazily from storage and falls back to a
 * blank user. saveUser writes memory, LiveData and storage, and clearUser empties all three.
 */
package com.prirolix.bis.account.utils

import androidx.lifecycle.MutableLiveData

import com.prirolix.api.account.UserInfo
import com.prirolix.lib.base.extension.mmkv

/**
 * 账号相关
 */
object AccountUtil {
    private const val KEY_MMKV = "account"
    private const val KEY_CURRENT_USER = "currentUser"
    private val mmkv get() = mmkv(KEY_MMKV)

    @Volatile
    private var _userInfo: UserInfo? = null

    var userLiveData: MutableLiveData<UserInfo?> = MutableLiveData()

    fun getUser(): UserInfo {
        val userInfo = _userInfo ?: let {
            val user = loadUser()
            _userInfo = user
            user
        }

        // This posts on every call, even when the user comes from memory, so each isLogin check
        // also notifies observers.
        userLiveData.postValue(userInfo)
        return userInfo
    }

    private fun loadUser(): UserInfo {
        // A missing entry yields a blank user, whose empty token makes isLogin false.
        return mmkv.decodeParcelable(KEY_CURRENT_USER, UserInfo::class.java) ?: getDefaultUserInfo()
    }


    private fun getDefaultUserInfo(): UserInfo {
        return UserInfo(
            wtId = "",
            mobile = "",
            token = "",
            avatar = "",
            nickname = ""
        )
    }

    fun saveUser(userInfo: UserInfo) {
        _userInfo = userInfo

        // !!!一定要在这里发一次消息！！!
        userLiveData.postValue(userInfo)


        mmkv.encode(KEY_CURRENT_USER, userInfo)
    }

    fun clearUser() {
        _userInfo = null

        mmkv.removeValueForKey(KEY_CURRENT_USER)

        userLiveData.postValue(null)
    }

    /**
     * 是否登录
     */
    val isLogin: Boolean
        get() = getUser().token.isNotBlank()


}

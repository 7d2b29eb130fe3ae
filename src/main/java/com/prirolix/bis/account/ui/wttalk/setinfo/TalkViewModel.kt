/*
 * Holds the edit state for one talk profile's name and avatar, and saves it on request. initEdit
 * fills the id, current avatar and name, while saveAvatar and saveName record the user's edits.
 * saveInfo then uploads a newly picked avatar if there is one, modifies the profile when id is set
 * or adds a new one otherwise, syncs the cached login user, emits a refresh event and closes the
 * screen.
 */
package com.prirolix.bis.account.ui.wttalk.setinfo

import android.app.Application

import androidx.compose.runtime.mutableStateOf

import com.prirolix.api.account.UserInfo
import com.prirolix.bis.account.repo.AccountRepo
import com.prirolix.bis.account.repo.TalkRepo
import com.prirolix.bis.account.utils.AccountUtil
import com.prirolix.bis.common.repo.FileRepo
import com.prirolix.bis.common.vm.BaseBisViewModel
import com.prirolix.lib.base.bus.FlowBus

import kotlinx.coroutines.launch

class TalkViewModel(app: Application) : BaseBisViewModel(app) {
    /**
     * An empty id marks a new profile, so saveInfo adds the profile instead of modifying it.
     */
    var id:String = ""
    var oldAvatarState = mutableStateOf("")
    var modifyAvatarState = mutableStateOf("")
    var nameState = mutableStateOf("")

    fun saveInfo(){
        vmScope.launch {
            showLoading()
            var avatarUrl = oldAvatarState.value
            if (modifyAvatarState.value.isNotEmpty()){
                // A picked avatar replaces the old one only after it is uploaded. If the upload
                // returns a null url, the saved avatar becomes an empty string, not the old
                // avatar.
                avatarUrl = FileRepo.uploadImage(modifyAvatarState.value).url ?: ""
            }

            if (id.isNotEmpty()){
                TalkRepo.modifyUserInfo(id,avatarUrl,nameState.value)
            }else{
                TalkRepo.addUser(avatarUrl,nameState.value)
            }


            //保存并检查会话是否为当前登陆用户
            checkUserInfo(avatarUrl)
            FlowBus.emit("Account-talkRefresh","refresh")
            dismissLoading()
            destroyActivity()
        }
    }

    suspend fun checkUserInfo(avatarUrl:String):UserInfo{
        val userInfo = AccountRepo.queryUserInfo().toUserInfo()
        val oldUser = AccountUtil.getUser()
        //如果保存的是当前的登陆用户，更新头像
        if (oldUser.wtId == userInfo.wtId && oldUser.wtId == id){
            // The cached avatar is replaced only when the cached user's wtId matches the queried
            // account and the id of the profile being saved. The cached user is saved back either way.
            oldUser.avatar = avatarUrl
        }
        //保存当前用户
        AccountUtil.saveUser(oldUser)

        return userInfo
    }

    fun initEdit(id:String,name:String,avatar:String){
        this.id = id
        oldAvatarState.value = avatar
        nameState.value = name
    }

    fun saveAvatar(avatar:String){
        modifyAvatarState.value = avatar
    }

    fun saveName(name:String){
        nameState.value = name
    }
}

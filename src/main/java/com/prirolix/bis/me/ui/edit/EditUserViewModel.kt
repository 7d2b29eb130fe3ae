/*
 * Holds the edit-profile screen's Compose state and turns the user's edits into profile update
 * requests. Each public State exposes a private mutable one, and only loadingUser fills the
 * profile fields, copying them from accountService's user. The init block injects accountService
 * first and then listens for the "ME-REFRESH_USER_INFO" bus event, so every broadcast reloads the
 * fields. The update methods share one sequence in the view-model scope: show loading, send an
 * UpdateUserReq carrying one field, call fetchUserInfo, emit the refresh event, then dismiss
 * loading. The dialog flags are plain booleans switched by show/hide pairs.
 */
package com.prirolix.bis.me.ui.edit

import android.app.Application
import android.net.Uri
import android.util.Log
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import com.prirolix.api.account.AccountService
import com.prirolix.bis.common.repo.FileRepo
import com.prirolix.bis.common.vm.BaseBisViewModel
import com.prirolix.bis.me.repo.MeRepo
import com.prirolix.bis.me.repo.req.UpdateUserReq
import com.prirolix.lib.base.bus.FlowBus
import com.prirolix.lib.base.extension.router
import com.prirolix.lib.base.utils.FileUtil
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class EditUserViewModel(app : Application) : BaseBisViewModel(app) {

    // Injected by EditUserViewModel$$ARouter$$Autowired
    @JvmField
    var accountService: AccountService? = null


    private val _userName = mutableStateOf("")
    var userName: State<String> = _userName

    private val _phone = mutableStateOf("")
    var phone: State<String> = _phone

    private val _avatar = mutableStateOf("")
    var avatar: State<String> = _avatar

    private val _gender = mutableStateOf("")
    var gender: State<String> = _gender

    private val _brithDay = mutableStateOf("")
    var brithDay: State<String> = _brithDay


    private val _bio = mutableStateOf("")
    var bio: State<String> = _bio


    private val _qrCode = mutableStateOf("")
    var qrCode: State<String> = _qrCode

    
    private val _wtId = mutableStateOf("")
    var wtId: State<String> = _wtId

    private val _isShow = mutableStateOf(false)
    var show: State<Boolean> = _isShow

    private val _isShowGender = mutableStateOf(false)
    var isShowGender: State<Boolean> = _isShowGender

    private val _showDatePicker = mutableStateOf(false)
    var showDatePicker: State<Boolean> = _showDatePicker


    init {
       // Must come before any loadingUser call. ARouter finds the Autowired class for this type,
       // which assigns accountService through navigation.
       router().inject(this)
        getVMScope().launch {
            // The payload is ignored. Any emission, including the ones this view model sends after
            // its own updates, triggers a reload.
            FlowBus.autoRemoveCollect<String>("ME-REFRESH_USER_INFO")
                .catch {  }
                .collect {
                   loadingUser()
            }
        }
    }

    /**
     * If user is null, the fields keep their previous values, which start as "".
     */
    fun loadingUser() {
        getVMScope().launch {
            accountService?.user?.run {
                _userName.value = nickname
                _phone.value = mobile
                _avatar.value = avatar
                _gender.value = gender_2
                _brithDay.value = birthday
                _qrCode.value = qrcode
                _wtId.value = wtId
                _bio.value = bio
            }
        }
    }


    fun hideAvatarDialog() {
        _isShow.value = false
    }

    fun showAvatarDialog() {
        _isShow.value = true
    }

    fun hideGenderDialog() {
        _isShowGender.value = false
    }

    fun showGenderDialog() {
        _isShowGender.value = true
    }

    fun modifyAvatar(avatar : Uri?) {
        // A null Uri returns before the loading indicator is shown.
        if (avatar ==  null) return
        getVMScope().launch {
            showLoading()
            val f = FileUtil.getPathFromUri(avatar);
            val uploadImage = FileRepo.uploadImage(f)
            // A null url from the upload sends an empty avatar string.
            MeRepo.modifyUserInfo(UpdateUserReq(avatar = (uploadImage.url ?: "") ))
            accountService?.fetchUserInfo()
            FlowBus.emit("ME-REFRESH_USER_INFO", "")
         dismissLoading()
        }
    }

    fun modifyName(oldName : String, newName : String) {
        getVMScope().launch {
            showLoading()
            // An unchanged name closes the screen without a request. dismissLoading still runs, so
            // the indicator is cleared.
            if (oldName == newName) {
                destroyActivity()
                dismissLoading()
                return@launch
            }

            MeRepo.modifyUserInfo(UpdateUserReq(nickName = newName))
            accountService?.fetchUserInfo()
            FlowBus.emit("ME-REFRESH_USER_INFO", "")
            // The screen closes only after the refresh event has been emitted.
            destroyActivity()
            dismissLoading()
        }
    }

    /**
     * Takes its parameters in the reverse order of modifyName: the new value comes first.
     */
    fun modifyBio(newBio : String, oldBio : String) {
        getVMScope().launch {
            showLoading()
            if (newBio == oldBio) {
                destroyActivity()
                dismissLoading()
                return@launch
            }

            MeRepo.modifyUserInfo(UpdateUserReq(bio = newBio))
            accountService?.fetchUserInfo()
            FlowBus.emit("ME-REFRESH_USER_INFO", "")
            destroyActivity()
            dismissLoading()
        }
    }

    fun onBirthDayChanged(brithDay : Long) {
        getVMScope().launch {
            showLoading()
            // The wheel's local-midnight millis (negative before 1970) are formatted in the device
            // time zone, e.g. 86400000 in UTC gives "1970-01-02 00:00:00".
            val brithDay =
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date(brithDay))

            MeRepo.modifyUserInfo(UpdateUserReq(birthday = brithDay))
            accountService?.fetchUserInfo()
            FlowBus.emit("ME-REFRESH_USER_INFO", "")
            dismissLoading()
        }
    }
    fun onBirthDayChanged(brithDay : String) {
        getVMScope().launch {
            showLoading()
            // An empty string sends birthday = null. Otherwise the text is parsed with the
            // Date(String) constructor and reformatted as "yyyy-MM-dd HH:mm:ss" in the device time
            // zone.
            val brithDay =  if( brithDay.isNotEmpty())
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date(brithDay)) else null
            Log.i("birtu", brithDay.toString())
            MeRepo.modifyUserInfo(UpdateUserReq(birthday = brithDay))
            accountService?.fetchUserInfo()
            FlowBus.emit("ME-REFRESH_USER_INFO", "")
            dismissLoading()
        }
    }

    fun hideBirthDayDialog() {
        _showDatePicker.value = false
    }

    fun showBirthDayDialog() {
        _showDatePicker.value = true
    }


    /**
     * The int is sent unchanged as the gender value. Nothing here maps it to a label.
     */
    fun selectGender(male: Int) {
        getVMScope().launch {
            showLoading()
            MeRepo.modifyUserInfo(UpdateUserReq(gender = male))
            accountService?.fetchUserInfo()
            FlowBus.emit("ME-REFRESH_USER_INFO", "")
            dismissLoading()
        }
    }
}

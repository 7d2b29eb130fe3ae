/*
 * Backs a screen for adding or editing a common chat phrase: the typed text lives in Compose
 * state, and saveLanguage adds it when id is null or updates it otherwise. It then signals
 * "Chat-languageList" on FlowBus and closes the activity.
 */
package com.prirolix.bis.chat.ui.lanuage.add

import android.app.Application
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import com.hjq.toast.Toaster
import com.prirolix.api.account.AccountService
import com.prirolix.bis.chat.repo.ChatRepo
import com.prirolix.bis.common.vm.BaseBisViewModel
import com.prirolix.lib.base.bus.FlowBus
import com.prirolix.lib.base.extension.router
import kotlinx.coroutines.launch

class AddLanguageViewModel(app: Application) : BaseBisViewModel(app) {

    lateinit var userService: AccountService
    init {
        // Fills userService through the router's injector; it runs before any other member can
        // read it.
        router().inject(this)
    }

    /**
     * Null selects adding a new phrase; a value selects updating that phrase.
     */
    var id: String? = null

    private val _language = mutableStateOf("")
    val language: State<String> = _language

    fun onLanguageChange(language: String) {
        _language.value = language
    }

    fun saveLanguage() {
        // Only an empty string is rejected; blank text such as spaces is saved as typed.
        if (language.value.isEmpty()) {
            Toaster.show("常用语不能为空")
            return
        }
        showLoading()
        getVMScope().launch {
            if (id == null) {
                ChatRepo.addUserDailyWord(language.value)
                Toaster.show("添加成功")
            } else {
                ChatRepo.userDailyWordUpdate(id ?: "", language.value)
                Toaster.show("修改成功")
            }
            dismissLoading()
            FlowBus.emit("Chat-languageList", "add")
            destroyActivity()
        }
    }

}

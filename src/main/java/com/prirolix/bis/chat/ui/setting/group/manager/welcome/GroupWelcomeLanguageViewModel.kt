/*
 * Saves a group's welcome text from an editing screen. modifyNewWelcome skips the request when the
 * text is blank or unchanged. Otherwise it sends the text through GroupManagerRepo and broadcasts
 * the change on FlowBus. The screen closes in both cases.
 */
package com.prirolix.bis.chat.ui.setting.group.manager.welcome

import android.app.Application
import com.prirolix.api.event.model.GroupChangeInfo
import com.prirolix.bis.chat.repo.GroupManagerRepo
import com.prirolix.bis.chat.repo.req.WelcomeLanguageReq
import com.prirolix.bis.common.vm.BaseBisViewModel
import com.prirolix.lib.base.bus.FlowBus
import com.prirolix.lib.base.extension.router
import kotlinx.coroutines.launch

class GroupWelcomeLanguageViewModel(
    app: Application
) : BaseBisViewModel(app) {

    init {
        router().inject(this)
    }

    fun modifyNewWelcome(id: String, newWelcome: String,oldWelcome:String) {
        vmScope.launch {
            showLoading()
            // Blank or unchanged text closes the screen without a request; for example, old "Hi"
            // with new "Hi" or "  " only dismisses.
            if (newWelcome == oldWelcome || newWelcome.isBlank()){
                dismissLoading()
                destroyActivity()
                return@launch
            }
            GroupManagerRepo.setWelcomeLanguage(WelcomeLanguageReq(id, newWelcome))
            // Subscribers to this key get the group id and new text, and only after
            // setWelcomeLanguage has returned.
            FlowBus.emit("Group-modifyWelcomeSuccess", GroupChangeInfo(id, newWelcome))
            dismissLoading()
            destroyActivity()
        }
    }}

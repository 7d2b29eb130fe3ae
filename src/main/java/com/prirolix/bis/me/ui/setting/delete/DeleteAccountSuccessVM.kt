/*
 * After account deletion, announces logout on the shared event bus and then closes this screen,
 * within one view-model coroutine.
 */
package com.prirolix.bis.me.ui.setting.delete

import android.app.Application
import com.prirolix.bis.common.vm.BaseBisViewModel
import com.prirolix.lib.base.bus.FlowBus
import kotlinx.coroutines.launch

class DeleteAccountSuccessVM(app: Application) : BaseBisViewModel(app) {

    /**
     * 确认删除
     */
    fun deleteAccount() {
        vmScope.launch {
            // The emit runs before destroyActivity, so logout listeners are notified first.
            FlowBus.emit("logout_success", Unit)
            destroyActivity()
        }
    }

}

/*
 * Loads help entries from MeRepo into a Compose snapshot list and opens a chat screen for a chosen
 * entry. getList fetches in vmScope and then fills dataList, and toPeopleFeedback picks the
 * destination from the entry's type.
 */
package com.prirolix.bis.me.ui.help

import android.app.Application

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList

import com.prirolix.bis.common.utils.JumpChatBean
import com.prirolix.bis.common.utils.startChatActivity
import com.prirolix.bis.common.vm.BaseBisViewModel
import com.prirolix.bis.me.repo.MeRepo
import com.prirolix.bis.me.repo.model.HelpData
import com.prirolix.lib.base.extension.router

import kotlinx.coroutines.launch

class HelpViewModel(app: Application) : BaseBisViewModel(app) {
    /**
     * Compose readers of this list recompose when getList changes its contents.
     */
    val dataList: SnapshotStateList<HelpData> = mutableStateListOf<HelpData>()
    fun getList() {
        vmScope.launch {
            val list = MeRepo.getHelpList()
            // Each call replaces the existing entries with the fetched list.
            dataList.clear()
            dataList.addAll(list)
        }
    }

    fun toPeopleFeedback(helpData: HelpData) {
        // Type 0 opens a direct support chat, with null fields passed as empty strings. Any other
        // type routes to HelpChatActivity with wtId as "id".
        if (helpData.type == 0) {
            startChatActivity(
                JumpChatBean(
                    helpData.wtId ?: "", helpData.serviceName ?: "",
                    helpData.avatar ?: "", false, isKefu = true
                )
            )
        } else {
            router().build("/chat/HelpChatActivity").withString("id", helpData.wtId).navigation()
        }
    }
}

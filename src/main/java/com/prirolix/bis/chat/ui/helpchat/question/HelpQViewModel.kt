/*
 * Fetches the question list from ChatRepo in a coroutine and maps each entry to a UI item with its
 * own expanded state. It then swaps the result into a snapshot list that Compose observes.
 */
package com.prirolix.bis.chat.ui.helpchat.question

import android.app.Application
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import com.prirolix.bis.chat.model.message.QContentUI
import com.prirolix.bis.chat.repo.ChatRepo
import com.prirolix.bis.common.vm.BaseBisViewModel
import kotlinx.coroutines.launch

class HelpQViewModel(app: Application) : BaseBisViewModel(app) {


    private val _QList = mutableStateListOf<QContentUI>()
    /**
     * Read-only view of the same list, so UI readers see every replacement.
     */
    val qList: List<QContentUI> = _QList

    fun getListData(id: String) {
        vmScope.launch {
            val msgList = ChatRepo.questionList()

            // Only the question matching the given id starts expanded
            val uiList = msgList.map { q ->
                QContentUI(id = q.id, q.question, q.replyMsg).apply {
                    // For id "b" among a, b, c, only b starts expanded. With no match, all start
                    // collapsed.
                    _isShow = if (q.id == id) {
                        mutableStateOf(true)
                    } else {
                        mutableStateOf(false)
                    }
                }
            }
            // Clearing first makes repeated calls replace the list instead of appending.
            _QList.clear()
            _QList.addAll(uiList)
        }

    }


    companion object {
        private const val TAG = "SingleChatViewModel"
    }
}

/*
 * Collects a mass-send draft of text or image content plus one recipient list chosen through
 * FlowBus events, then posts it as a single batch request. onInit must run first so its three
 * collectors fill selectFriend, tag or groupInfo and set type. sendMessage builds the request from
 * the current type and content, uploads an image if needed, and then calls destroyActivity.
 */
package com.prirolix.bis.contacts.ui.mass.send

import android.app.Application
import android.util.Log

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf

import com.luck.picture.lib.entity.LocalMedia
import com.prirolix.api.account.Tag
import com.prirolix.bis.common.repo.FileRepo
import com.prirolix.bis.common.ui.contacts.model.SearchFriend
import com.prirolix.bis.common.vm.BaseBisViewModel
import com.prirolix.bis.contacts.repo.ContactsRepo
import com.prirolix.bis.contacts.repo.req.BatchSendReqX
import com.prirolix.bis.message.repo.model.GroupInfo
import com.prirolix.lib.base.bus.FlowBus

import kotlinx.coroutines.launch

class SendViewModel(app: Application) : BaseBisViewModel(app) {
    /**
     * Content kind chosen by the UI, starting as text; sendMessage maps TXT to msgType 0 and any
     * other value to 1.
     */
    private val _isSelectType = mutableIntStateOf(TXT)
    val isSelectType: State<Int> = _isSelectType

    private val _dataStr = mutableStateOf("")
    val dataStr: State<String> = _dataStr

    private var _selectedMediaList = mutableStateListOf<LocalMedia>()
    val selectedMediaList: List<LocalMedia> = _selectedMediaList

    /**
     * Recipient lists, one per kind; sendMessage reads only the list that matches type, and the
     * other lists keep their earlier contents.
     */
    val selectFriend = mutableListOf<SearchFriend>()

    val tag: MutableList<Tag> = mutableListOf()
    val groupInfo = mutableListOf<GroupInfo>()
    /**
     * Recipient kind, defaulting to 0, which equals SEND_TYPE_USER; each collector overwrites it,
     * so the last event received decides who gets the message.
     */
    var type: Int = 0

    fun onInit() {
        vmScope.launch {
            // Each event replaces the whole friend list rather than appending to it.
            FlowBus.autoRemoveCollect<List<SearchFriend>>("Conversation-selectFriend").collect { newList ->
                type = SEND_TYPE_USER
                this@SendViewModel.selectFriend.clear()
                this@SendViewModel.selectFriend.addAll(newList)
                newList.forEach {
                    Log.e("test", it.getUserID())
                }
            }
        }
        vmScope.launch {
            FlowBus.autoRemoveCollect<MutableSet<Tag>>("Conversation-selectTag")
                .collect { tag ->
                    type = SEND_TYPE_TAG
                    this@SendViewModel.tag.clear()
                    this@SendViewModel.tag.addAll(tag)
                }
        }
        vmScope.launch {
            FlowBus.autoRemoveCollect<List<GroupInfo>>("Conversation-selectGroup").collect { group ->
                type = SEND_TYPE_GROUP
                this@SendViewModel.groupInfo.clear()
                this@SendViewModel.groupInfo.addAll(group)
            }
        }
    }

    fun sendMessage() {
        vmScope.launch {
            var contact = ""
            val massSendReq = BatchSendReqX()
            // A select type other than TXT or IMG leaves contact as an empty string.
            when (isSelectType.value) {
                TXT -> {
                    contact = dataStr.value
                }

                IMG -> {
                    // At least one media item must be selected, since an empty list throws here;
                    // only the first item is uploaded.
                    val param = selectedMediaList[0].availablePath
                    // A null URL from the upload becomes an empty string and is sent as the
                    // content.
                    val imgPath = FileRepo.uploadImage(param).url?.let { it } ?: ""
                    contact = imgPath
                }
            }
            massSendReq.content = contact
            massSendReq.sendType = type
            massSendReq.msgType = if (isSelectType.value != TXT) 1 else 0
            // For example, after a tag event carrying two tags, type is 2 and ids holds those two
            // tag ids.
            if (type == SEND_TYPE_USER) {
                massSendReq.ids.addAll(selectFriend.map { it.getUserID() })
            } else if (type == SEND_TYPE_TAG) {
                massSendReq.ids.addAll(tag.map { it.id })
            } else if (type == SEND_TYPE_GROUP) {
                massSendReq.ids.addAll(groupInfo.map { it.id })
            }
            // destroyActivity is reached only after batchSend returns, so if batchSend throws, the
            // screen stays open.
            ContactsRepo.batchSend(massSendReq)
            destroyActivity()
        }

    }

    fun setSelectType(value: Int) {
        _isSelectType.intValue = value
    }

    fun setDataString(it: String) {
        // Longer input is cut to its first 200 characters, so a 250-character paste keeps only
        // 200.
        _dataStr.value = it.take(200)
    }

    fun setMediaList(list: List<LocalMedia>) {
        // Replaces the selection in place on the snapshot list, so Compose observers see the new
        // items.
        _selectedMediaList.clear()
        _selectedMediaList.addAll(list)
    }


}

/*
 * Loads a tag's friends from DynamicRepo into a Compose state list exposed read-only as
 * tagUserList; a counter shared by both methods keeps stale loads from overwriting newer state.
 */
package com.prirolix.bis.friends.ui.tag

import android.app.Application
import androidx.compose.runtime.mutableStateListOf
import com.prirolix.bis.common.vm.BaseBisViewModel
import com.prirolix.bis.friends.model.DynamicInfo
import com.prirolix.bis.friends.repo.DynamicRepo
import kotlinx.coroutines.launch

class DynamicTagViewModel(val app: Application) : BaseBisViewModel(app) {


    private val _tagUserList = mutableStateListOf<DynamicInfo.FriendInfo>()
    val tagUserList: List<DynamicInfo.FriendInfo>
        get() = _tagUserList

    private var tagRequestSeq = 0

    fun getTagUserList(tagId: String) {
        val seq = ++tagRequestSeq
        getVMScope().launch{
            // 获取标签下的好友列表
            val list = DynamicRepo.getTagUserList(tagId)
                .map { DynamicInfo.FriendInfo(it.wtId, it.nickName, it.avatar) }
            // If tag a and then tag b are requested, seq is 1 and then 2, so a late reply for tag
            // a fails this check and is dropped.
            if (seq != tagRequestSeq) return@launch
            _tagUserList.clear()
            _tagUserList.addAll(list)
        }
    }

    fun clearTagUserList() {
        // Makes any load still in flight discard its result rather than refill the cleared list.
        tagRequestSeq++
        _tagUserList.clear()
    }

}

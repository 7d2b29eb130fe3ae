/*
 * Holds the custom face screen's edit mode and selection, and drives the repository calls behind
 * them. Loading fetches the list from CustomFaceRepo and replaces FaceManager's custom list with
 * it. Adding uploads the image through FileRepo first and then registers the returned URL.
 * Deleting sends the selected keys to the server and then removes them from FaceManager. Selection
 * lives in a Compose snapshot list, which changeEditMode clears when edit mode is turned off.
 */
package com.prirolix.bis.chat.ui.customface

import android.app.Application
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import com.prirolix.bis.common.repo.CustomFaceRepo
import com.prirolix.bis.common.repo.FileRepo
import com.prirolix.bis.common.vm.BaseBisViewModel
import com.prirolix.bis.timcommon.component.face.CustomFace
import com.prirolix.bis.timcommon.component.face.FaceManager
import kotlinx.coroutines.launch

class CustomFaceViewModel(val app:Application) : BaseBisViewModel(app) {
    private val _editMode = mutableStateOf(false)
    val editMode : State<Boolean> = _editMode

    private val _selectedIdList = mutableStateListOf<String>()
    val selectedIdList: List<String> = _selectedIdList

    fun getCustomFaceList() {
        vmScope.launch {
            val customFaceList = CustomFaceRepo.getCustomFaceList()
            FaceManager.resetCustomList(customFaceList.map { it.toCustomFace() })
        }
    }

    fun addCustomFace(path:String) {
        vmScope.launch {
            showLoading()
            // A null upload URL becomes an empty string, and that string is still passed to
            // addCustomFace.
            val uploadUrl = FileRepo.uploadImage(path).url?:""
            val customFaceInfo = CustomFaceRepo.addCustomFace(uploadUrl)
            FaceManager.addCustomFace(customFaceInfo.toCustomFace())
            dismissLoading()
        }
    }

    fun deleteCustomFaces() {
        vmScope.launch {
            showLoading()
            // This is the same live list as _selectedIdList, not a copy, so the selection is
            // cleared only after both delete calls have used it.
            val deleteIdList = selectedIdList
            CustomFaceRepo.deleteCustomFace(deleteIdList)
            FaceManager.deleteCustomFaceList(deleteIdList)
            _selectedIdList.clear()
            dismissLoading()
        }
    }

    fun changeEditMode() {
        _editMode.value = !_editMode.value
        // Leaving edit mode drops any selection, so the next edit session starts with an empty
        // list.
        if (!_editMode.value) {
            _selectedIdList.clear()
        }
    }

    /**
     * Toggles the face key. Selecting an already-selected face removes its key, so the list never
     * holds a duplicate.
     */
    fun selectCustomFace(customFace: CustomFace) {
        val faceKey = customFace.faceKey
        if (_selectedIdList.contains(faceKey)) {
            _selectedIdList.remove(faceKey)
        } else {
            _selectedIdList.add(faceKey)
        }
    }
}

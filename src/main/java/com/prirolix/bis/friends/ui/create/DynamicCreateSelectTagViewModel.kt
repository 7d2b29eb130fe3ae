/*
 * Backs a tag picker with no cap on the number selected. setOriginalSelectedTagList must run
 * before getTagList. That load marks each loaded Tag whose id matches a preselected tag. clickTag
 * toggles a tag's _select flag and its place in the selected list together.
 */
package com.prirolix.bis.friends.ui.create

import android.app.Application

import androidx.compose.runtime.mutableStateListOf

import com.prirolix.api.account.Tag
import com.prirolix.bis.common.vm.BaseBisViewModel
import com.prirolix.bis.friends.repo.DynamicRepo

import kotlinx.coroutines.launch

class DynamicCreateSelectTagViewModel(val app: Application) : BaseBisViewModel(app) {

    private val _tagList = mutableStateListOf<Tag>()
    val tagList: List<Tag> get() = _tagList

    private val originalSelectedTagList = ArrayList<Tag>()

    private val _selectedTagList = mutableStateListOf<Tag>()
    val selectedTagList: List<Tag> get() = _selectedTagList


    fun setOriginalSelectedTagList(tagList: List<Tag>) {
        originalSelectedTagList.clear()
        originalSelectedTagList.addAll(tagList)
    }

    fun getTagList() {
        getVMScope().launch {
            val tagList = DynamicRepo.getTagList()
            _tagList.clear()
            _tagList.addAll(tagList)

            //页面原始选择的帅选出来
            val filterSelected = tagList.filter {
                // Matches by id, so a preselected Tag object that is not one of the loaded
                // instances still counts. For example, originals with ids 3 and 9 and loaded ids
                // 1, 3, 5 selects only tag 3.
                originalSelectedTagList.find { selected ->
                    selected.id == it.id
                } != null
            }
            filterSelected.forEach {
                it._select.value = true
            }
            _selectedTagList.clear()
            _selectedTagList.addAll(filterSelected)
        }
    }


    fun clickTag(tag: Tag) {
        // Adds the tag if it is absent and removes it if it is present, updating _select in the
        // same step.
        if (_selectedTagList.contains(tag)) {
            //移除选择
            tag._select.value = false
            _selectedTagList.remove(tag)
        } else {
            //添加选择
            tag._select.value = true
            _selectedTagList.add(tag)
        }
    }


}

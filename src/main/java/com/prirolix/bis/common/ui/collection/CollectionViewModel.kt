/*
 * Keeps the collection screen's selection mode flag and a Compose-observable list of selected
 * items, and links both to FlowBus events. Items arriving on the add and remove bus keys are
 * matched by id, so the list holds at most one entry per id. Search text passed to onSearchKey
 * goes through a shared flow, is debounced, and is republished on the bus for other listeners.
 */
package com.prirolix.bis.common.ui.collection

import android.app.Application
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import com.prirolix.bis.common.datamodel.CollectionInfo
import com.prirolix.bis.common.vm.BaseBisViewModel
import com.prirolix.lib.base.bus.FlowBus
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch

class CollectionViewModel(val app: Application) : BaseBisViewModel(app) {

    private val _isSelectMode = mutableStateOf(false)
    val isSelectMode: State<Boolean> = _isSelectMode

    private val _totalSelectedList = mutableStateListOf<CollectionInfo>()
    val totalSelectedList: List<CollectionInfo> get() = _totalSelectedList

    private val _searchQuery = MutableSharedFlow<String>()
    val searchQuery: SharedFlow<String> = _searchQuery

    init {
        vmScope.launch {
            // Only the last query typed within 400 ms is published; typing "a", "ab", "abc" 100 ms
            // apart sends just "abc".
            searchQuery.debounce(400L).collectLatest {
                FlowBus.emit("Collect-SearchKeyChange", it)
            }
        }

        vmScope.launch {
            launch {
                FlowBus.autoRemoveCollect<CollectionInfo>("Collect-SelectedListAdd")
                    .collectLatest {
                        if (_totalSelectedList.none { d -> d.id == it.id }) {
                            // Stores a copy, not the instance carried by the event.
                            _totalSelectedList += it.copy()
                        }
                    }
            }
            launch {
                FlowBus.autoRemoveCollect<CollectionInfo>("Collect-SelectedListRemove")
                    .collectLatest {
                        // Removes every entry with that id; an unknown id leaves the list
                        // unchanged.
                        _totalSelectedList.removeIf { d -> d.id == it.id }
                    }
            }
        }
    }

    fun onSearchKey(search: String) {
        vmScope.launch {
            // emit is a suspending call, so it runs inside vmScope.
            _searchQuery.emit(search)
        }
    }

    fun updateSelectedMode(selectedMode: Boolean) {
        _isSelectMode.value = selectedMode
    }

}

/*
 * Shows the user's folded conversations and filters them by a search key. On creation, the
 * conversations marked as folded are loaded on the IO scope, sorted into oldList and copied into
 * the observable foldList. Queries sent through onSearchKey reach the base class's searchQuery
 * flow. Each settled query then replaces foldList with either the full folded list or its search
 * result.
 */
package com.prirolix.bis.message.compose.search.forward.fold

import android.app.Application
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.prirolix.api.account.AccountService
import com.prirolix.bis.message.compose.search.forward.vm.BaseSearchViewModel
import com.prirolix.bis.message.repo.ConversationRepo
import com.prirolix.bis.message.repo.SearchRepo
import com.prirolix.bis.message.repo.model.ConversationInfo
import com.prirolix.lib.base.extension.router
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FoldSearchConversationViewModel(application: Application) : BaseSearchViewModel(application) {

    @Autowired
    lateinit var accountService: AccountService

    /**
     * Compose snapshot state that the UI observes; it is only changed inside
     * withContext(Dispatchers.Main).
     */
    private val _foldList = SnapshotStateList<ConversationInfo>()
    val foldList: SnapshotStateList<ConversationInfo> = _foldList

    /**
     * Holds the unfiltered folded conversations and is the only source that searches run against.
     */
    val oldList = mutableListOf<ConversationInfo>()

    init {
        // Fills the @Autowired accountService, so that field must not be read before this line
        // runs.
        router().inject(this)
        ioScope.launch {
            oldList.clear()
            // Keeps conversations with isMarkFold set and orders them by ConversationInfo's
            // natural ordering.
            oldList += ConversationRepo.allConversation.filterValues { it.isMarkFold }.map { it.value }.sorted()
            withContext(Dispatchers.Main){
                _foldList.clear()
                _foldList.addAll(oldList)
            }
            // Waits one second after the last emission, so typing "ab" then "abc" within that time
            // searches only "abc". An empty key restores oldList.
            searchQuery.debounce(1000).flatMapLatest {
                if (it.isEmpty()){
                    flowOf(oldList)
                }else{
                    flowOf(SearchRepo.searchConversationByKey(oldList,it))
                }
            }.catch {
                withContext(Dispatchers.Main){
                    flowOf(oldList)
                }
            }.collect{
                withContext(Dispatchers.Main){
                    _foldList.clear()
                    _foldList += it
                }
            }
        }
    }

    /**
     * Emits on vmScope because emit suspends.
     */
    fun onSearchKey(search: String) {
        vmScope.launch {
            _searchQuery.emit(search)
        }
    }
}

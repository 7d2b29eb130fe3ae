/*
 * Holds a contact index list for Compose screens and filters it by a typed query. setIndexList
 * stores the raw beans in originalList and publishes grouped beans to uiIndexListBeanList.
 * onSearchKey emits queries into a shared flow, which the init collector filters on the IO scope.
 * Each new query cancels a filter still running for the previous one via transformLatest. Results
 * then replace uiSearchList on the main thread.
 */
package com.prirolix.bis.common.ui.contacts.model

import android.app.Application
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.prirolix.api.contacts.IndexBean
import com.prirolix.api.contacts.IndexListBean
import com.prirolix.api.contacts.groupAndSortBeans
import com.prirolix.bis.common.vm.BaseBisViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.transformLatest

class SearchViewModel(app: Application) : BaseBisViewModel(app) {
    private val _searchQuery: MutableSharedFlow<String> = MutableSharedFlow()
    val searchQuery: SharedFlow<String> = _searchQuery.asSharedFlow()
    private val originalList = mutableListOf<IndexBean>()
    var uiIndexListBeanList: SnapshotStateList<IndexListBean> = mutableStateListOf<IndexListBean>()
    var uiSearchList: SnapshotStateList<IndexBean> = mutableStateListOf<IndexBean>()

    init {
        getIOScope().launch {
            searchQuery.transformLatest { query ->
                if(query.isBlank()){
                    //搜索为空 清空数据
                    uiSearchList.clear()
                }
                // Filtering still runs for a blank query; an empty query matches every indexKey.
                // The list is copied on the main thread, where setIndexList changes it, and a failed
                // filter (a query that is no valid pattern, such as "(") gives no results instead of
                // ending the search.
                val result = try {
                    searchSetByKey(withContext(Dispatchers.Main) { originalList.toList() }, query)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    emptyList()
                }
                emitAll(flowOf(result))
            }.collect { filteredData ->
                withContext(Dispatchers.Main) {
                    uiSearchList.clear()
                    uiSearchList.addAll(filteredData)
                }
            }
        }
    }

    fun setIndexList(list: List<IndexBean>) {
        // An empty list is ignored, so the previous contacts and groups stay in place.
        if (list.isEmpty()) return
        originalList.clear()
        originalList.addAll(list)
        // toSet drops duplicate beans by equality before grouping, and only the second value of
        // the returned pair is kept.
        val (_,listGroup) = originalList.toSet().groupAndSortBeans()
        uiIndexListBeanList.clear()
        uiIndexListBeanList.addAll(listGroup)
        println("list.size${list.size}")

    }
    private fun searchSetByKey(set: List<IndexBean>, query: String): List<IndexBean> {
        // The query is compiled as a pattern, not literal text, so "a.c" also matches a key
        // holding "abc".
        val regex = Regex(query, RegexOption.IGNORE_CASE)
        // containsMatchIn finds the pattern anywhere in the key, so "li" matches "Alice"
        // regardless of case.
        return set.filter { regex.containsMatchIn(it.getIndexKey()) }.map { it }
    }

    fun onSearchKey(search: String) {
        // The shared flow has no replay, so a query emitted before the init collector subscribes
        // is lost.
        getIOScope().launch {
            _searchQuery.emit(search)
        }
    }
}

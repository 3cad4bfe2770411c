/*
 * Records search terms in local history: saveSearchHistory wraps the name in a SearchHistoryEntity
 * and inserts it from a launched coroutine, so the call returns before the write completes.
 */
package com.obsadex.play.ui.search.viewmodel

import androidx.lifecycle.viewModelScope
import com.obsadex.play.db.table.SearchHistoryEntity
import com.cssq.base.base.BaseRepository
import com.cssq.base.base.BaseViewModel
import kotlinx.coroutines.launch
import unnamed.SearchHistoryRepository

class SearchActivityViewModel : BaseViewModel<BaseRepository>() {

    fun saveSearchHistory(name: String) {
        viewModelScope.launch {
            SearchHistoryRepository.insert(SearchHistoryEntity(name))
        }
    }
}

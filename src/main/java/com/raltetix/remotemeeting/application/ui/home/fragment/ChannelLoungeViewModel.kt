/*
 * Keeps the list of recent titles from Preferences and exposes it as LiveData, with null entries
 * removed. The list is read once when the view model is built. After that it changes only through
 * loadRecentTitles or removeRecentTitle. Writes and removals run on the IO dispatcher.
 */
package com.raltetix.remotemeeting.application.ui.home.fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.asLiveData
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.Preferences

@HiltViewModel
class ChannelLoungeViewModel @Inject constructor(
    val settingRepository: Preferences
) : ViewModel() {
    private val recentTitles = MutableStateFlow<List<String>>(
        settingRepository.getRecentTitles().filterNotNull()
    )

    fun addTitle(title: String) {
        // Only writes to Preferences and does not emit, so observers see the new title after the
        // next loadRecentTitles.
        viewModelScope.launch(Dispatchers.IO) {
            settingRepository.pushRecentTitle(title)
        }
    }

    fun loadRecentTitles() {
        // Runs on the main dispatcher used by viewModelScope, so the read from Preferences happens
        // on that thread.
        viewModelScope.launch {
            recentTitles.emit(settingRepository.getRecentTitles().filterNotNull())
        }
    }

    fun getRecentTitles(): LiveData<List<String>> {
        // A new LiveData is made on each call, and it collects the flow while it has active
        // observers.
        return recentTitles.asLiveData()
    }

    fun removeRecentTitle(title: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // The updated list returned by the removal is emitted as is, so the flow is not read
            // from Preferences again.
            val list = settingRepository.removeRecentTitle(title)
            withContext(Dispatchers.Main) {
                recentTitles.emit(list.filterNotNull())
            }
        }
    }
}

/*
 * Connects the background settings screen to a PlaybackController. It exposes the controller's
 * status and item flows as LiveData, and it forwards taps to the controller inside viewModelScope
 * coroutines. The instance must be registered as a lifecycle observer, or the reload on create
 * never runs.
 */
package com.raltetix.remotemeeting.application.ui.background

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import unnamed.BackgroundItem
import unnamed.ClientEvent
import unnamed.PlaybackController

@HiltViewModel
class BackgroundSettingViewModel @Inject constructor(
    private val backgroundManager: PlaybackController
) : ViewModel(), LifecycleObserver {
    /**
     * Runs when the observed lifecycle reaches ON_CREATE, so reload happens once per registration.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private fun onCreateEvent() {
        viewModelScope.launch(Dispatchers.Main) {
            backgroundManager.reload()
        }
    }

    /**
     * The getter calls asLiveData on every access, so each read creates a new LiveData. Read it
     * once per observer.
     */
    val event: LiveData<ClientEvent>
        get() = backgroundManager.observeStatus().asLiveData()

    fun getItems(): LiveData<List<BackgroundItem>> = backgroundManager.observeItems().asLiveData()

    fun onClickItem(position: Int) {
        // No dispatcher is given, so this uses viewModelScope's default main dispatcher.
        viewModelScope.launch {
            backgroundManager.moveTo(position)
        }
    }

    fun onClickSave() {
        viewModelScope.launch(Dispatchers.Main) {
            backgroundManager.reset()
        }
    }
}

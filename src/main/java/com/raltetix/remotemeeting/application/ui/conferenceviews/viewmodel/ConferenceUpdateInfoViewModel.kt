package com.raltetix.remotemeeting.application.ui.conferenceviews.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import unnamed.Event
import unnamed.OrientationLabelProvider

@HiltViewModel
class ConferenceUpdateInfoViewModel @Inject constructor(
	private val updateListRepository : OrientationLabelProvider
): ViewModel() {
	val labelWhenTrue = MutableLiveData<String?>(null)
	val labelWhenFalse = MutableLiveData<String?>(null)

	/**
	 * Wrapped in Event so the flag can be marked as handled once consumed.
	 */
	private val updateEventSource = MutableLiveData<Event<Boolean>>()
	val updateEvent : LiveData<Event<Boolean>>
		get() = updateEventSource

	/**
	 * Both labels are read once, when the view model is created; later provider changes are not
	 * picked up.
	 */
	init {
		labelWhenFalse.value = updateListRepository.getLabel(false)
		labelWhenTrue.value = updateListRepository.getLabel(true)
	}

	/**
	 * Uses setValue, so it must be called on the main thread.
	 */
	fun showUpdate() {
		updateEventSource.value = Event(true)
	}

	// The names the screen uses: its image (the portrait one) and the close that its image and
	// close button ask for, which the fragment reads as dismissEvent.
	val imageUrl get() = labelWhenTrue
	val dismissEvent get() = updateEvent
	fun close() = showUpdate()
	fun onUpdateInfoClick() = showUpdate()
}

/*
 * Hilt view model for a reservation editing screen that forwards UI events to the injected
 * ReservationEditActions and exposes that object's flows as LiveData for data binding. Each event
 * launches one call in viewModelScope, so pending work is cancelled when the view model is
 * cleared. The title and description fields are written by the view and read only when the
 * header's right image is tapped. initData hands the screen's parameters to the actions object off
 * the main thread.
 */
package com.raltetix.remotemeeting.application.ui.reservation.viewmodel

import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.raltetix.remotemeeting.application.R
import com.raltetix.remotemeeting.application.ui.views.AnimationToggleView
import com.raltetix.remotemeeting.application.ui.views.HeaderView
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.ReservationEditActions
import unnamed.ReservationEditParam
import unnamed.ReservationTimeType

@HiltViewModel
class ReservationEditViewModel @Inject constructor(
    private val reservationEditorManager: ReservationEditActions
) : ViewModel() {

    companion object {
        val weekdayNames = arrayOf("SUNDAY", "MONDAY", "TUESDAY", "WEDNESDAY", "THURSDAY", "FRIDAY", "SATURDAY")
    }

    /**
     * Starts with no value, so the header callback sends orEmpty() of it until the view writes
     * text.
     */
    var title = MutableLiveData<String>()
    var description = MutableLiveData<String>()

    /**
     * Handed out through getHeaderCallback. Each tap launches a separate coroutine, and the
     * right-text tap does nothing.
     */
    private val headerViewCallback = object : HeaderView.HeaderViewCallback {
        override fun onRightImageClick() {
            viewModelScope.launch {
                reservationEditorManager.showDialog(title.value.orEmpty(), description.value.orEmpty())
            }
        }

        override fun onRightTextClick() {
        }

        override fun onBackClick() {
            viewModelScope.launch { reservationEditorManager.refresh() }
        }
    }

    /**
     * Passes the toggle's checked state straight to setAllDay.
     */
    private val toggleCallback = AnimationToggleView.ToggleCallback { checked ->
        viewModelScope.launch {
            reservationEditorManager.setAllDay(checked)
        }
    }

    /**
     * Maps the clicked view's id to one of four time types. Any other id gives null, and then
     * nothing is launched.
     */
    fun onClickTime(view: View) {
        val timeType = when (view.id) {
            R.id.reservation_start_date_textView -> ReservationTimeType.StartDate
            R.id.reservation_start_time_textView -> ReservationTimeType.StartTime
            R.id.reservation_end_date_textView -> ReservationTimeType.EndDate
            R.id.reservation_end_time_textView -> ReservationTimeType.EndTime
            else -> null
        }
        timeType?.let {
            viewModelScope.launch {
                reservationEditorManager.setTimeType(it)
            }
        }
    }

    /**
     * Each handler below launches one action and returns at once without awaiting it. Two quick
     * taps can therefore start two coroutines whose actions overlap if they suspend.
     */
    fun onClickChangePassword() {
        viewModelScope.launch {
            reservationEditorManager.cancelEdit()
        }
    }

    fun onClickCopyPassword(view: View) {
        viewModelScope.launch {
            reservationEditorManager.confirm()
        }
    }

    fun onClickDelete() {
        viewModelScope.launch {
            reservationEditorManager.reset()
        }
    }

    fun onClickRepeatType() {
        viewModelScope.launch {
            reservationEditorManager.save()
        }
    }

    fun onClickStartConference() {
        viewModelScope.launch {
            reservationEditorManager.discard()
        }
    }

    fun onClickUserList() {
        viewModelScope.launch {
            reservationEditorManager.delete()
        }
    }

    /**
     * Runs on Dispatchers.IO instead of viewModelScope's main dispatcher. The function returns
     * before applyParams has finished.
     */
    fun initData(reservationEditParam: ReservationEditParam) {
        viewModelScope.launch(Dispatchers.IO) {
            reservationEditorManager.applyParams(reservationEditParam)
        }
    }

    /**
     * Each flow is wrapped in one LiveData, kept for the view model's life: the binding reads it
     * again at each pass. Collection runs only while that LiveData has an active observer.
     */
    val repeating = reservationEditorManager.repeating.asLiveData()
    val visible = reservationEditorManager.visible.asLiveData()

    val editable = reservationEditorManager.editable.asLiveData()
    val timeRange = reservationEditorManager.timeRange.asLiveData()
    /**
     * Returns the same callback instance on every call, so views that take it share one object.
     */
    fun getHeaderCallback() = headerViewCallback
    val reservationState = reservationEditorManager.reservationState.asLiveData()
    val titleState = reservationEditorManager.titleState.asLiveData()
    val saveEnabled = reservationEditorManager.saveEnabled.asLiveData()
    /**
     * Like getHeaderCallback, this always returns the single toggle callback held by this view
     * model.
     */
    fun getToggle() = toggleCallback
    val loading = reservationEditorManager.loading.asLiveData()
}

/*
 * Keeps a day-by-day reservation list for a screen: it registers itself as the ReservationManager
 * listener, stores what the manager returns in a private list, and publishes copies of that list
 * through LiveData. To page forward or back, it inserts an empty placeholder item, waits briefly,
 * then asks the manager for the next or previous range. The manager's callbacks replace the stored
 * list, drop the placeholder and post the new items. One-shot Event values tell observers when an
 * update starts and ends and where to scroll. baseCalendar must hold a value before the manager
 * may call getDefaultDate.
 */
package com.raltetix.remotemeeting.application.ui.reservation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.raltetix.remotemeeting.application.controller.web.transactions.reservation.ReservationListItem
import java.util.Calendar
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import unnamed.DateUtils
import unnamed.Event
import unnamed.FileUtils
import unnamed.ReservationManager

@HiltViewModel
class ReservationListviewViewModel @Inject constructor(
    val reservationManager: ReservationManager
) : ViewModel(), ReservationManager.ReservationListener {

    /**
     * Backing list that the callbacks mutate; observers get copies made by postItems, not this
     * instance.
     */
    private val reservationItems = arrayListOf<ReservationListItem>()

    private val itemsLiveData = MutableLiveData<ArrayList<ReservationListItem>>()
    val items: LiveData<ArrayList<ReservationListItem>>
        get() = itemsLiveData

    private val baseCalendarLiveData = MutableLiveData<Calendar>()
    val baseCalendar: LiveData<Calendar>
        get() = baseCalendarLiveData

    private val updateDoneEventLiveData = MutableLiveData<Event<Any?>>()
    val updateDoneEvent: LiveData<Event<Any?>>
        get() = updateDoneEventLiveData

    private val scrollEventLiveData = MutableLiveData<Event<ReservationListScrollEvent>>()
    val scrollEvent: LiveData<Event<ReservationListScrollEvent>>
        get() = scrollEventLiveData

    private val updateStartEventLiveData = MutableLiveData<Event<Any?>>()
    val updateStartEvent: LiveData<Event<Any?>>
        get() = updateStartEventLiveData

    init {
        // Set before registering the listener, because getDefaultDate() dereferences this value with
        // !! and may be called back at any time after that.
        baseCalendarLiveData.value = Calendar.getInstance()
        reservationManager.listener = this

    }

    /**
     * The placeholder is appended so the view can show a loading row; removePlaceholder later
     * removes the last item whose date is null.
     */
    private fun addPlaceholderAtEnd() {
        reservationItems.add(ReservationListItem())
        postItems()
    }

    private fun addPlaceholderAtStart() {
        reservationItems.add(0, ReservationListItem())
        postItems()
    }

    // Index of the given date, or of today's entry when the date is not in the list
    private fun findPosition(date: Calendar): Int {
        // Returns 0 if the date cannot be formatted; if neither the date nor today is in the list,
        // indexOfFirst yields -1.
        val dateString = FileUtils.formatCalendar(date, "yyyyMMdd")?: return 0
        return if (reservationItems.any { it.date == dateString }) {
            reservationItems.indexOfFirst {
                it.date == dateString
            }
        } else {
            reservationItems.indexOfFirst {
                it.date == DateUtils.format(DateUtils.now(), "yyyyMMdd")
            }
        }
    }

    private fun findDateAt(index: Int): Calendar {
        if (reservationItems.isEmpty()) {
            return DateUtils.now()
        } else {
           // Scans for the item at index; an out-of-range index or an item without a date falls
           // through, so index 5 on a three-item list returns the current base calendar, or now if
           // that is unset.
           reservationItems.forEachIndexed { i, item ->
               if (i == index && item.date != null) {
                    return DateUtils.parse(item.date ?: return DateUtils.now(), "yyyyMMdd")
               }
           }
            return baseCalendar.value ?: DateUtils.now()
        }
    }

    // Removes the last placeholder item, i.e. the last item without a date
    private fun removePlaceholder() {
        if (reservationItems.isEmpty()) {
            return
        }
        // Keeps the last index with a null date, so one call removes at most one placeholder even
        // if several exist.
        var index = -1
        reservationItems.forEachIndexed { i, item ->
            if (item.date == null) {
                index = i
            }
        }

        if (index == -1) {
            return
        }
        reservationItems.removeAt(index)
    }

    fun getAfterReservationList() {

        // Does nothing until items has been posted at least once.
        items.value?.also { list ->
            viewModelScope.launch(kotlinx.coroutines.Dispatchers.Main) {
                // If the last item has no date, for example a placeholder still at the end, the
                // coroutine returns without loading anything.
                val baseTime = if (list.isEmpty())  DateUtils.now()
                    else DateUtils.parse(list.last().date ?: return@launch, "yyyyMMdd")

                // Loading starts the day after the last listed date; on an empty list it starts
                // tomorrow.
                baseTime.add(Calendar.DATE, 1)
                addPlaceholderAtEnd()
                // Gives the posted placeholder time to reach observers before the load request
                // goes out.
                delay(200)
                reservationManager.loadReservationsByRange(baseTime, ReservationManager.Companion.Range.AFTER)
            }

        }

    }

    fun getPrevReservationList() {
        items.value?.also { list ->
            viewModelScope.launch(kotlinx.coroutines.Dispatchers.Main) {
                val baseTime = if (list.isEmpty())  DateUtils.now()
                else DateUtils.parse(list.first().date ?: return@launch, "yyyyMMdd")

                // Mirrors the forward case: the range ends the day before the first listed date.
                baseTime.add(Calendar.DATE, -1)

                addPlaceholderAtStart()
                delay(200)

                // The BEFORE_LIST scroll event is posted before the load request, while the list
                // still holds the placeholder.
                scrollEventLiveData.postValue(Event(ReservationListScrollEvent(ScrollType.BEFORE_LIST)))
                reservationManager.loadReservationsByRange(baseTime, ReservationManager.Companion.Range.BEFORE)
            }
        }
    }

    override fun onItemsAdded(list: ArrayList<ReservationListItem>, type: ReservationManager.Companion.Range) {
        reservationListChanged(list)

        if (type == ReservationManager.Companion.Range.AFTER) {
            val scrollEvent = ReservationListScrollEvent(ScrollType.AFTER_LIST)
            // Index of the last new item, for example 9 for ten items, or -1 for an empty list.
            scrollEvent.afterIndex = list.size - 1
            scrollEventLiveData.postValue(Event(scrollEvent))
        }
    }

    /**
     * Replaces the stored items without posting them or sending a done event, so observers keep
     * their previous list.
     */
    override fun onEmpty(list: ArrayList<ReservationListItem>) {
        reservationItems.clear()
        reservationItems.addAll(list)
    }

    fun reloadAll() {
        reservationManager.loadAll(DateUtils.now())
    }

    private fun reservationListChanged(list: List<ReservationListItem>) {
        viewModelScope.launch(kotlinx.coroutines.Dispatchers.Main) {
            // After the delay, the placeholder is dropped and the whole list is replaced with the
            // manager's items, then the done event follows.
            delay(200)

            removePlaceholder()
            reservationItems.clear()
            reservationItems.addAll(list)

            postItems()
            updateDoneEventLiveData.value = Event(null)
        }
    }

    private fun postItems() {
        val list = arrayListOf<ReservationListItem>()
        list.addAll(reservationItems)
        itemsLiveData.postValue(list)
    }

    override fun onNoItems() {
        viewModelScope.launch(kotlinx.coroutines.Dispatchers.Main) {
            // Waits longer than the other callbacks before removing the placeholder, and the
            // stored items otherwise stay as they were.
            delay(500)

            // Posted here, so observers stop showing the placeholder.
            removePlaceholder()
            postItems()
            updateDoneEventLiveData.value = Event(null)
        }
    }

    fun setBaseCalendarFromIndex(index: Int) {
        // Copies the calendar, because findDateAt can return the current base calendar object
        // itself.
        baseCalendarLiveData.value = findDateAt(index).clone() as Calendar
    }

    data class ReservationListScrollEvent(var scrollType: ScrollType) {
        /**
         * Both fields default to 0; only POSITION events set position and only AFTER_LIST events
         * set afterIndex.
         */
        var position: Int? = 0
        var afterIndex: Int? = 0
    }

    enum class ScrollType {
        POSITION,
        AFTER_LIST,
        BEFORE_LIST
    }

    override fun getDefaultDate(): Calendar {
        // Throws if baseCalendar has no value; init sets it before the listener is registered.
        return baseCalendar.value!!
    }

    override fun onItemsUpdated(list: ArrayList<ReservationListItem>) {
        reservationListChanged(list)
    }

    override fun onRangeUpdated(list: ArrayList<ReservationListItem>, baseTime: Calendar) {
        viewModelScope.launch(kotlinx.coroutines.Dispatchers.Main) {
            // Clearing the list also drops any placeholder; the scroll position is found in the
            // new list only after the delay and the done event.
            updateStartEventLiveData.value = Event(null)
            reservationItems.clear()
            reservationItems.addAll(list)
            postItems()
            delay(200)
            updateDoneEventLiveData.value = Event(null)

            scrollEventLiveData.value = Event(ReservationListScrollEvent(ScrollType.POSITION).apply {
                position = findPosition(baseTime)
            })
        }

    }
}

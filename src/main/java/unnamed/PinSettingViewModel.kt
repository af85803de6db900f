package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.Pin
import com.raltetix.remotemeeting.application.ui.views.HeaderView
import android.os.Handler
import android.os.Looper
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Collections

/**
 * ViewModel for managing pin functionality in a conference or similar context.
 * It handles the list of attendees, pinned users, search queries, and user interactions.
 *
 * @param conferenceManager Manages conference-related operations.
 */
class PinSettingViewModel(private val conferenceManager: ConferenceManager) : ViewModel(),
    ParticipantEventListener {

    private val TAG = "PinSetting"

    /**
     * Snapshot of the pins at load time, in slot order. An empty slot, or one whose participant is
     * not present, is held as an entry with a null endpoint. persistPins compares this list with
     * pinnedList and skips setPinList when they are equal.
     */
    var pinnedSlots = ArrayList<PinnedUser>()
    private val pinnedList = ArrayList<PinnedUser>()
    val filteredPinnedList = ArrayList<PinnedUser>()

    private val _listUpdate = MutableLiveData<Event<UpdatePinnedListEventModel>>()
    val listUpdate: LiveData<Event<UpdatePinnedListEventModel>>
        get() = _listUpdate

    /**
     * Set by swapPins and cleared by the next applyFilteredList, so exactly one list update goes
     * out with its flag false.
     */
    var isSwapped: Boolean = false
    private val userList = ArrayList<PinnedUser>()
    private val _pinnedLiveList = MutableLiveData<ArrayList<PinnedUser>>().apply { value = ArrayList() }
    val pinnedLiveList: LiveData<ArrayList<PinnedUser>>
        get() = _pinnedLiveList

    private val _totalCount = MutableLiveData<Int>().apply { value = 0 }
    val totalCount: LiveData<Int>
        get() = _totalCount

    val searchKeyword = MutableLiveData<String>()

    private val _viewState = MutableLiveData<ViewState>().apply { value = ViewState.LIST_STATE }
    val viewState: LiveData<ViewState>
        get() = _viewState

    private val _noResults = MutableLiveData<Boolean>().apply { value = false }
    val noResults: LiveData<Boolean>
        get() = _noResults

    private val _pinAllowed = MutableLiveData<Boolean>().apply { value = false }
    val pinAllowed: LiveData<Boolean>
        get() = _pinAllowed

    private val _pinnedCount = MutableLiveData<Int>().apply { value = 0 }
    val pinnedCount: LiveData<Int>
        get() = _pinnedCount

    private val _userCount = MutableLiveData<Int>().apply { value = 0 }
    val userCount: LiveData<Int>
        get() = _userCount

    private val _pinnedEmpty = MutableLiveData<Boolean>().apply { value = false }
    val pinnedEmpty: LiveData<Boolean>
        get() = _pinnedEmpty

    val maxPinCount = 3
    var pinWeight = 1

    private val _saveEvent = MutableLiveData<Event<Any?>>()
    val saveEvent: LiveData<Event<Any?>>
        get() = _saveEvent

    val headerListener = object : HeaderView.HeaderViewCallback {
        override fun onBackClick() {
            // Back fires the save event without a payload, then clears the search keyword.
            _saveEvent.value = Event(null)
            searchKeyword.value = ""
        }

        override fun onRightImageClick() {
        }

        override fun onRightTextClick() {
        }
    }

    private val eventSubscription: Disposable = RxEventBus.eventsOfType(ConferenceEvent::class.java)
        .observeOn(Schedulers.from { Handler(Looper.getMainLooper()).post(it) })
        .subscribe(this::handleEvent, this::handleError)

    private fun handleError(e: Throwable) {
        e.printStackTrace()
    }

    private fun handleEvent(event: ConferenceEvent) {
        // The exception is caught here so it never reaches the subscriber's error path. An error
        // there would end the event subscription.
        try {
            when (event.code) {
                // Code 201 goes to onParticipantJoined and 235 to onParticipantLeft. Events with
                // null data are ignored.
                201 -> {
                    val endpointId = event.data as String?
                    if (endpointId != null) {
                        onParticipantJoined(endpointId)
                    }
                }

                235 -> {
                    val endpointId = event.data as String?
                    if (endpointId != null) {
                        onParticipantLeft(endpointId)
                    }
                }

                else -> {}
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCleared() {
        if (!eventSubscription.isDisposed) {
            eventSubscription.dispose()
        }
        super.onCleared()
    }

    override fun onParticipantJoined(endpointID: String) {
        val displayName = conferenceManager.findDisplayName(endpointID)
        userList.add(PinnedUser(displayName, endpointID))
        refreshUserList()
    }

    override fun onParticipantLeft(endpointID: String) {
        // The pinned list is checked first. A pinned user who leaves is removed outright and does
        // not go back to the attendee list.
        val pinnedIndex = findPinnedIndex(endpointID)
        if (pinnedIndex >= 0) {
            pinnedList.removeAt(pinnedIndex)
            refreshPinnedList()
            return
        }
        val enpointIndex = findUserIndex(endpointID)
        if (enpointIndex < 0) return
        userList.removeAt(enpointIndex)
        refreshUserList()
    }

    /**
     * Moves a user from attendee list to pinned list.
     * @param endpointID The ID of the endpoint to pin.
     */
    fun pinUser(endpointID: String) {
        val userIndex = findUserIndex(endpointID)
        if (userIndex < 0) return
        val pinnedUser = userList[userIndex]
        userList.removeAt(userIndex)
        pinnedList.add(pinnedUser)
        refreshPinnedList()
        refreshUserList()
    }

    /**
     * Moves a user from pinned list back to attendee list.
     * @param endpointID The ID of the endpoint to unpin.
     */
    fun unpinUser(endpointID: String) {
        val pinIndex = findPinnedIndex(endpointID)
        if (pinIndex < 0) return
        val pinnedUser = pinnedList[pinIndex]
        // The index is cleared and the user gets the next weight. WeightDescComparator puts higher
        // weights first, so the latest unpin sorts to the top: unpins with weights 1 and then 2
        // give the order 2, 1.
        pinnedUser.index = 0
        pinnedUser.weight = pinWeight++
        pinnedList.removeAt(pinIndex)
        userList.add(pinnedUser)
        refreshUserList()
        refreshPinnedList()
    }

    /**
     * Switches between list and search state and filters the lists by the query.
     * @param query The search query string.
     */
    fun onSearchQueryChanged(query: String?) {
        // A null or empty query restores both unfiltered lists.
        if (query.isNullOrEmpty()) {
            // postValue lands later on the main thread. Until then, refreshPinnedList and
            // refreshUserList still read the previous view state.
            _viewState.postValue(ViewState.LIST_STATE)
            _noResults.postValue(false)
            applyFilteredList(pinnedList)
            applyPinnedList(userList)
            return
        }
        _viewState.postValue(ViewState.SEARCH_STATE)
        val hasPinned = filterPinned(query)
        val hasAttendee = filterUsers(query)
        val showNoSearch = !hasPinned && !hasAttendee
        _noResults.postValue(showNoSearch)
    }

    private fun refreshPinnedList() {
        // Update indices
        pinnedList.forEachIndexed { i, pinnedUser -> pinnedUser.index = i + 1 }

        _pinnedCount.postValue(pinnedList.size)
        _pinnedEmpty.postValue(pinnedList.size == 0)

        if (_viewState.value == ViewState.SEARCH_STATE) {
            // Apply filter
            filterPinned(searchKeyword.value!!)
        } else {
            applyFilteredList(pinnedList)
        }
    }

    private fun refreshUserList() {
        // Sort by weight
        val sortedByWeight = sortByWeight(userList)
        // userList is rebuilt in place so it keeps weight order for later lookups by position.
        userList.clear()
        userList.addAll(sortedByWeight)

        if (_viewState.value == ViewState.SEARCH_STATE) {
            // Apply filter
            filterUsers(searchKeyword.value!!)
        } else {
            applyPinnedList(userList)
        }
    }

    private fun applyFilteredList(list: ArrayList<PinnedUser>) {
        // filteredPinnedList is shared. The list carried by the posted event is the same instance,
        // and the next call clears and refills it.
        filteredPinnedList.clear()
        filteredPinnedList.addAll(list)
        _listUpdate.postValue(Event(UpdatePinnedListEventModel(filteredPinnedList, !isSwapped)))
        isSwapped = false
    }

    /**
     * Posts a copy of the list to the user list live data and updates the user count.
     * @param list The list of users to post.
     */
    private fun applyPinnedList(list: ArrayList<PinnedUser>) {
        // Posts a fresh copy so later changes to userList do not show up in the posted value.
        val sortedList = ArrayList<PinnedUser>()
        sortedList.addAll(list)
        _pinnedLiveList.postValue(sortedList)
        _userCount.postValue(list.size)
    }

    private fun sortByWeight(list: List<PinnedUser>): ArrayList<PinnedUser> {
        val sortedList = ArrayList<PinnedUser>()
        // Ties on weight fall back to name order. Weights 2, 0, 0 with names "b" and "a" at weight
        // 0 give the order: weight 2, then "a", then "b".
        sortedList.addAll(list.sortedWith(FallbackNameComparator(WeightDescComparator())))
        return sortedList
    }

    private fun sortedCopyByIndex(list: List<PinnedUser>): ArrayList<PinnedUser> {
        return list.sortedWith(IndexComparator()).let { ArrayList(it) }
    }

    /**
     * Filters the pinned list based on the search query.
     * @param searchString The search query.
     * @return True if there are search results, false otherwise.
     */
    private fun filterPinned(searchString: String): Boolean {
        val filteredList = pinnedList
            .filter { pinnedUser -> FileUtils.containsIgnoreCase(pinnedUser.name, searchString) }
            .run { sortedCopyByIndex(this) }
        if (filteredList.isEmpty()) {
            applyFilteredList(ArrayList())
            return false
        }
        applyFilteredList(sortedCopyByIndex(filteredList))
        return true
    }

    /**
     * Filters the attendee list based on the search query.
     * @param searchString The search query.
     * @return True if there are search results, false otherwise.
     */
    private fun filterUsers(searchString: String): Boolean {
        val filteredList = userList
            .filter { pinnedUser -> FileUtils.containsIgnoreCase(pinnedUser.name, searchString) }
            .run { sortByWeight(this) }
        // An empty result still posts an empty list, so the attendee view clears.
        if (filteredList.isEmpty()) {
            applyPinnedList(ArrayList())
            return false
        }
        applyPinnedList(sortByWeight(filteredList))
        return true
    }

    /**
     * Posts the total count of visible items in both lists.
     */
    fun updateTotalCount() {
        // pinnedLiveList starts as an empty list and only non-null lists are posted to it, so the
        // !! holds.
        val count = filteredPinnedList.size + pinnedLiveList.value!!.size
        _totalCount.postValue(count)
    }

    private fun findPinnedIndex(endpointID: String): Int {
        // Returns -1 when the endpoint is absent.
        return pinnedList.map { it.endpointId }.indexOf(endpointID)
    }

    private fun findUserIndex(endpointID: String): Int {
        return userList.map { it.endpointId }.indexOf(endpointID)
    }

    /**
     * Initializes the view model with attendees and pinned slots.
     */
    fun getAttendees() {
        val attendees = conferenceManager.participants
        val pinnedSlots = conferenceManager.pinList
        addAttendees(attendees, pinnedSlots)
    }

    private fun addAttendees(attendees: List<Attendee>, pinedSlots: List<String>) {
        for (attendee in attendees) {
            val name = attendee.displayName ?: ""
            val pinnedUser = PinnedUser(name, attendee.endpointId, attendee.layer)
            userList.add(pinnedUser)
        }
        // Attendees must be listed before the slots are applied, because pinUser moves users out
        // of userList. Slots are applied in order, so pinnedList follows slot order.
        refreshUserList()
        for (slot in pinedSlots) {
            if (slot.isEmpty()) {
                this.pinnedSlots.add(PinnedUser(endpointId = null))
                continue
            }
            val countBefore = pinnedList.size
            pinUser(slot)
            if (pinnedList.size == countBefore) {
                this.pinnedSlots.add(PinnedUser(endpointId = null))
                continue
            }
            this.pinnedSlots.add(pinnedList.last())
        }
        // Set with setValue, so this must run on the main thread.
        _pinAllowed.value = conferenceManager.isCameraOn
    }

    /**
     * Saves the current pinned list.
     */
    fun persistCurrentPins() {
        persistPins(pinnedList)
    }

    /**
     * Saves the pins if they differ from the initial slots and triggers a save event.
     * @param pins The list of pins to save.
     */
    private fun persistPins(pins: ArrayList<PinnedUser>) {
        if (pinnedSlots != pins) {
            val pinList = ArrayList<Pin>()
            for (i in pins.indices) {
                // Every pin must have a non-null endpointId. Positions are 1-based, following list
                // order.
                pinList.add(Pin(pins[i].endpointId!!, i + 1))
            }
            conferenceManager.setPinList(pinList)
        }
        // The save event fires whether or not the pins changed.
        _saveEvent.value = Event(null)
    }

    /**
     * Swaps the positions of pinned users based on a list of swap operations.
     * @param swaps The list of swap operations.
     */
    fun swapPins(swaps: List<PinSwap>) {
        for (swap in swaps) {
            // Swaps are applied in sequence, so each one sees the result of the previous one. Both
            // indices must be within pinnedList.
            Collections.swap(pinnedList, swap.from, swap.to)
        }
        isSwapped = true
        refreshPinnedList()
    }

    class WeightDescComparator : Comparator<PinnedUser> {
        override fun compare(o1: PinnedUser, o2: PinnedUser): Int {
            return compareValues(o2.weight, o1.weight)
        }
    }

    class IndexComparator : Comparator<PinnedUser> {
        override fun compare(o1: PinnedUser, o2: PinnedUser): Int {
            return compareValues(o1.index, o2.index)
        }
    }

    class FallbackNameComparator(private val comparator: Comparator<PinnedUser>) :
        Comparator<PinnedUser> {
        override fun compare(o1: PinnedUser, o2: PinnedUser): Int {
            val compare = comparator.compare(o1, o2)
            // Ties are broken by name, so users with equal weight or index keep a stable order.
            return if (compare != 0) compare else compareValues(o1.name, o2.name)
        }
    }

    enum class ViewState {
        LIST_STATE,
        SEARCH_STATE
    }
}

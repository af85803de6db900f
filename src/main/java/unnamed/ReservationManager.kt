/*
 * Loads reservations on request and passes the outcome to registered listeners. Each list request
 * (loadReservations, loadRange) builds its own WebServiceManager, which releases itself in
 * whichever of its callbacks fires and hands results to repository. The repository reports back
 * through the ReservationDataListener methods here, which forward to listener or
 * defaultDateProvider. The long-lived subscription instead reports to this object, and its results
 * are mapped by request code to EventListener actions or errors. Calendar callbacks drive week
 * loads, and scrolling is throttled by lastRefreshTime.
 */
package unnamed

import com.raltetix.remotemeeting.application.R
import com.raltetix.remotemeeting.application.RmApplication
import com.raltetix.remotemeeting.application.controller.web.transactions.reservation.ReservationListItem
import com.raltetix.remotemeeting.application.controller.web.transactions.versionUpdate.ResponseHeader
import android.util.Log
import java.util.Calendar
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ReservationManager @Inject constructor() : WebServiceListener, CalendarCallback, ReservationDataManager.ReservationDataListener {
    companion object {
        enum class Range {
            AFTER,
            BEFORE,
            ALL
        }
    }

    var listener: ReservationListener? = null
    var defaultDateProvider: DefaultDateProvider? = null
    var lastRefreshTime: Long = 0
    /**
     * Throttle window for onFirstVisibleDayChanged: a week is reloaded only when more than 10000
     * ms have passed since lastRefreshTime, so a change 4000 ms after the last load is skipped
     * while one 12000 ms after loads.
     */
    val refreshIntervalMillis = 10000 // 10 seconds
    val tag = "ReservationManager"
    var eventListener : EventListener? = null
    /**
     * Built once with this object as its listener, so its responses arrive in onResult, onFailure
     * and onFailureMessage below; it is released only by release().
     */
    val subscription: WebServiceManager = WebServiceManager(this)
    var repository: ReservationDataManager = ReservationDataManager()

    /**
     * Runs once at construction; because repository is a var, assigning a new one later does not
     * make this object its listener.
     */
    init {
        repository.listener = this
    }

    fun loadReservationsByRange(baseDate: Calendar, type: Range) {
        // Passes 4 as the endMonth argument, where loadAll passes 7.
        loadReservations(baseDate, 4 , type)
    }

    interface ReservationListener {
        fun onNoItems()
        fun onEmpty(targetDate: ArrayList<ReservationListItem>)
        fun onItemsAdded(targetDate: ArrayList<ReservationListItem>, direction: Range)
        fun onItemsUpdated(targetDate: ArrayList<ReservationListItem>)
        fun onRangeUpdated(targetDate: ArrayList<ReservationListItem>, baseDate: Calendar)
        fun getDefaultDate(): Calendar
    }

    interface DefaultDateProvider {
        fun onDateChanged()
        fun getDefaultDate(): Calendar
    }

    interface EventListener {
        fun onEventAction(action: EventAction, data: Any?)
        fun onEventError(action: EventAction, code: Int, message: String)

        enum class EventAction { DETAIL_VIEW, SAVE, DELETE, SHARE }

    }

    /**
     * Each step is skipped when its provider or date is null: first the three weeks around the
     * provider's date, then a cleared repository and a full load around the listener's date.
     */
    fun applyDefaultDates() {
        loadWeeksIfNotNull(defaultDateProvider?.getDefaultDate())
        loadDefault(listener?.getDefaultDate())
    }

    /**
     * Loads only the three weeks around the provider's date and does not clear repository.
     */
    fun reloadDefaultDates() {
        loadWeeksIfNotNull(defaultDateProvider?.getDefaultDate())
    }

    private fun loadDefault(defaultDate2 : Calendar?) {
        if (defaultDate2 != null) {
            loadAll(defaultDate2)
        }
    }

    fun loadWeeksIfNotNull(defaultDate: Calendar?) {
        if (defaultDate != null) {
            loadWeeks(defaultDate)
        }
    }

    fun loadAll(baseDate : Calendar){
        repository.clear()
        loadReservations(baseDate, 7, Range.ALL)
    }

    /**
     * Same sequence as applyDefaultDates, but the full load uses the caller's date instead of
     * asking listener.
     */
    fun applyDefaultDate(defaultDate: Calendar) {
        loadWeeksIfNotNull(defaultDateProvider?.getDefaultDate())
        loadDefault(defaultDate)
    }

    /** ✅ Load Week Reservations */
    fun loadWeek(calendar: Calendar) {
        // Clones leave the caller's calendar untouched and let start and endDate move
        // independently.
        val endDate = calendar.clone() as Calendar
        val start = calendar.clone() as Calendar

        // Day before firstDayOfWeek in Calendar's 1..7 numbering: SUNDAY (1) gives ((1+5)%7)+1 =
        // 7, SATURDAY; MONDAY (2) gives (7%7)+1 = 1, SUNDAY.
        val lastDayOfWeek = ((start.firstDayOfWeek + 5) % 7) + 1

        // Setting DAY_OF_WEEK stays within the calendar's current week, so start becomes that
        // week's first day and endDate its last.
        start.set(Calendar.DAY_OF_WEEK, start.firstDayOfWeek)
        endDate.set(Calendar.DAY_OF_WEEK, lastDayOfWeek)

        loadRange(start, endDate)
    }

    fun loadReservations(baseTime: Calendar, endMonth: Int, type: Range){
        // Declared before assignment so the anonymous listener can release the very manager that
        // carries it; every callback releases it, so each manager serves one request.
        var subscription2: WebServiceManager? = null
        subscription2 = WebServiceManager(object : WebServiceListener {
            override fun onHeader(header: ResponseHeader?) {
                subscription2?.release()
            }

            override fun onData(data: Any?) {
                subscription2?.release()
            }

            override fun onResult(requestCode: Int, resultCode: Int, data: Any?) {
                try {
                    // Unchecked cast: null data passes through as null; any exception from the
                    // cast or updateReservations is swallowed, and finally still releases the
                    // manager.
                    val list = data as ArrayList<ReservationListItem>?
                    repository.updateReservations(list, type, baseTime)
                } catch (e: Exception) {

                } finally {
                    subscription2?.release()
                }
            }

            override fun onFailure(requestCode: Int, errorCode: Int) {
                subscription2?.release()
            }

            override fun onFailureMessage(requestCode: Int, resultCode: Int, message: String?) {
                subscription2?.release()
            }
        })
        // type.name sends the enum constant's name, such as "AFTER".
        subscription2?.listReservations(baseTime,endMonth, type.name)
    }

    /** ✅ Load the previous, current and next week */
    fun loadWeeks(calendar: Calendar) {
        // Mutates the caller's calendar: it steps back one week, loads that week, the current one
        // and the next, and leaves calendar two weeks after where it started.
        calendar.add(Calendar.WEEK_OF_YEAR, -1)

        for (i in 1..3) {
            toDateValue(calendar)
            loadWeek(calendar)
            calendar.add(Calendar.WEEK_OF_YEAR, 1)
        }
    }

    /** ✅ Load reservations between two dates */
    fun loadRange(startTime: Calendar, endTime: Calendar) {
        var subscription3 : WebServiceManager? = null
        // Same single-use pattern as loadReservations: every callback releases subscription3.
        subscription3 = WebServiceManager(object : WebServiceListener {
            override fun onHeader(header: ResponseHeader?) {
                subscription3?.release()
            }

            override fun onData(data: Any?) {
              subscription3?.release()
            }

            override fun onResult(requestCode: Int, resultCode: Int, data: Any?) {
                try {
                    // Results are stored under the integer day value of startTime, which is the
                    // week's first day when called from loadWeek; a failure is logged and the
                    // manager is still released.
                    repository.setDayReservations(DateUtils.toDateValue(startTime).toInt(), data as ArrayList<ReservationListItem>?)
                }catch (e:Exception){
                    Log.e(tag, "Failed to store week reservations", e)
                }finally {
                    subscription3?.release()
                }
            }

            override fun onFailure(requestCode: Int, errorCode: Int) {
                subscription3?.release()

            }

            override fun onFailureMessage(requestCode: Int, resultCode: Int, message: String?) {
               subscription3?.release()
            }

        })
        subscription3?.listReservationRange(startTime, endTime)
    }

    /**
     * Releases the long-lived subscription and clears repository; per-request managers release
     * themselves in their own callbacks.
     */
    fun release() {
        subscription.release()
        repository.clear()
    }

    fun clearData(){
        repository.clear()
    }

    // ✅ **Callback from ReservationDataManager**
    override fun onEmpty(list: ArrayList<ReservationListItem>) {
        // Forwarded unchanged; with no listener set, the event is dropped, as in the forwarding
        // callbacks below.
        listener?.onEmpty(list)
    }

    override fun onItemsUpdated(list: ArrayList<ReservationListItem>) {
        listener?.onItemsUpdated(list)
    }

    override fun onNoItems() {
        listener?.onNoItems()
    }

    override fun onDateChanged() {
        // Goes to defaultDateProvider, not listener.
        defaultDateProvider?.onDateChanged()
    }

    override fun onRangeUpdated(list: ArrayList<ReservationListItem>, baseTime: Calendar) {
        listener?.onRangeUpdated(list, baseTime)
    }

    override fun onItemsAdded(list: ArrayList<ReservationListItem>, type: Range) {
        listener?.onItemsAdded(list, type)
    }

    // ✅ Get Events by Date Key
    override fun getItemsForDateKey(dateKey: String): ArrayList<EventRect>? {
        // Answered straight from repository without any request.
        return repository.getEvents(dateKey)
    }

    /**
     * Header and data callbacks from subscription are ignored; only result and failure callbacks
     * are acted on.
     */
    override fun onHeader(header: ResponseHeader?) {
    }

    override fun onData(data: Any?) {
    }

    /**
     * Request codes map to actions: 1051 (detail view) and 1049 (share) pass data on, 1047
     * (delete) and both 1046 and 1050 (save) pass null, and 1048 produces no callback.
     */
    override fun onResult(requestCode: Int, resultCode: Int, data: Any?) {
        when (requestCode) {
            1051 -> {
                eventListener?.onEventAction(EventListener.EventAction.DETAIL_VIEW, data)
            }

            1049 -> {
                eventListener?.onEventAction(EventListener.EventAction.SHARE, data)
            }

            1047 -> {
                eventListener?.onEventAction(EventListener.EventAction.DELETE, null)
            }

            1046, 1050 -> {
                eventListener?.onEventAction(EventListener.EventAction.SAVE, null)
            }
            1048 -> {

            }
            else -> "else : $requestCode"
        }
    }

    /**
     * Same code mapping as onResult, but every error reports the URLConnectionFail prefixed code
     * and the localized connection-failure string; the incoming errorCode is not passed on.
     */
    override fun onFailure(requestCode: Int, errorCode: Int) {
        when (requestCode) {
            1051 -> {
                eventListener?.onEventError(EventListener.EventAction.DETAIL_VIEW, ServerConfig.ErrorType.URLConnectionFail.prefixedErrorCode, RmApplication.context.getString(R.string.conference_network_connection_fail))
            }

            1049 -> {
                eventListener?.onEventError(EventListener.EventAction.SHARE, ServerConfig.ErrorType.URLConnectionFail.prefixedErrorCode, RmApplication.context.getString(R.string.conference_network_connection_fail))
            }

            1047 -> {
                eventListener?.onEventError(EventListener.EventAction.DELETE, ServerConfig.ErrorType.URLConnectionFail.prefixedErrorCode, RmApplication.context.getString(R.string.conference_network_connection_fail))
            }

            1046, 1050 -> {
                eventListener?.onEventError(EventListener.EventAction.SAVE, ServerConfig.ErrorType.URLConnectionFail.prefixedErrorCode, RmApplication.context.getString(R.string.conference_network_connection_fail))
            }
            1048 -> {

            }
            else -> "else : $requestCode"
        }
    }

    /**
     * Passes the server's resultCode and message; message!! throws NullPointerException when
     * message is null and eventListener is set, and the safe call skips evaluating arguments when
     * eventListener is null.
     */
    override fun onFailureMessage(requestCode: Int, resultCode: Int, message: String?) {
        when (requestCode) {

            1051 -> {
                eventListener?.onEventError(EventListener.EventAction.DETAIL_VIEW, resultCode, message!!)
            }

            1049 -> {
                eventListener?.onEventError(EventListener.EventAction.SHARE, resultCode, message!!)
            }

            1047 -> {
                eventListener?.onEventError(EventListener.EventAction.DELETE, resultCode, message!!)
            }

            1046, 1050 -> {
                eventListener?.onEventError(EventListener.EventAction.SAVE, resultCode, message!!)
            }
            1048 -> {

            }
            else -> "else : $requestCode"
        }

    }

    /**
     * currentPosition is updated on every change, while the week reload is throttled;
     * lastRefreshTime advances only when a load starts.
     */
    override fun onFirstVisibleDayChanged(newFirstVisibleDay: Calendar) {
        repository.currentPosition = (DateUtils.toDateValue(newFirstVisibleDay).toInt())
        val timestamp = Calendar.getInstance().timeInMillis
        if (timestamp - lastRefreshTime > refreshIntervalMillis) {
            loadWeek(newFirstVisibleDay)
            lastRefreshTime = timestamp
        }
    }

    /**
     * Converts the offset to a calendar and loads the three weeks around it.
     */
    override fun onWeekOffsetChanged(offset: Int) {
        loadWeeks(DateUtils.weekOffsetToCalendar(offset))
    }

    override fun toDateValue(instance: Calendar): Double {
        return DateUtils.toDateValue(instance)
    }

}

/*
 * Drives the reservation editor's view model against a local web server that setUp starts for each
 * test, and checks results through the same API the editor's repository uses. Each editor built by
 * editor() adds every action it posts to titleState to the shared events list. next() takes
 * actions from that list in order while pumping the main looper, so the test answers each picker
 * or confirmation by completing its deferred. Two further tests build the schedule list's view
 * model over reservations created directly through the repository, then wait on its items. setUp
 * must run before any helper, because the API is built from the server settings it stores.
 */
package com.raltetix.remotemeeting.application.ui.reservation

import android.view.View
import com.raltetix.remotemeeting.application.R
import com.raltetix.remotemeeting.application.RmApplication
import com.raltetix.remotemeeting.application.controller.web.transactions.reservation.ReservationItem
import com.raltetix.remotemeeting.application.controller.web.transactions.reservation.ReservationListItem
import com.raltetix.remotemeeting.application.ui.reservation.viewmodel.ReservationEditViewModel
import java.util.Calendar
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import stubserver.web.WebServer
import unnamed.ConferenceApiHolder
import unnamed.EnterprisePreferences
import unnamed.OnSuccess
import unnamed.PreferenceStoreImpl
import unnamed.RemoteMeetingApi
import unnamed.RepeatData
import unnamed.RepeatType
import unnamed.ReservationEditParam
import unnamed.ReservationEditorEffect
import unnamed.ReservationEditorManager
import unnamed.ReservationEditorRepositoryImpl
import unnamed.ReservationManager
import com.raltetix.remotemeeting.application.controller.web.transactions.reservation.ReservationRepo
import unnamed.ReservationPopupAction
import unnamed.ReservationPopupTime
import unnamed.ReservationTimeType
import unnamed.ScheduleRepeatOption
import unnamed.ServerConfig
import unnamed.TimeZoneMapper

/** Creating, reading back and deleting a reservation through the editor's view model. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ReservationEditTest {
    /**
     * Recreated on a free port in setUp for each test and stopped in tearDown.
     */
    private lateinit var server: WebServer
    /**
     * Built only after ServerConfig holds this server's address, settings and session.
     */
    private lateinit var api: RemoteMeetingApi
    /**
     * Every action any editor from editor() posts to titleState, in arrival order. next() removes
     * each action it returns, so one action never satisfies two waits.
     */
    private val events = mutableListOf<ReservationPopupAction>()

    @Before
    fun setUp() {
        // The account is added before start. The server's address, its settings and the session
        // issued for that account all go into ServerConfig before ConferenceApiHolder builds the
        // API.
        server = WebServer.onFreePort()
        server.addAccount("member@example.com", "password1", "Member", "demo")
        server.start()
        val context = RuntimeEnvironment.getApplication()
        RmApplication.context = context
        ServerConfig.setServer(context, server.baseUrl())
        ServerConfig.loadServerSettings(context)
        ServerConfig.CachedValue = server.issueSession("member@example.com")
        api = ConferenceApiHolder().getApi()
    }

    @After
    fun tearDown() {
        // Stopping here lets each test get its own new server from setUp.
        server.stop()
    }

    private fun editor(): ReservationEditViewModel {
        // The customer id is the same string as the account's last argument in setUp.
        val settings = EnterprisePreferences(PreferenceStoreImpl(RuntimeEnvironment.getApplication())).apply { customerId = "demo" }
        val viewModel = ReservationEditViewModel(ReservationEditorManager(
            ReservationEditorRepositoryImpl(api), settings, ReservationManager(), TimeZoneMapper()))
        // The observer is never removed, so every editor made in a test adds to the same events
        // list, including the second editor in the first test.
        viewModel.titleState.observeForever { events.add(it) }
        return viewModel
    }

    /** Waits for the next thing the editor asks the screen, as the screen would receive it. */
    private inline fun <reified T> next(): T {
        // Matches either an action of type T or the popup event wrapped in a RequestPopup action,
        // and returns the wrapped event in that case. Idling the main looper on each pass delivers
        // values the view model posted. After 10 seconds the check fails and lists what did
        // arrive.
        val deadline = System.currentTimeMillis() + 10000
        while (true) {
            ShadowLooper.idleMainLooper()
            val found = events.firstOrNull { (it as? ReservationPopupAction.RequestPopup)?.reservationEditorPopupEvent is T || it is T }
            if (found != null) {
                // Removing the match makes a later next() for the same type wait for a new action.
                events.remove(found)
                return ((found as? ReservationPopupAction.RequestPopup)?.reservationEditorPopupEvent ?: found) as T
            }
            check(System.currentTimeMillis() < deadline) { "timed out waiting for ${T::class.simpleName}; got $events" }
            Thread.sleep(10)
        }
    }

    /**
     * A fixed time in one month of one year, with seconds and milliseconds zeroed so values from
     * separate calls compare exactly. For example, at(4, 11, 0) is exactly 3600000 ms after at(4,
     * 10, 0).
     */
    private fun at(day: Int, hour: Int, minute: Int) =
        Calendar.getInstance().apply { set(2030, Calendar.MARCH, day, hour, minute, 0); set(Calendar.MILLISECOND, 0) }

    /**
     * Lists the whole month by flattening each day's details. The cast to OnSuccess throws if the
     * call failed, which fails the test.
     */
    private fun listed(): List<ReservationItem> = runBlocking {
        val days = (api.listRecordsBetween(at(1, 0, 0), at(31, 0, 0)) as OnSuccess).data as List<*>
        days.flatMap { (it as ReservationListItem).details }
    }

    @Test
    fun newWeeklyReservation_timeAndRepeatPicked_isSaved_thenOpenedAgainAndTheSeriesDeleted() {
        val viewModel = editor()
        viewModel.initData(ReservationEditParam.Create(at(4, 10, 0), true))
        // The user taps once the editor shows the new reservation's times.
        val range = viewModel.timeRange.apply { observeForever {} }
        val loaded = System.currentTimeMillis() + 10000
        // initData loads asynchronously, so the test waits until the shown range starts at the
        // requested 10:00 before tapping.
        while (range.value?.start?.timeInMillis != at(4, 10, 0).timeInMillis) {
            check(System.currentTimeMillis() < loaded)
            ShadowLooper.idleMainLooper(); Thread.sleep(10)
        }
        // onClickTime gets a view carrying the end time's id, and the picker that follows shows
        // the end time.
        val view = View(RuntimeEnvironment.getApplication()).apply { id = R.id.reservation_end_time_textView }

        viewModel.onClickTime(view)
        val picker = next<ReservationEditorEffect.ShowTimePicker>()
        // The default end is one hour after the 10:00 start.
        assertEquals(at(4, 11, 0).timeInMillis, picker.currentTime.timeInMillis)
        // The reply carries day 1 at 11:30, yet the read-back below ends on day 4 at 11:30, so
        // only the time of day is taken from the picked value.
        picker.deferred.complete(Result.success(ReservationPopupTime(at(1, 11, 30), ReservationTimeType.EndTime)))
        viewModel.onClickRepeatType()
        // Weekly, repeating until the 25th at 10:00.
        next<ReservationEditorEffect.ShowRepeatType>().deferred.complete(Result.success(RepeatData(RepeatType.WEEK, at(25, 10, 0))))

        // No title: the screen is told, nothing is sent.
        viewModel.getHeaderCallback().onRightImageClick()
        next<ReservationEditorEffect.ShowBack>()
        viewModel.title.value = "Planning"
        viewModel.getHeaderCallback().onRightImageClick()
        // NoAction is taken as the end of saving, and only then is the month listed. single()
        // fails unless exactly one item is listed.
        next<ReservationPopupAction.NoAction>()
        val saved = listed().single()
        assertEquals("Planning", saved.title)

        // A second editor opened on the saved id. Its actions also go into events.
        val again = editor()
        again.initData(ReservationEditParam.Edit(saved.reservationID))
        val deadline = System.currentTimeMillis() + 10000
        val state = again.reservationState.apply { observeForever {} }
        // The loaded state is posted asynchronously, so a non-null reservationID is what marks it
        // as arrived.
        while (state.value?.reservationID == null) {
            check(System.currentTimeMillis() < deadline)
            ShadowLooper.idleMainLooper(); Thread.sleep(10)
        }
        assertEquals(at(4, 10, 0).timeInMillis, state.value!!.startTime.timeInMillis)
        assertEquals(at(4, 11, 30).timeInMillis, state.value!!.endTime.timeInMillis)
        assertEquals(RepeatType.WEEK, state.value!!.repeatType)

        // Deleting first asks for confirmation, then for which occurrences to delete. ALL removes
        // the whole series, so nothing is left in the month.
        again.onClickDelete()
        next<ReservationEditorEffect.ShowDeleteCheck>().deferred.complete(Result.success(Unit))
        next<ReservationEditorEffect.ShowReservationEditorDeleteRepeatType>().deferred.complete(Result.success(ScheduleRepeatOption.ALL))
        next<ReservationPopupAction.NoAction>()
        assertTrue(listed().isEmpty())
    }

    @Test
    fun theScheduleListShowsTheDaysWithReservations() {
        // Tomorrow at 10:00 in the default time zone. Seconds are not cleared, but the dates sent
        // only go down to minutes.
        val tomorrow = Calendar.getInstance().apply { add(Calendar.DATE, 1); set(Calendar.HOUR_OF_DAY, 10); set(Calendar.MINUTE, 0) }
        val end = (tomorrow.clone() as Calendar).apply { add(Calendar.HOUR_OF_DAY, 1) }
        runBlocking {
            ReservationEditorRepositoryImpl(api).createReservation(ReservationRepo().apply {
                title = "Review"; timezone = java.util.TimeZone.getDefault().id; reservationMembers = emptyList()
                // Each %< reuses the same Calendar argument, giving year, month and day, then a
                // space, then hour and minute. For example, the start's time part is 1000 and the
                // end's is 1100.
                startDate = String.format("%tY%<tm%<td %<tH%<tM", tomorrow); endDate = String.format("%tY%<tm%<td %<tH%<tM", end)
            }).getOrThrow()
        }
        val list = ReservationListviewViewModel(ReservationManager())
        val items = list.items.apply { observeForever {} }
        // items is observed before reloadAll so the loaded value is kept, and the test waits until
        // it holds something.
        list.reloadAll()
        val deadline = System.currentTimeMillis() + 10000
        while (items.value.isNullOrEmpty()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for the list" }
            ShadowLooper.idleMainLooper(); Thread.sleep(10)
        }
        // Days without details may be listed too, so the one day that has details is picked.
        // single() fails if two days have them.
        val day = items.value!!.single { !it.details.isNullOrEmpty() }
        // A day's date is its yyyyMMdd form.
        assertEquals(String.format("%tY%<tm%<td", tomorrow), day.date)
        assertEquals("Review", day.details.single().title)
    }

    /**
     * Creates a one-hour reservation starting at start, through the repository and in the default
     * time zone. It throws if creation fails.
     */
    private fun reserve(title: String, start: Calendar) = runBlocking {
        val end = (start.clone() as Calendar).apply { add(Calendar.HOUR_OF_DAY, 1) }
        ReservationEditorRepositoryImpl(api).createReservation(ReservationRepo().apply {
            this.title = title; timezone = java.util.TimeZone.getDefault().id; reservationMembers = emptyList()
            startDate = String.format("%tY%<tm%<td %<tH%<tM", start); endDate = String.format("%tY%<tm%<td %<tH%<tM", end)
        }).getOrThrow()
    }

    /**
     * Each pass advances the main looper's clock by 100 ms and runs whatever is due, so work the
     * view models post with a delay also runs. Fails after 10 seconds, naming what it was waiting
     * for.
     */
    private fun waitFor(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS); Thread.sleep(10)
        }
    }

    @Test
    fun theScheduleListLoadsLaterDaysAgain_afterALoadThatFoundNoLaterDays() {
        val tomorrow = Calendar.getInstance().apply { add(Calendar.DATE, 1); set(Calendar.HOUR_OF_DAY, 10); set(Calendar.MINUTE, 0) }
        reserve("Review", tomorrow)
        val list = ReservationListviewViewModel(ReservationManager())
        val items = list.items.apply { observeForever {} }
        list.reloadAll()
        waitFor("the list") { !items.value.isNullOrEmpty() }
        // This first load of later days finds nothing after tomorrow's reservation. A row with a
        // null date shows while it loads and then goes away.
        list.getAfterReservationList()
        waitFor("the loading row") { items.value!!.any { it.date == null } }
        waitFor("the loading row to go") { items.value!!.all { it.date != null } }

        // A reservation 41 days out. The second load must still fetch later days after the empty
        // load and show this one.
        reserve("Later", (tomorrow.clone() as Calendar).apply { add(Calendar.DATE, 40) })
        list.getAfterReservationList()
        waitFor("the later day") { items.value!!.any { it.details?.any { d -> d.title == "Later" } == true } }
    }
}

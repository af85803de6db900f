/*
 * Shows reservations on a scrollable time grid (WeekView) whose data loader is reservationManager,
 * with header and week-strip views that move it to a date. Create and edit panels are
 * ReservationEditFragment instances placed in a child container, with at most one open at a time.
 * As the grid scrolls, onScrollChanged records firstVisibleDay. The manager reads that value back
 * through the DefaultDateProvider set in onViewCreated, and onResume loads weeks around it.
 * Orientation and screen class decide between a one-day phone-portrait grid and a seven-day grid,
 * and whether the top header shows. The header's measured height reaches the grid through the
 * global layout listener.
 */
package com.raltetix.remotemeeting.application.ui.reservation.views

import android.content.res.Configuration
import android.graphics.RectF
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.leinardi.android.speeddial.SpeedDialView
import com.raltetix.remotemeeting.application.R
import com.raltetix.remotemeeting.application.ui.home.view.BottomMenuView
import com.raltetix.remotemeeting.application.ui.reservation.views.weekView.WeekView
import com.raltetix.remotemeeting.application.ui.views.HeaderView
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar
import javax.inject.Inject
import unnamed.AppUtils
import unnamed.DateMoveListener
import unnamed.DateUtils
import unnamed.DeviceEventListener
import unnamed.HomeFragmentType
import unnamed.HeaderType
import unnamed.ReservationEditParam
import unnamed.ReservationListener
import unnamed.ReservationManager
import unnamed.SpeedDialMenu
import unnamed.WeekViewEvent

@AndroidEntryPoint
class ReservationTableViewFragment : Hilt_ReservationTableViewFragment(),
    WeekView.ScrollListener,
    DateMoveListener {

    /**
     * Holds a clone of the grid's first visible day, or the creation time until the grid first
     * scrolls.
     */
    var firstVisibleDay: Calendar = Calendar.getInstance()

    /**
     * Passed to the SpeedDialMenu only once, in onViewCreated, so it must be set before the view
     * is created.
     */
    var speedDialListener: SpeedDialMenu.ActionCallback? = null
    var speedDialHelper: SpeedDialMenu? = null

    @Inject
    lateinit var reservationManager: ReservationManager

    /**
     * Pixel height of schedule_header from the last layout pass. It is 0 until the header has been
     * measured.
     */
    var mainHeaderHeight: Int = 0
    /**
     * Copied into the bottom menu in onViewCreated, and read directly by showReservationList.
     */
    var homeChangeListener: DeviceEventListener? = null
    var eventFilter: ReservationListener? = null

    /**
     * These three heights are in dp and are turned into pixels by dpToPx in
     * updateLayoutForOrientation.
     */
    val defaultHourHeight = 60f
    val tabletPortraitHourHeight = 95f
    val tabletLandscapeHourHeight = 70f

    /**
     * Kept in a field so that onDestroyView can remove the same instance it added.
     */
    private val globalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            this@ReservationTableViewFragment.onGlobalLayout()
        }
    }

    override fun handlesBackPress(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.schedule_fragment_layout
    }

    override fun onViewInflated(view: View?) {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<WeekView>(R.id.weekView)!!
            .setOnClickListener(View.OnClickListener { view: View? -> onGridClicked(view) })
        requireView().findViewById<WeekView>(R.id.weekView)!!.scrollListener = this

        requireView().findViewById<BottomMenuView>(R.id.schedule_bottom_menu_view)!!
            .homeActivityChangeFragmentListener = homeChangeListener

        requireView().findViewById<ScheduleHeaderView>(R.id.schedule_header_view)!!.dateMoveListener = this
        requireView().findViewById<ScheduleWeekView>(R.id.schedule_week_view)!!.setDataMoveListener(this)

        speedDialHelper = SpeedDialMenu(requireView().findViewById<SpeedDialView>(R.id.floating_button)!!, requireContext())
        speedDialHelper?.listener = speedDialListener

        requireView().findViewById<WeekView>(R.id.weekView)!!.weekViewLoader = reservationManager

        requireView().findViewById<WeekView>(R.id.weekView)!!
            .emptyViewLongPressListener = (object : WeekView.EmptyViewLongPressListener {
                override fun onEmptyViewLongPress(time: Calendar) {
                    // A long press opens a create panel only for a time strictly after now; a
                    // press on a past slot or exactly now does nothing.
                    if (time.timeInMillis - DateUtils.now().timeInMillis > 0) {
                        showCreateReservation(time)
                    }
                }
            })

        requireView().findViewById<WeekView>(R.id.weekView)!!
            .eventClickListener = (object : WeekView.EventClickListener {
                override fun onEventClick(event: WeekViewEvent, eventRect: RectF) {
                    // Closes any open edit panel before adding a new one, so only one stays in the
                    // child container.
                    if (ReservationEditFragment.findFragment(childManager) != null) {
                        ReservationEditFragment.closeIfPresent(childManager)
                    }
                    val fragment =
                        ReservationEditFragment.create(ReservationEditParam.Edit(event.reservation.reservationID))
                    fragment.eventListener = eventFilter
                    ReservationEditFragment.addToContainer(
                        childLayoutId,
                        childManager,
                        fragment
                    )
                }
            })

        requireView().findViewById<HeaderView>(R.id.schedule_header)!!.viewTreeObserver
            .addOnGlobalLayoutListener(globalLayoutListener)

        requireView().findViewById<ScheduleHeaderView>(R.id.schedule_header_view)!!
            .setHeaderInfo(getString(R.string.schedule_list), R.drawable.ic_schedule_list)
        requireView().findViewById<ScheduleHeaderView>(R.id.schedule_header_view)!!
            .setModeChangeButtonClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    showReservationList()
                }
            })
        requireView().findViewById<HeaderView>(R.id.schedule_header)!!.headerViewCallback = (object :
            HeaderView.HeaderViewCallback {
            override fun onRightTextClick() {}
            override fun onRightImageClick() {
                showReservationList()
            }

            override fun onBackClick() {}
        })

        // Runs once here because onConfigurationChanged only covers later changes; the !! throws
        // if the fragment has no context.
        updateLayoutForOrientation(context?.resources?.configuration?.orientation!!)

        // The manager asks this provider for the date to load around. Refresh requests wait until
        // the fragment is RESUMED before redrawing the grid.
        reservationManager.defaultDateProvider = (object :
            ReservationManager.DefaultDateProvider {
            override fun onDateChanged() {
                lifecycleScope.launchWhenResumed {
                    requireView().findViewById<WeekView>(R.id.weekView)!!.forceRefresh()
                }
            }

            override fun getDefaultDate(): Calendar {
                return firstVisibleDay
            }
        })

        // super runs last, after all listeners and layout settings are in place.
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Cloned so later changes to the grid's Calendar do not move firstVisibleDay. The second
     * setDate argument is true only when more than one day is visible.
     */
    override fun onScrollChanged(newFirstVisibleDay: Calendar) {
        firstVisibleDay = newFirstVisibleDay.clone() as Calendar
        requireView().findViewById<ScheduleHeaderView>(R.id.schedule_header_view)!!.setDate(
            newFirstVisibleDay,
            requireView().findViewById<WeekView>(R.id.weekView)!!.numberOfVisibleDays > 1
        )
        requireView().findViewById<ScheduleWeekView>(R.id.schedule_week_view)!!.setDate(newFirstVisibleDay)
    }

    // 창 크기가 변경된 경우
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateLayoutForOrientation(newConfig.orientation)
    }

    // 회의예약화면 크기변경에 따라 스케줄뷰크기조절
    private fun updateLayoutForOrientation(orientation: Int) {
        // Phone portrait: one day, no header cell, week strip shown, header shown with its right
        // button. Phone landscape: seven days, LANDSCAFE cells, header hidden, and a header offset
        // of 0. Tablet: seven days and TABLET cells with the header shown. The mode button shows
        // on tablet or landscape.
        val isPortrait = AppUtils.isPortrait(orientation)
        val isTablet = AppUtils.isTabletScreen(context)
        // The clone is taken before the grid is changed, so setChangeSizeOldDate gets the day that
        // was first visible before the change.
        val calendar = firstVisibleDay.clone() as Calendar
        val showHeader = isTablet || isPortrait
        requireView().findViewById<WeekView>(R.id.weekView)!!
            .hourHeight = AppUtils.dpToPx(context, calculateHourHeight(orientation))
        requireView().findViewById<WeekView>(R.id.weekView)!!
            .setDayOfVisibleDays(if (isPortrait && !isTablet) 1 else 7)
        requireView().findViewById<WeekView>(R.id.weekView)!!.setHeaderCellType(
            if (isTablet) HeaderType.TABLET
            else if (isPortrait) HeaderType.NONE else HeaderType.LANDSCAFE
        )

        AppUtils.setViewVisible(
            requireView().findViewById<ScheduleWeekView>(R.id.schedule_week_view),
            isPortrait && !isTablet
        )

        AppUtils.setViewVisible(requireView().findViewById<HeaderView>(R.id.schedule_header), showHeader)
        requireView().findViewById<HeaderView>(R.id.schedule_header)!!
            .setRightTextImageButtonVisible(isPortrait && !isTablet)
        // Uses the last measured height; onGlobalLayout updates it after the header lays out
        // again.
        requireView().findViewById<WeekView>(R.id.weekView)!!
            .mainHeaderHeight = if (showHeader) mainHeaderHeight else 0
        requireView().findViewById<WeekView>(R.id.weekView)!!.setChangeSizeOldDate(calendar)
        requireView().findViewById<ScheduleHeaderView>(R.id.schedule_header_view)!!
            .setModeChangeButtonVisible(isTablet || !isPortrait)
    }

    /**
     * A phone gets 60 in either orientation; a tablet gets 95 in portrait and 70 in landscape.
     */
    private fun calculateHourHeight(orientation: Int): Float {
        return if (!AppUtils.isTabletScreen(context)) defaultHourHeight else if (AppUtils.isPortrait(
                orientation
            )
        ) tabletPortraitHourHeight else tabletLandscapeHourHeight
    }

    private fun onGridClicked(view: View?) {}

    //create reservation event
    private fun showCreateReservation(calendar: Calendar) {
        // Any open panel is closed before the create panel is added, so the two never stack.
        val fragment = ReservationEditFragment.findFragment(childManager)
        fragment?.closeFragment()
        val reservationCreateFragment =
            ReservationEditFragment.create(ReservationEditParam.Create(calendar, true))
        reservationCreateFragment.eventListener = eventFilter
        ReservationEditFragment.addToContainer(
            childLayoutId,
            childManager,
            reservationCreateFragment
        )
    }

    // 회의목록으로 자식현시영역 화면전환
    private fun showReservationList() {
        if (homeChangeListener != null) {
            homeChangeListener?.onHomeTypeChanged(HomeFragmentType.HOME_TYPE_RESERVATION_LIST)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        requireView().findViewById<HeaderView>(R.id.schedule_header)!!.viewTreeObserver
            .removeOnGlobalLayoutListener(globalLayoutListener)
    }

    /**
     * The update waits until RESUMED. The offset is 0 while the header is hidden, so the grid does
     * not leave room for it.
     */
    private fun onGlobalLayout() {
        lifecycleScope.launchWhenResumed {
            mainHeaderHeight = requireView().findViewById<HeaderView>(R.id.schedule_header)!!.height
            requireView().findViewById<WeekView>(R.id.weekView)!!
                .mainHeaderHeight = if (AppUtils.isVisible(requireView().findViewById<HeaderView>(R.id.schedule_header))) mainHeaderHeight else 0
        }
    }

    /**
     * moveToDate scrolls the grid to a day, and moveToToday scrolls it to a time of day.
     */
    override fun moveToDate(calendar: Calendar) {
        requireView().findViewById<WeekView>(R.id.weekView)!!.scrollToDate(calendar)
    }

    fun dismissEditFragment() {
        ReservationEditFragment.closeIfPresent(childManager)
    }

    override fun moveToToday(calendar: Calendar) {
        requireView().findViewById<WeekView>(R.id.weekView)!!.scrollToTime(calendar)
    }

    /**
     * On being shown again, it reloads the manager's default dates and scrolls the grid to the
     * current date and time.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            reservationManager.reloadDefaultDates()
            requireView().findViewById<WeekView>(R.id.weekView)!!.scrollToDate(Calendar.getInstance())
            requireView().findViewById<WeekView>(R.id.weekView)!!.scrollToTime(Calendar.getInstance())
        }
    }

    override fun onResume() {
        super.onResume()
        // Loads weeks around the last recorded first visible day each time the fragment resumes.
        reservationManager.loadWeeksIfNotNull(firstVisibleDay)
    }

    /**
     * The container that holds the create and edit panels, managed by childFragmentManager.
     */
    private val childLayoutId: Int
        get() = R.id.reservation_schedule_child_layout

    private val childManager: FragmentManager
        get() = childFragmentManager
}

/*
 * Shows reservations as a scrolling card list whose items, scroll targets and base date come from
 * a view model shared with the parent fragment. onViewCreated wires the adapter, headers,
 * speed-dial menu and a ScrollListener whose callbacks request earlier or later pages and update
 * the schedule header's date, then observes the view model and starts a full reload. Tapping a
 * card or the add entry opens a ReservationEditFragment in a child container. Orientation changes
 * rebuild the layout manager while keeping the first visible position, and cached views are
 * dropped when the view is destroyed.
 */
package com.raltetix.remotemeeting.application.ui.reservation.views

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.leinardi.android.speeddial.SpeedDialView
import com.raltetix.remotemeeting.application.R
import com.raltetix.remotemeeting.application.ui.WrapContentsLinearLayoutManager
import com.raltetix.remotemeeting.application.ui.home.view.BottomMenuView
import com.raltetix.remotemeeting.application.ui.reservation.ReservationListviewViewModel
import com.raltetix.remotemeeting.application.ui.reservation.ReservationListviewViewModel.ReservationListScrollEvent
import com.raltetix.remotemeeting.application.ui.reservation.ReservationListviewViewModel.ScrollType
import com.raltetix.remotemeeting.application.ui.views.HeaderView
import dagger.hilt.android.AndroidEntryPoint
import unnamed.AppUtils
import unnamed.DateMoveListener
import unnamed.Event
import unnamed.DeviceEventListener
import unnamed.HomeFragmentType
import unnamed.ReservationEditParam
import unnamed.ReservationListAdapter
import unnamed.ReservationListener
import unnamed.ScrollListener
import unnamed.SpeedDialMenu
import java.util.Calendar

@AndroidEntryPoint
class ReservationListviewFragment :
    Hilt_ReservationListviewFragment(),
    DateMoveListener {

    // Views of the fragment's layout already looked up by id
    @JvmField
    val findViewCache: MutableMap<Int, View> = LinkedHashMap()

    /**
     * Scoped to the parent fragment, so this fragment shares the parent's view model instance;
     * requireParentFragment throws if this fragment is not nested.
     */
    private val viewModel: ReservationListviewViewModel by viewModels(ownerProducer = { requireParentFragment() })
    private var reservationAdapter: ReservationListAdapter? = null

    /**
     * Created with the fragment and kept across view recreation; onViewCreated attaches it to the
     * recycler view and the updateDoneEvent observer resets it.
     */
    private val scrollListener = ScrollListener(object : ScrollListener.Callback {
        override fun onLoadPrevious() {
            viewModel.getPrevReservationList()
        }

        override fun onPositionSelected(position: Int) {
            // The view model moves its base date to the item at the selected position, then the
            // schedule header shows the new baseCalendar value, which must be non-null here or the
            // !! throws.
            viewModel.setBaseCalendarFromIndex(position)
            findCachedView<ScheduleHeaderView>(R.id.reservation_list_schedule_header_view)
                .setDate(viewModel.baseCalendar.value!!, false)
        }

        override fun onLoadNext() {
            viewModel.getAfterReservationList()
        }
    })

    /**
     * Copied into the bottom menu in onViewCreated, so it must be assigned before the view is
     * created; a later assignment still reaches navigateToReservationHome but not the bottom menu.
     */
    var homeListener: DeviceEventListener? = null

    var reservationListener: ReservationListener? = null

    var speedDialListener: SpeedDialMenu.ActionCallback? = null
    private var speedDialHelper: SpeedDialMenu? = null

    override fun getLayoutId(): Int =
        R.layout.reservation_cardview_fragment_layout

    override fun handlesBackPress(): Boolean = false

    override fun onViewInflated(view: View?) = Unit

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        reservationAdapter = ReservationListAdapter().also { adapter ->
            findCachedView<RecyclerView>(R.id.reservation_list_recycler_view).adapter = adapter
            adapter.callbacks = (object : ReservationListAdapter.ReservationAdapterCallbacks {
                override fun onReservationSelected(reservationId: String) {
                    showEditReservation(reservationId)
                }

                override fun onAddReservation() {
                    showCreateReservation()
                }
            })
        }

        findCachedView<RecyclerView>(R.id.reservation_list_recycler_view).apply {
            itemAnimator = null
            layoutManager = WrapContentsLinearLayoutManager(requireContext())
        }

        findCachedView<BottomMenuView>(R.id.bottom_menu_view).also { bottomMenu ->
            bottomMenu.homeActivityChangeFragmentListener = homeListener
        }

        // The speed-dial listener is read only here, so it too must be set before the view is
        // created.
        speedDialHelper = SpeedDialMenu(
            findCachedView<SpeedDialView>(R.id.reservation_list_floating_button),
            requireContext()
        ).also { it.listener = speedDialListener }

        findCachedView<RecyclerView>(R.id.reservation_list_recycler_view).addOnScrollListener(scrollListener)

        findCachedView<ScheduleHeaderView>(R.id.reservation_list_schedule_header_view).apply {
            setArrowVisible(false)
            setHeaderInfo(getString(R.string.schedule_table), R.drawable.ic_schedule_table)
            dateMoveListener = object : DateMoveListener {
                // Any date picked in the schedule header triggers a full reload through the view
                // model; the calendar argument is not passed on.
                override fun moveToDate(calendar: Calendar) {
                    viewModel.reloadAll()
                }

                override fun moveToToday(calendar: Calendar) = Unit
            }
        }

        findCachedView<HeaderView>(R.id.reservation_list_header_view).apply {
            headerViewCallback = (object : HeaderView.HeaderViewCallback {
                override fun onBackClick() {
                }

                override fun onRightTextClick() {
                }

                override fun onRightImageClick() {
                    navigateToReservationHome()
                }
            })
        }

        findCachedView<ScheduleHeaderView>(R.id.reservation_list_schedule_header_view)
            .setModeChangeButtonClickListener { navigateToReservationHome() }

        // Applies the current orientation's layout once on creation; the !! throws if the fragment
        // has no context.
        updateLayoutForOrientation(context?.resources?.configuration?.orientation!!)

        // Each observer is bound to viewLifecycleOwner, so it stops with the view and is
        // registered again on the next onViewCreated.
        viewModel.items.observe(viewLifecycleOwner) { items ->
            reservationAdapter?.submitList(items)
        }
        viewModel.scrollEvent.observe(viewLifecycleOwner) {
            scrollToTarget(it)
        }
        // The update events bracket a list change: the start event halts any scroll in progress
        // and the done event resets the scroll listener.
        viewModel.updateDoneEvent.observe(viewLifecycleOwner) {
            scrollListener.reset()
        }
        viewModel.updateStartEvent.observe(viewLifecycleOwner) {
            findCachedView<RecyclerView>(R.id.reservation_list_recycler_view).stopScroll()
        }

        viewModel.reloadAll()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateLayoutForOrientation(newConfig.orientation)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The cached views belong to the destroyed hierarchy; clearing them makes findCachedView
        // look up the new views once the view is recreated.
        clearFindViewCache()
    }

    private fun scrollToTarget(event: Event<ReservationListScrollEvent>) {
        // Returns without scrolling when the event yields no content.
        val target = event.getContent() as ReservationListScrollEvent? ?: return
        val layoutManager =
            findCachedView<RecyclerView>(R.id.reservation_list_recycler_view).layoutManager as LinearLayoutManager

        when (target.scrollType) {
            ScrollType.POSITION -> {
                // A missing position scrolls to the first item.
                val pos = target.position ?: 0
                layoutManager.scrollToPositionWithOffset(pos, 0)
            }

            ScrollType.BEFORE_LIST -> {
                layoutManager.scrollToPositionWithOffset(0, 0)
            }

            ScrollType.AFTER_LIST -> {
                // Moves one item past the first visible one but no further than afterIndex: with
                // item 4 first visible and afterIndex 3, firstIdx is 5 and the list scrolls to 3;
                // a null afterIndex gives 0.
                val firstIdx = layoutManager.findFirstVisibleItemPosition() + 1
                val cappedIdx = minOf(firstIdx, target.afterIndex ?: 0)
                layoutManager.scrollToPositionWithOffset(cappedIdx, 0)
            }

            else -> {
            }
        }
    }

    /**
     * On a phone in portrait the header shows its right image button and the schedule header hides
     * its mode button; on tablets or in landscape the mode button shows instead, and the header is
     * hidden only on a phone in landscape. Both buttons call navigateToReservationHome.
     */
    private fun updateLayoutForOrientation(orientation: Int) {
        val portrait = AppUtils.isPortrait(orientation)
        val tablet = AppUtils.isTabletScreen(context)

        AppUtils.setViewVisible(findCachedView<HeaderView>(R.id.reservation_list_header_view), tablet || portrait)
        findCachedView<HeaderView>(R.id.reservation_list_header_view).setRightTextImageButtonVisible(portrait && !tablet)
        findCachedView<ScheduleHeaderView>(R.id.reservation_list_schedule_header_view).setModeChangeButtonVisible(tablet || !portrait)

        val rv = findCachedView<RecyclerView>(R.id.reservation_list_recycler_view)
        val lm = rv.layoutManager as LinearLayoutManager
        // Read from the old layout manager and restored on its replacement, so rebuilding it for
        // the new orientation keeps the list where it was.
        val firstPos = lm.findFirstVisibleItemPosition()
        rv.layoutManager = WrapContentsLinearLayoutManager(requireContext())

        val marginDp = computeLeftMarginDp()
        val params = findCachedView<View>(R.id.reservation_list_indent_view).layoutParams as ConstraintLayout.LayoutParams
        params.leftMargin = AppUtils.dpToPx(context, marginDp)

        val newLm = rv.layoutManager as LinearLayoutManager
        newLm.scrollToPosition(firstPos)
    }

    /**
     * The tablet check comes first: a tablet gives 62 dp in either orientation, otherwise a
     * portrait context gives 29 and landscape 41.
     */
    private fun computeLeftMarginDp(): Float {
        val isPortraitContext = AppUtils.isContextPortrait(context)
        return when {
            AppUtils.isTabletScreen(context) -> 62.0f
            isPortraitContext -> 29.0f
            else -> 41.0f
        }
    }

    /**
     * The whole list is reloaded each time the fragment is shown again.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            viewModel.reloadAll()
        }
    }

    private fun getEditFragmentManager(): FragmentManager = childFragmentManager

    private fun getChildLayoutId(): Int = R.id.reservation_card_view_child_layout

    /**
     * The new reservation starts from the current time, and the listener is attached before the
     * fragment is added.
     */
    private fun showCreateReservation() {
        ReservationEditFragment.addToContainer(
            getChildLayoutId(),
            getEditFragmentManager(),
            ReservationEditFragment.create(
                ReservationEditParam.Create(Calendar.getInstance(), false)
            ).also { it.eventListener = reservationListener }
        )
    }

    private fun showEditReservation(reservationId: String) {
        ReservationEditFragment.addToContainer(
            getChildLayoutId(),
            getEditFragmentManager(),
            ReservationEditFragment.create(
                ReservationEditParam.Edit(reservationId)
            ).also { it.eventListener = reservationListener }
        )
    }

    /**
     * Removes the fragment found under this tag in the child fragment manager; nothing happens
     * when none is found.
     */
    fun dismissEditFragment() {
        val fm = getEditFragmentManager()
        val existingFragment = fm.findFragmentByTag("ReservationEditFragment")
        if (existingFragment != null) {
            val ft = fm.beginTransaction()
            ft.remove(existingFragment)
            ft.commit()
        }
    }

    private fun navigateToReservationHome() {
        // Does nothing while no home listener is set.
        homeListener?.onHomeTypeChanged(HomeFragmentType.HOME_TYPE_RESERVATION)
    }

    // region DateMoveListener
    override fun moveToToday(calendar: Calendar) = Unit

    /**
     * Both DateMoveListener methods do nothing; date moves from the schedule header go through the
     * listener set on it in onViewCreated.
     */
    override fun moveToDate(calendar: Calendar) = Unit
    // endregion

    fun clearFindViewCache() {
        findViewCache.clear()
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : View> findCachedView(id: Int): T {
        var cachedView = findViewCache[id]
        if (cachedView == null) {
            // Uses the fragment's current view, so before onViewCreated or after the view is gone
            // nothing is found and nothing is cached.
            cachedView = view?.findViewById<View>(id)
            if (cachedView != null) {
                findViewCache[id] = cachedView
            }
        }
        return cachedView as T
    }
}

package com.raltetix.remotemeeting.application

import android.content.Context
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.raltetix.remotemeeting.application.ui.menu.ConferenceMenu
import com.raltetix.remotemeeting.application.ui.popup.AnonymousNicknameDialogFragment
import com.raltetix.remotemeeting.application.ui.popup.MessagePopupDialogFragment
import com.raltetix.remotemeeting.application.ui.popup.SelectPopupDialogFragment
import com.raltetix.remotemeeting.application.presenter.fragment.ConferenceFragment
import java.time.Duration
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodecList
import org.robolectric.shadows.ShadowNetworkInfo
import unnamed.ConferenceManager
import unnamed.StatusCodes
import unnamed.ConferenceMenuAdapter
import unnamed.ConferenceMenuItemType.MenuItemType
import unnamed.Screen
import unnamed.SignedInHost

/**
 * For the tests that run the app from its start: what a user waits for, answers and taps on the way,
 * and the meeting screen that a member brings up from Home.
 */
class FromStart(private val host: SignedInHost) {

    fun all(manager: FragmentManager): List<Fragment> =
        manager.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * A user's tap on [view]: once the app has run a frame (an enabled state follows its field a frame later), a touch
     * down and up at the view's centre, sent through its window; a control that is hidden, 0 wide or under another one misses.
     */
    fun tap(view: View) {
        frame()
        touch(view)
    }

    private fun frame() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))

    private fun touch(view: View) {
        check(view.isShown && view.width > 0 && view.height > 0) { "$view is not shown to be tapped (${view.width}x${view.height})" }
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val down = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            view.rootView.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, at[0] + view.width / 2f, at[1] + view.height / 2f, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** What the app asks on the way, answered as a user does: a nickname, and yes to a question. */
    fun answerPrompts(activity: FragmentActivity) {
        for (fragment in all(activity.supportFragmentManager)) {
            val view = fragment.view ?: continue
            if (!fragment.isResumed || !view.isShown || view.width == 0) continue
            when (fragment) {
                is AnonymousNicknameDialogFragment -> {
                    view.findViewById<EditText>(R.id.nicknameInput)!!.setText("Guest")
                    tap(view.findViewById<View>(R.id.confirmButton)!!)
                }
                is MessagePopupDialogFragment -> view.findViewById<View>(R.id.button2Layout)?.let { tap(it) }
            }
        }
    }

    /** Lets the app run (its main looper in steps of [stepMs]) until [done], answering its prompts. */
    fun waitUntil(what: String, activity: FragmentActivity, stepMs: Long = 100, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "$what did not show" }
            answerPrompts(activity)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMs)); Thread.sleep(20)
        }
    }

    /** The user's phone encodes H.264 in hardware (without, the app offers a meeting without the camera). */
    fun h264Encoder() = ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("OMX.vendor.avc.encoder").setIsEncoder(true)
        .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setIsEncoder(true).setMediaFormat(MediaFormat.createVideoFormat("video/avc", 1280, 720))
            .setColorFormats(intArrayOf(MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface)).build()).build())

    /** The device is on Wi-Fi, as a user's device is when joining a meeting. */
    fun onWifi() {
        val context = RuntimeEnvironment.getApplication()
        val wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
        shadowOf(context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).apply {
            setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi); setActiveNetworkInfo(wifi)
        }
    }

    /** A member brings a meeting titled "Weekly" up from Home, in channel 1; gives the activity and its meeting screen. */
    fun meetingFromHome(): Pair<FragmentActivity, Fragment> {
        // A new member, on Wi-Fi.
        onWifi()
        val (activity, home) = host.home()

        // Home shows the member's 10 rooms, all empty; the first one's card opens the create popup; a title starts the meeting.
        val list = home.requireView().findViewById<RecyclerView>(R.id.channel_list)!!
        waitUntil("the empty rooms", activity) { list.adapter!!.itemCount == 11 && list.layoutManager!!.findViewByPosition(0)?.let { "Empty room" in texts(it) } == true }
        createFromRoomCard(activity, home, "Weekly")
        waitUntil("the meeting screen", activity) { activity.supportFragmentManager.findFragmentByTag(Screen.CONFERENCE.tag)?.view != null }
        return activity to activity.supportFragmentManager.findFragmentByTag(Screen.CONFERENCE.tag)!!
    }

    /** On Home, room 1's card opens the create popup, and a meeting titled [title] is created there. */
    fun createFromRoomCard(activity: FragmentActivity, home: Fragment, title: String) {
        val list = home.requireView().findViewById<RecyclerView>(R.id.channel_list)!!
        // The card as laid out after the list's reload (a card of a list being reloaded has no position).
        waitUntil("the channel card", activity) { !list.hasPendingAdapterUpdates() && list.layoutManager!!.findViewByPosition(0)?.let { list.getChildAdapterPosition(it) } == 0 }
        tap(list.layoutManager!!.findViewByPosition(0)!!)
        val popup = home.requireView().findViewById<View>(R.id.channel_info_view)!!
        waitUntil("the create popup", activity) { popup.findViewById<View>(R.id.channel_info_create_layout)!!.isShown }
        popup.findViewById<TextView>(R.id.channel_info_title_edit)!!.text = title
        tap(popup.findViewById<View>(R.id.channel_info_create_button)!!)
    }

    /**
     * In the meeting screen: once the pre-meeting countdown has run out (the controls take taps from then),
     * the menu button opens the meeting's menu, and the row of [type] is tapped.
     */
    fun tapMenuRow(activity: FragmentActivity, meeting: Fragment, type: MenuItemType) {
        val menuButton = meeting.requireView().findViewById<View>(R.id.conference_menu)!!
        waitUntil("the meeting's controls", activity, 10) { menuButton.hasOnClickListeners() }
        // An open menu hides the menu button and is used as it is (the menu that a change of state rebuilt in its place);
        // else the button's tap puts a new menu in place.
        val shown = { all(meeting.childFragmentManager).lastOrNull { it is ConferenceMenu && !it.isRemoving } }
        val before = shown()
        val open = before != null && !menuButton.isShown
        if (!open) tap(menuButton)
        val menu = { shown()?.takeIf { open || it !== before }?.view?.findViewById<RecyclerView>(R.id.recycler_view) }
        val rowView = {
            menu()?.let { rows ->
                val row = (rows.adapter as ConferenceMenuAdapter?)?.currentList?.indexOfFirst { it.type == type } ?: -1
                if (row >= 0) rows.scrollToPosition(row)
                rows.findViewHolderForAdapterPosition(row)?.itemView?.takeIf { it.isShown }
            }
        }
        // The row as shown after the frame before the touch (a change of state may rebuild the menu in that frame).
        while (true) {
            waitUntil("the $type row of the meeting menu", activity, 10) { rowView() != null }
            frame()
            rowView()?.let { touch(it); return }
        }
    }

    /** The meeting screen's own ConferenceManager (the conference it runs), once the screen has made it. */
    fun meetingManager(activity: FragmentActivity, meeting: Fragment): ConferenceManager {
        val field = ConferenceFragment::class.java.getDeclaredField("conferenceController").apply { isAccessible = true }
        waitUntil("the meeting's conference", activity) { field.get(meeting) != null }
        return field.get(meeting) as ConferenceManager
    }

    /** In an open list popup (SelectPopupDialogFragment), the row that reads [label] is tapped. */
    fun tapPopupItem(activity: FragmentActivity, label: String) {
        val rows = { all(activity.supportFragmentManager).filterIsInstance<SelectPopupDialogFragment>().firstOrNull()?.binding?.recyclerView }
        waitUntil("the popup row $label", activity, 10) { rows()?.let { list -> (0 until list.childCount).any { label in texts(list.getChildAt(it)) } } ?: false }
        val list = rows()!!
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { label in texts(it) }
        generateSequence(listOf(row)) { views -> views.flatMap { v -> if (v is ViewGroup) (0 until v.childCount).map { v.getChildAt(it) } else emptyList() }.ifEmpty { null } }
            .flatten().first { it.hasOnClickListeners() }.let { tap(it) }
    }

    /**
     * Another participant, named [name], joins the running meeting through the program's ConferenceManager and connects (with its media when asked);
     * gives it and the events it hears (the signalling messages it hears go to [signals] when given).
     */
    fun otherEndpoint(activity: FragmentActivity, meeting: Fragment, name: String, media: Boolean = false, signals: MutableCollection<Any>? = null): Pair<ConferenceManager, Collection<Int>> {
        val heard = java.util.concurrent.ConcurrentLinkedQueue<Int>()
        val screen = object : StatusCodes {
            override fun dispatch(code: Int, first: Any?, second: Any?) { second?.let { signals?.add(it) } }
            override fun showMessage(code: Int, detail: Int, message: String?) {}
            override fun setState(code: Int, value: Int) { heard.add(-code) }
            override fun attachView(data: Any?) {}
            override fun release() {}
            override fun onAttach(data: Any?) {}
            override fun notifyEvent(code: Int, first: Any?, second: Any?) {}
            override fun onDetach(data: Any?) {}
            override fun reset() {}
            override fun update(code: Int, data: Any?) { heard.add(code) }
        }
        val other = host.newManager()
        other.setConnectionSettings("", null, null, 0, name)
        other.setEventListener(screen, null, null)
        other.participateById(meetingManager(activity, meeting).getConferenceId())
        waitUntil("$name's join", activity) { 2 in heard }
        other.connect()
        waitUntil("$name's connection", activity) { 205 in heard }
        if (media) {
            other.startMedia()
            waitUntil("$name's media", activity) { 95 in heard }
        }
        return other to heard
    }

    /** Home shown again (after a meeting): channel 1's card opens the create popup, and a meeting titled [title] starts; gives its meeting screen. */
    fun meetingFromChannelCard(activity: FragmentActivity, title: String): Fragment {
        waitUntil("Home again", activity) {
            activity.supportFragmentManager.findFragmentByTag(Screen.CONFERENCE.tag) == null &&
                activity.supportFragmentManager.findFragmentByTag(Screen.HOME.tag)?.isResumed == true
        }
        createFromRoomCard(activity, activity.supportFragmentManager.findFragmentByTag(Screen.HOME.tag)!!, title)
        waitUntil("the meeting screen", activity) { activity.supportFragmentManager.findFragmentByTag(Screen.CONFERENCE.tag)?.view != null }
        return activity.supportFragmentManager.findFragmentByTag(Screen.CONFERENCE.tag)!!
    }
}

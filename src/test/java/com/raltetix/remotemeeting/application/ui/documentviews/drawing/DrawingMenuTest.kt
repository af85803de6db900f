/*
 * Drives the drawing menu of a shared document end to end. Ann opens a meeting on the signalling
 * servers and shares its first document. A Viewer fragment then builds DrawingMenuViewModel from
 * Ann's repositories, wires it to a DrawingController and adds the DrawingMenu as its child. The
 * static manager must be set before Viewer is created, since Viewer's onCreate reads it. Clicks on
 * the menu's data-bound buttons go through the view model, and a touch on the attached DrawingView
 * must emit a drawing command, which the controller's listener queues for the test to read.
 */
package com.raltetix.remotemeeting.application.ui.documentviews.drawing

import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.raltetix.remotemeeting.application.R
import com.raltetix.remotemeeting.application.RmApplication
import dagger.hilt.android.components.FragmentComponent
import java.util.concurrent.LinkedBlockingQueue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.AppPreferences
import unnamed.ConferenceManager
import unnamed.DrawingController
import unnamed.DrawingManagerImpl
import unnamed.DrawingMenuBinding
import unnamed.DrawingMenuComponent
import unnamed.DrawingToolState
import unnamed.DrawingView
import unnamed.PageHost
import unnamed.PointerEvent
import unnamed.PreferenceStoreImpl
import unnamed.SignallingServers
import unnamed.SignedInHost

/** The drawing menu over the document a member shares in a meeting: the pen tool and a colour. */
@RunWith(RobolectricTestRunner::class)
@Config(application = RmApplication::class)
class DrawingMenuTest {
    companion object {
        /**
         * Started once for the class; host below is the per-test rule built on it.
         */
        @ClassRule
        @JvmField
        val servers = SignallingServers()
        /**
         * Read by Viewer.onCreate, and set by the test only once Ann owns the shared document.
         */
        var manager: ConferenceManager? = null
    }

    @get:Rule
    val host = SignedInHost(servers)

    /** Hosts the document viewer, with the app component's injection of the drawing menu. */
    class Host : PageHost() {
        // Pages supplies the fragment component. The anonymous object also implements
        // DrawingMenuComponent, so the menu's injection lands here, where it only sets noticeMsg.
        override fun pages(): FragmentComponent = object : Pages(), DrawingMenuComponent {
            override fun injectDrawingMenu(drawingMenu: DrawingMenu) {
                drawingMenu.noticeMsg = quiet
            }
        }
    }

    /** The document viewer's part: it owns the menu's view model, whose events drive the drawing. */
    class Viewer : Fragment() {
        /**
         * Set when the controller reports that its drawing view is attached; the test reads it to
         * feed touches.
         */
        lateinit var pen: DrawingView
        /**
         * Unbounded queue of the commands the controller reports; the test reads it with a
         * non-blocking poll.
         */
        val commands = LinkedBlockingQueue<DrawingToolState>()

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            val conference = manager!!
            // Only two listener callbacks keep anything: onDrawingCommand queues each command, and
            // onDrawingViewAttached captures the pen. The cast fails if the attached view is not a
            // DrawingView, and the !! fails if a command is null.
            val drawing = DrawingController(requireContext(), object : DrawingController.DrawingManagerListener {
                override fun onPageDataRequested(pageString: String?) {}
                override fun onDrawingDataSaved(documentId: String?) {}
                override fun onDrawingCommand(drawingCommand: DrawingToolState?) { commands.add(drawingCommand!!) }
                override fun onDrawingReset() {}
                override fun onDrawingCleared() {}
                override fun onViewAttached(targetView: View?) {}
                override fun onDrawingViewAttached(targetView: View?) { pen = targetView as DrawingView }
                override fun onPointerEventSent(event: PointerEvent?) {}
                override fun onPreviewStateSent(message: String?, isLast: Boolean) {}
            })
            // The view model is stored in this fragment, so the test's later lookup through the
            // viewer returns this same instance. apply then sets its manager and hands it the
            // controller whose listener is defined above.
            ViewModelProvider(this, object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T = DrawingMenuViewModel(
                    DrawingManagerImpl(conference.conferenceDataRepository, conference.selfUserRepository, conference.adminDataManager),
                    AppPreferences(PreferenceStoreImpl(requireContext()))) as T
            }).get(DrawingMenuViewModel::class.java).apply {
                conferenceMgr = conference
                setEvents(drawing)
            }
        }

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View =
            FrameLayout(inflater.context).apply { id = R.id.drawing_menu_fragment_layout }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            // The menu is added only after the frame exists, and it is committed at once so it is
            // the fragment's single child when the test looks it up.
            childFragmentManager.beginTransaction().add(R.id.drawing_menu_fragment_layout, DrawingMenu()).commitNow()
        }
    }

    @Test
    fun tappingThePenToolAndAColourSetsTheDrawingModeAndTheColourTheDrawingUses() {
        val ann = host.connected("Ann") { it.createConference(0, "Weekly") }
        // Ann shares the whiteboard, the first document of the meeting's list.
        ann.documentOpener.open(null, ann.documentRepository.getDocumentList().first())
        // Waits up to 20 seconds, in 50 ms sleeps, for the share to count as Ann's; the assert
        // after the loop fails the test if it never does.
        val end = System.currentTimeMillis() + 20_000
        while (!ann.documentOpener.isOwnedByMe() && System.currentTimeMillis() < end) Thread.sleep(50)
        assertTrue(ann.documentOpener.isOwnedByMe())
        // Set only after the share is confirmed, and before Viewer is created, since Viewer reads
        // it in onCreate.
        manager = ann

        val activity = host.open(Host::class.java)
        val viewer = Viewer()
        activity.supportFragmentManager.beginTransaction().add(R.id.container, viewer).commitNow()
        // Runs the work posted while the fragments start, before the menu and its binding are
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        val menu = viewer.childFragmentManager.fragments.single() as DrawingMenu
        // The binding is fetched from the first child of the menu's root layout; the !! fails the
        // test if no binding is attached there.
        val binding = DataBindingUtil.getBinding<DrawingMenuBinding>(menu.rootLayout.getChildAt(0))!!
        // Same owner and class as in Viewer.onCreate, so this is the model the menu acts on.
        val model = ViewModelProvider(viewer as ViewModelStoreOwner).get(DrawingMenuViewModel::class.java)

        // Each click is followed by an idle so that updates posted through the view model reach
        // the views before the asserts.
        binding.drawingButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(DrawingMenuViewModel.MenuMode.DrawingMode, model.menuMode.value)
        assertTrue(binding.drawingButton.isSelected)

        // The tool option opens the colour panel; the fourth colour is green.
        binding.toolOptionButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The colour panel, qCmdLayout, shows after the tool option is clicked and hides again
        // once a colour is picked.
        assertEquals(View.VISIBLE, binding.qCmdLayout.visibility)
        binding.colorButton4.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, binding.qCmdLayout.visibility)
        assertTrue(binding.colorButton4.isSelected && !binding.colorButton1.isSelected)
        // The tool icon's tint is compared with a filter built the same way, from the green colour
        // resource in SRC mode.
        assertEquals(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
            ContextCompat.getColor(activity, R.color.green), BlendModeCompat.SRC), binding.toolOptionIcon.background.colorFilter)

        // A stroke on the page starts with the pen in green.
        viewer.pen.layout(0, 0, 400, 300)
        // The view is laid out at 400 x 300 and given its page layout before any touch is sent.
        viewer.pen.setHtmlLayout(400, 300, 400, 300, 0, 0, 400, 300, true)
        val now = SystemClock.uptimeMillis()
        // A down at (50, 60), then a move 100 px to the right to (150, 60); both events share one
        // timestamp.
        viewer.pen.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50f, 60f, 0))
        viewer.pen.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 150f, 60f, 0))
        // poll returns null when the queue is empty, so the command must already be queued when
        // the touches return; otherwise the !! fails the test.
        val start = viewer.commands.poll()!!
        assertEquals(DrawingToolState.DrawingTool.PEN, start.tool)
        // Only the first three entries of colors are compared, 0, 255, 0, matching the green
        // picked above.
        assertEquals(listOf(0, 255, 0), start.colors.take(3))
    }
}

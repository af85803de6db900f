/*
 * Ann creates a meeting through SignedInHost.connected, and a renderer attached as the self view
 * queues every frame it receives. The camera capturer is reached by reflection through the
 * conference's fields, and frames are fed to its observer on a separate thread, built from a
 * bitmap of a grey wall with a red block in the lower middle. The background setting fragment is
 * placed inside the Meeting fragment, where an item is picked and saved. After position 3 is
 * saved, the self view must get a texture frame whose picture, kept by the TextureUploads shadow,
 * is green at the edges and red where the person stands; after position 1, the frame passes
 * through unchanged.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.raltetix.remotemeeting.application.R
import com.raltetix.remotemeeting.application.ui.background.view.BackgroundSettingFragment
import dagger.hilt.android.components.FragmentComponent
import com.raltetix.remotemeeting.application.RmApplication
import com.raltetix.remotemeeting.application.ui.background.BackgroundSettingViewModel
import java.util.concurrent.LinkedBlockingQueue
import kotlin.math.abs
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.webrtc.CapturerObserver
import org.webrtc.NV21Buffer
import org.webrtc.SurfaceViewRenderer
import org.webrtc.VideoFrame

/**
 * The virtual background in a meeting: a picture chosen and saved in the background setting
 * replaces the backdrop of the camera's frames on their way to the video source (the self view
 * shows what is sent); no background leaves the frames as they are.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = RmApplication::class, shadows = [TextureUploads::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class VirtualBackgroundTest {
    /**
     * A class rule, so the broker and control server start once for the class; the per-test host
     * rule is built on them.
     */
    companion object {
        @JvmField
        @ClassRule
        val servers = SignallingServers()
    }

    /** Hosts the meeting's pages, with the app component's injection of the background setting. */
    class Host : PageHost() {
        /**
         * The pages component also injects the background setting fragment, giving it the quiet
         * notice and a PipControllerImpl made with null.
         */
        override fun pages(): FragmentComponent = object : Pages(), BackgroundSettingFragmentComponent {
            override fun injectBackgroundSettingFragment(backgroundSettingFragment: BackgroundSettingFragment) {
                backgroundSettingFragment.noticeMsg = quiet
                backgroundSettingFragment.pictureInPicture = PipControllerImpl(null)
            }
        }
    }

    /** The meeting screen: the background setting's parent, holding its view model as the component builds it. */
    class Meeting : Fragment() {
        /**
         * Set in onCreate, before any child fragment is added, so the setting screen can find it.
         */
        lateinit var viewModel: BackgroundSettingViewModel

        /**
         * Its only view carries the id that save() replaces the setting fragment into.
         */
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View =
            FrameLayout(inflater.context).apply { id = R.id.conference_background_setting_fragment }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // A custom factory builds the view model on BackgroundManagerImpl, which gets a
            // repository over ConferenceApiHolder's API and the stored preferences;
            // ViewModelProvider keeps one instance for this fragment.
            viewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T = BackgroundSettingViewModel(BackgroundManagerImpl(
                    UserBackgroundRepositoryImpl(ConferenceApiHolder().getApi()),
                    EnterprisePreferences(PreferenceStoreImpl(requireContext())))) as T
            })[BackgroundSettingViewModel::class.java]
        }
    }

    @get:Rule
    val host = SignedInHost(servers)
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Compares the red, green and blue bytes (shifts 16, 8 and 0) separately, each allowed to
     * differ by less than 24; alpha is ignored. For example, 0x30A040 against 0x28AA3C differs by
     * 8, 10 and 4, so it counts as near.
     */
    private fun near(color: Int, expected: Int) =
        listOf(16, 8, 0).all { abs((color shr it and 0xFF) - (expected shr it and 0xFF)) < 24 }

    @Test
    fun aChosenPictureReplacesTheBackdropOfTheCameraFrames() {
        // The start step creates a meeting; connected waits for its code, the control session and
        // the media.
        val manager = host.connected("Ann") { it.createConference(0, "Weekly") }

        // The self view shows the frames that the camera's source takes.
        val shown = LinkedBlockingQueue<VideoFrame>()
        // Only onFrame is overridden, so frames are queued rather than drawn.
        manager.attachRenderer(RendererType.SelfMain, object : SurfaceViewRenderer(context) {
            override fun onFrame(frame: VideoFrame) { shown.add(frame) }
        })

        // A camera frame: a red person before a grey wall, in the size the camera captures.
        val capturer = manager.getConference()!!.field("localMedia")!!.field("cameraStream")!!.field("capturer")!!
        // The observer and capture size are read from the capturer itself, so the test frame has
        // the size the pipeline expects.
        val observer = capturer.field("observer") as CapturerObserver
        val width = capturer.field("width") as Int
        val height = capturer.field("height") as Int
        // Grey everywhere, then red clipped to x from width/3 to 2·width/3 and y from height/4 to
        // the bottom; for a 640 × 480 capture that is x 213 to 426 and y 120 to 480.
        val picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply {
            eraseColor(Color.rgb(128, 128, 128))
            Canvas(this).apply { clipRect(width / 3, height / 4, width * 2 / 3, height); drawColor(Color.rgb(200, 30, 30)) }
        }
        fun capture(): VideoFrame {
            // Rotation 0 and timestamp 42, which the sent frame must keep.
            val frame = VideoFrame(BitmapConverter.bitmapToNv21(picture), 0, 42L)
            // Cleared first, so the queue holds only frames that came from this capture.
            shown.clear()
            // Delivered on its own thread, joined for up to 20 s. The frame itself is returned so
            // that pass-through can be checked by identity.
            Thread { observer.onFrameCaptured(frame) }.apply { start(); join(20_000) }
            return frame
        }

        // The background setting screen over the meeting: the second default picture (green, on the
        // web host) chosen and saved.
        ServerConfig.setSubServer(context, host.web.baseUrl())
        EnterprisePreferences(PreferenceStoreImpl(context)).isLoggedIn = true
        val activity = host.open(Host::class.java)
        val meeting = Meeting()
        // commitNow, so the meeting's container view exists before save() adds the setting screen
        // into it.
        activity.supportFragmentManager.beginTransaction().add(R.id.container, meeting).commitNow()

        fun save(position: Int) {
            // A new setting screen each time, replacing the previous one in the meeting's
            // container.
            val screen = BackgroundSettingFragment(manager)
            meeting.childFragmentManager.beginTransaction()
                .replace(R.id.conference_background_setting_fragment, screen, BackgroundSettingFragment.fragmentTag).commitNow()
            val list = screen.requireView().findViewById<RecyclerView>(R.id.background_list)!!
            // Each round scrolls, measures at exactly 1080 × 4000 and lays the list out by hand
            // until a holder exists for the position.
            host.waitFor {
                list.scrollToPosition(position)
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
                list.layout(0, 0, 1080, 4000)
                list.findViewHolderForAdapterPosition(position) != null
            }
            list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
            // Waits until the adapter's item shows as selected before pressing save.
            host.waitFor { (list.adapter as BackgroundSettingAdapter).currentList[position].isSelected }
            screen.requireView().findViewById<View>(R.id.save_button)!!.performClick()
            // The screen removing itself is taken as the save having completed.
            host.waitFor { !screen.isAdded }
        }

        save(3)
        // Each round resets the kept upload and captures a fresh frame, until one frame reaches
        // the self view and a picture has been uploaded, since the saved background may take
        // effect only after some frames.
        host.waitFor {
            TextureUploads.last = null
            capture()
            shown.isNotEmpty() && TextureUploads.last != null
        }
        val sent = shown.poll()!!
        // A replaced frame arrives as a texture buffer that keeps the capture width and the
        // timestamp of 42.
        assertTrue(sent.buffer is VideoFrame.TextureBuffer)
        assertTrue(sent.buffer.width == width && sent.timestampNs == 42L)
        val out = TextureUploads.last!!
        // (5, 5) and (width − 5, height/8) lie above the red block (y < height/4), so they must
        // show the background; (width/2, 2·height/3) lies inside it and must stay red.
        assertTrue(near(out.getPixel(5, 5), 0x28AA3C))
        assertTrue(near(out.getPixel(width - 5, height / 8), 0x28AA3C))
        assertTrue(near(out.getPixel(width / 2, height * 2 / 3), Color.rgb(200, 30, 30)))

        // No background: the frame goes on as it came.
        save(1)
        val frame = capture()
        // The very object handed to the observer must reach the renderer.
        assertSame(frame, shown.poll())
    }
}

package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import com.raltetix.remotemeeting.application.presenter.fragment.HomeFragment
import com.raltetix.remotemeeting.application.presenter.fragment.LoginFragment
import com.raltetix.remotemeeting.application.ui.login.LoginViewModel
import org.junit.Assert.assertTrue
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowLooper
import stubserver.AppStart
import stubserver.web.WebServer

/**
 * For the tests of meetings through ConferenceManager: the web stand-in on the broker of [servers],
 * the app's server setting pointed at it with a host signed in, a front camera on the device, and
 * the activities and managers a test makes, closed and released after it.
 */
class SignedInHost(private val servers: SignallingServers) : ExternalResource() {
    lateinit var web: WebServer
    private val managers = ArrayList<ConferenceManager>()
    private val activities = ArrayList<ActivityController<out Activity>>()

    override fun before() {
        val context = RuntimeEnvironment.getApplication()
        web = WebServer.onFreePort(servers.broker)
        web.addAccount("host@example.com", "password1", "Host", "demo")
        web.setOnEndedByHost(servers.control::endByHost)
        web.setOnLiveMeeting(servers.control::liveMeeting)
        servers.control.setNames(web::displayNameOf)
        web.start()
        ServerConfig.setServer(context, web.baseUrl())
        ServerConfig.loadServerSettings(context)
        ServerConfig.CachedValue = web.issueSession("host@example.com")
        val front = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(front).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT)
        shadowOf(context.getSystemService(Context.CAMERA_SERVICE) as CameraManager).addCamera("1", front)
    }

    override fun after() {
        AppStart.closeLaunched()
        activities.forEach { it.close() }
        managers.forEach { it.release() }
        web.stop()
        ServerConfig.CachedValue = null
    }

    fun newManager(): ConferenceManager = ConferenceManager().also { managers.add(it) }

    /** An activity of [type] (by [intent]), set up as the system starts one; closed after the test, as when the user leaves it. */
    fun <T : Activity> open(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).also { activities.add(it) }.setup().get()

    /**
     * A new manager named [name], sent into a meeting by [start] (a create or a join, 1 or 2), connected to
     * the control session (205) and, with [media], its media ready (95); it fails when a step is not heard.
     */
    fun connected(name: String, media: Boolean = true, start: (ConferenceManager) -> Unit): ConferenceManager {
        val codes = LinkedBlockingQueue<Int>()
        val screen = object : StatusCodes {
            override fun dispatch(code: Int, first: Any?, second: Any?) {}
            override fun showMessage(code: Int, detail: Int, message: String?) {}
            override fun setState(code: Int, value: Int) {}
            override fun attachView(data: Any?) {}
            override fun release() {}
            override fun onAttach(data: Any?) {}
            override fun notifyEvent(code: Int, first: Any?, second: Any?) {}
            override fun onDetach(data: Any?) {}
            override fun reset() {}
            override fun update(code: Int, data: Any?) { codes.add(code) }
        }
        // The main looper runs meanwhile, as on a device: some steps pass through it.
        fun await(vararg code: Int) {
            val end = System.currentTimeMillis() + 40_000
            while (codes.poll(50, TimeUnit.MILLISECONDS)?.let { it in code } != true) {
                if (System.currentTimeMillis() > end) throw AssertionError("$name heard no ${code[0]}")
                ShadowLooper.idleMainLooper()
            }
        }
        val manager = newManager()
        manager.setConnectionSettings("", null, null, 0, name)
        manager.setEventListener(screen, null, null)
        start(manager)
        await(1, 2)
        manager.connect()
        await(205)
        if (media) {
            manager.startMedia()
            await(95)
        }
        return manager
    }

    /**
     * Runs the main looper (what is due, or [step] ms of its clock a round for the views' frames) until
     * [done] holds; fails with [what] after 20 s (the servers answer on other threads).
     */
    fun waitFor(what: () -> String = { "" }, step: Long = 0, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            assertTrue("timed out: ${what()}", System.currentTimeMillis() < end)
            if (step > 0) ShadowLooper.idleMainLooper(step, TimeUnit.MILLISECONDS) else ShadowLooper.idleMainLooper()
            Thread.sleep(30)
        }
    }

    /**
     * From the launcher through the intro to the login; then Home, as a member's login leaves the
     * app behind its licence check: the session and profile stored, the login's move to Home.
     */
    fun home(): Pair<FragmentActivity, HomeFragment> {
        val activity = AppStart.launch(web)
        val login = AppStart.waitForScreen(activity, Screen.LOGIN.tag) as LoginFragment
        val store = PreferenceStoreImpl(RuntimeEnvironment.getApplication())
        EnterprisePreferences(store).apply { customerId = "demo"; userName = "Host"; setEmail("host@example.com") }
        DefaultChannelInfo(store).apply { setDomain("127.0.0.1"); setPort(servers.broker.webSocketPort) }
        ServerConfig.CachedValue = web.issueSession("host@example.com")
        ViewModelProvider(login)[LoginViewModel::class.java].activityMoveEvent.value =
            Event(ActivityMoveRequest(MoveActivityType.HONE, Intent()))
        return activity to AppStart.waitForScreen(activity, Screen.HOME.tag) as HomeFragment
    }
}

/** The value of the field [name] of this object, declared on its class or a superclass (the tests read the camera's state). */
fun Any.field(name: String): Any? {
    var type: Class<*>? = javaClass
    while (type != null) {
        runCatching { type!!.getDeclaredField(name) }.getOrNull()?.let { it.isAccessible = true; return it.get(this) }
        type = type.superclass
    }
    error("no field $name")
}

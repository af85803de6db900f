package unnamed

import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import stubserver.web.WebServer

/**
 * For the tests of meetings through ConferenceManager: the web stand-in on the broker of [servers],
 * the app's server setting pointed at it with a host signed in, a front camera on the device, and
 * the managers a test makes, released after it.
 */
class SignedInHost(private val servers: SignallingServers) : ExternalResource() {
    lateinit var web: WebServer
    private val managers = ArrayList<ConferenceManager>()

    override fun before() {
        val context = RuntimeEnvironment.getApplication()
        web = WebServer.onFreePort(servers.broker)
        web.addAccount("host@example.com", "password1", "Host", "demo")
        web.start()
        ServerConfig.setServer(context, web.baseUrl())
        ServerConfig.loadServerSettings(context)
        ServerConfig.CachedValue = web.issueSession("host@example.com")
        val front = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(front).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT)
        shadowOf(context.getSystemService(Context.CAMERA_SERVICE) as CameraManager).addCamera("1", front)
    }

    override fun after() {
        managers.forEach { it.release() }
        web.stop()
        ServerConfig.CachedValue = null
    }

    fun newManager(): ConferenceManager = ConferenceManager().also { managers.add(it) }
}

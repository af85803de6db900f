/*
 * Requests screen-capture consent through the fragment's activity-result API and suspends until
 * the answer arrives. provideIntent replaces any waiting request with a fresh deferred, launches
 * the system capture intent and awaits it. The launcher callback completes that deferred with the
 * returned intent, or null if the result was not OK. release cancels any waiter and unregisters
 * the launcher.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.projection.MediaProjectionConfig
import android.media.projection.MediaProjectionManager
import android.os.Build
import androidx.activity.result.contract.ActivityResultContract
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import kotlinx.coroutines.CompletableDeferred

internal class ScreenCapturePermission(private val fragment: Fragment) : IntentProvider {
    /**
     * Deferred for the request currently waiting, or null when none is. provideIntent,
     * deliverResult and release all read and reset it.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    var pendingResult: CompletableDeferred<Intent?>? = null

    /**
     * Registered during construction, because AndroidX requires launchers to be registered before
     * the fragment is created.
     */
    val launcher =
        fragment.registerForActivityResult(CaptureContract()) { result ->
            deliverResult(result)
        }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override suspend fun provideIntent(): Intent? {
        // A caller still waiting is cancelled, so only the newest request receives the result.
        pendingResult?.let { previous ->
            previous.cancel()
            pendingResult = null
        }

        pendingResult = CompletableDeferred()

        val projectionManager =
            ContextCompat.getSystemService(
                fragment.requireContext(),
                MediaProjectionManager::class.java,
            )

        // From API 34, the intent is built with a config for the default display.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            launcher.launch(
                projectionManager?.createScreenCaptureIntent(
                    MediaProjectionConfig.createConfigForDefaultDisplay(),
                )
            )
        } else {
            launcher.launch(projectionManager?.createScreenCaptureIntent())
        }

        // Suspends until deliverResult completes the deferred. Throws CancellationException if a
        // later call or release cancels it first.
        return pendingResult?.await()
    }

    override fun release() {
        pendingResult?.cancel()
        // runCatching keeps any exception from unregister from escaping release.
        runCatching {
            launcher.unregister()
        }
        pendingResult = null
    }

    private fun deliverResult(intent: Intent?) {
        // Completing a deferred that was already cancelled has no effect, so a late result is
        // dropped.
        pendingResult?.complete(intent)
        pendingResult = null
    }

    /**
     * Launches the prepared capture intent unchanged and turns any result code other than
     * RESULT_OK into null.
     */
    inner class CaptureContract : ActivityResultContract<Intent?, Intent?>() {
        override fun createIntent(context: Context, input: Intent?): Intent = input!!

        override fun parseResult(resultCode: Int, intent: Intent?): Intent? =
            if (resultCode == Activity.RESULT_OK) intent else null
    }
}

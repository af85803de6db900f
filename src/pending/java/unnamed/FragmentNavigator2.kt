package unnamed

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.raltetix.remotemeeting.application.R
import com.raltetix.remotemeeting.application.presenter.fragment.ConferenceFragment
import com.raltetix.remotemeeting.application.presenter.fragment.HomeFragment
import com.raltetix.remotemeeting.application.presenter.fragment.IntroFragment
import com.raltetix.remotemeeting.application.presenter.fragment.LoginFragment
import javax.inject.Inject
import kotlin.system.exitProcess

class FragmentNavigator2 @Inject constructor(private var activity: FragmentActivity?, private var firebaseAnalytics: PermissionChecker) : Navigator {

    override fun navigateTo(screen: Screen, option: SharingOptions) {
        // Does nothing once release has cleared the activity.
        activity?.let { activity ->
           val fragment = createFragment(screen)

            activity.supportFragmentManager.beginTransaction().let {
                it.setCustomAnimations(R.anim.nav_move_in, R.anim.nav_move_out)

                if (option.autoStart) {
                    it.g(R.id.container, fragment, screen.tag)
                } else {
                    it.D(R.id.container, fragment, screen.tag)
                }

                // it.o(null) runs only when keepAlive is set.
                if (option.keepAlive) it.o(null)

                fragment.N5(option.extras)
                it.r()
            }
            // Logged after the transaction is committed through it.r(), with the fragment's class.
            firebaseAnalytics.logScreenView(screen.name, fragment::class.F())
        }
    }

    private fun createFragment(screen: Screen): Fragment = when(screen) {
        Screen.INTRO -> IntroFragment()
        Screen.LOGIN -> LoginFragment()
        Screen.HOME -> HomeFragment()
        Screen.CONFERENCE -> ConferenceFragment()
    }

    override fun addScreen(screen: Screen) {
        activity?.let { activity ->
            findFragment(screen)?.let { fragment ->
                if (fragment.l4().not()) return@let
                activity.supportFragmentManager.beginTransaction().let {
                    it.y(fragment)
                    it.q()
                }
            }
        }
    }

    override fun replaceScreen(screen: Screen) {
        activity?.let { activity ->
            findFragment(screen)?.let { fragment ->
                if (fragment.l4()) return@let
                activity.supportFragmentManager.beginTransaction().let {
                    it.T(fragment)
                    it.q()
                }
            }
        }
    }

    override fun finishActivity(remove: Boolean) {
        // With no activity, for example after release, the process exits at once.
        activity?.let { it ->
            if (remove) {
                it.finishAndRemoveTask()
                // The process exits 500 ms after finishAndRemoveTask is requested.
                Handler(Looper.getMainLooper()).postDelayed({
                    exitProcess(0)
                }, 500)
            } else {
                it.finish()
            }
        } ?: exitProcess(0)
    }

    private fun findFragment(screen: Screen): Fragment? {
        // Callers reach this only inside activity?.let, so the !! holds unless release runs
        // between the two reads.
        return activity!!.let { activity ->
            activity.supportFragmentManager.findFragmentByTag(screen.tag)
        }
    }

    override fun release() {
        // After this, navigation calls do nothing, and finishActivity exits the process.
        activity = null
    }
}

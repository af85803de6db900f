/*
 * Drives fragment navigation in one held activity until release clears it. navigateTo builds a
 * fresh fragment for the screen, adds or replaces it in R.id.container under the screen's tag, and
 * logs the screen view. addScreen and replaceScreen look the fragment up by that tag and show or
 * hide it. finishActivity ends the activity or the whole process.
 */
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

class NavigatorImpl @Inject constructor(private var activity: FragmentActivity?, private var firebaseAnalytics: PermissionChecker) : Navigator {

    override fun navigateTo(screen: Screen, option: SharingOptions) {
        activity?.let { activity ->
           val fragment = createFragment(screen)

            activity.supportFragmentManager.beginTransaction().let {
                it.setCustomAnimations(R.anim.nav_move_in, R.anim.nav_move_out)

                // autoStart adds on top of the container's current fragment and keeps it;
                // otherwise that fragment is replaced.
                if (option.autoStart) {
                    it.add(R.id.container, fragment, screen.tag)
                } else {
                    it.replace(R.id.container, fragment, screen.tag)
                }

                // it.addToBackStack(null) runs only when keepAlive is set.
                if (option.keepAlive) it.addToBackStack(null)

                // Set before commit so the arguments are in place when the transaction runs.
                fragment.arguments = option.extras
                it.commit()
            }
            // Logged after the transaction is committed through it.commit(), with the fragment's class.
            firebaseAnalytics.logScreenView(screen.name, fragment::class.java.simpleName)
        }
    }

    private fun createFragment(screen: Screen): Fragment = when(screen) {
        Screen.INTRO -> IntroFragment()
        Screen.LOGIN -> LoginFragment()
        Screen.HOME -> HomeFragment()
        Screen.CONFERENCE -> ConferenceFragment()
    }

    /**
     * Shows the tagged fragment only if it exists and is hidden; commitAllowingStateLoss lets this
     * run even after state is saved.
     */
    override fun addScreen(screen: Screen) {
        activity?.let { activity ->
            findFragment(screen)?.let { fragment ->
                if (fragment.isHidden.not()) return@let
                activity.supportFragmentManager.beginTransaction().let {
                    it.show(fragment)
                    it.commitAllowingStateLoss()
                }
            }
        }
    }

    /**
     * Mirror of addScreen: hides the tagged fragment only while it is shown.
     */
    override fun replaceScreen(screen: Screen) {
        activity?.let { activity ->
            findFragment(screen)?.let { fragment ->
                if (fragment.isHidden) return@let
                activity.supportFragmentManager.beginTransaction().let {
                    it.hide(fragment)
                    it.commitAllowingStateLoss()
                }
            }
        }
    }

    /**
     * With remove, finishes and removes the task, then exits the process 500 ms later on the main
     * looper; with no activity the process exits at once.
     */
    override fun finishActivity(remove: Boolean) {
        activity?.let { it ->
            if (remove) {
                it.finishAndRemoveTask()
                Handler(Looper.getMainLooper()).postDelayed({
                    exitProcess(0)
                }, 500)
            } else {
                it.finish()
            }
        } ?: exitProcess(0)
    }

    private fun findFragment(screen: Screen): Fragment? {
        // Throws after release because activity is asserted non-null; the callers reach it only
        // inside activity?.let.
        return activity!!.let { activity ->
            activity.supportFragmentManager.findFragmentByTag(screen.tag)
        }
    }

    override fun release() {
        // After this, navigateTo, addScreen and replaceScreen do nothing, and finishActivity exits
        // the process.
        activity = null
    }
}

/*
 * Gives any View a typed lookup of the Fragment that holds it.
 */
package unnamed

import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

inline fun <F: Fragment> View.findFragment(): F = FragmentManager.findFragment(this)

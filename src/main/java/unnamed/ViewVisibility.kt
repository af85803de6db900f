package unnamed

import android.view.View

/*
 * Visibility helpers the views call in Kotlin form; they do what FileUtils.setViewVisible and
 * FileUtils.isVisible do (shown = VISIBLE, hidden = GONE; a missing view is left alone).
 */

fun View?.setViewVisible(visible: Boolean) = FileUtils.setViewVisible(this, visible)

@JvmName("setVisibilityOf")
fun setViewVisible(view: View?, visible: Boolean) = FileUtils.setViewVisible(view, visible)

fun View?.setVisible(visible: Boolean) = FileUtils.setViewVisible(this, visible)

@JvmName("setVisibleOf")
fun setVisible(view: View?, visible: Boolean) = FileUtils.setViewVisible(view, visible)

fun updateVisibility(view: View?, visible: Boolean) = FileUtils.setViewVisible(view, visible)

fun View?.isVisible(): Boolean = FileUtils.isVisible(this)

/*
 * One adapter is built with two callbacks that record titles, given a two-item list, and its
 * second row is created and bound by hand under a plain FrameLayout parent. Clicking that row's
 * title and its remove button must each report the row's title, once, to its own callback.
 */
package unnamed

import android.widget.FrameLayout
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.os.Looper

/**
 * The title list: each row shows its title, a tap on it picks the title and the remove button
 * removes that row's title.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TitleListAdapterTest {
    @Test
    fun rowsReportTheirOwnTitle() {
        val picked = ArrayList<String>()
        val removed = ArrayList<String>()
        val adapter = TitleListAdapter({ picked.add(it) }, { removed.add(it) })
        adapter.submitList(listOf("Weekly sync", "Design review"))
        // Drains the main looper, so whatever submitList posted there has run before rows are
        // bound.
        shadowOf(Looper.getMainLooper()).idle()

        val parent = FrameLayout(RuntimeEnvironment.getApplication())
        val second = adapter.onCreateViewHolder(parent, 0)
        // Position 1 is the second title, "Design review".
        adapter.onBindViewHolder(second, 1)
        assertEquals("Design review", second.binding.titleText.text.toString())

        second.binding.titleText.performClick()
        second.binding.removeButton.performClick()
        // Each list holding exactly one title shows that each click went to its own callback,
        // once.
        assertEquals(listOf("Design review"), picked)
        assertEquals(listOf("Design review"), removed)
    }
}

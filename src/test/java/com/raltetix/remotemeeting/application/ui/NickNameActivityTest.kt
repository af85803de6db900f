/*
 * Opens NickNameActivity twice. The first instance gets a name typed and sent, and the test checks
 * RESULT_OK, finishing, and the value stored under DISPLAY_NAME in the 'NickName' preferences. The
 * second instance is expected to start with that name and to finish cancelled when closed.
 */
package com.raltetix.remotemeeting.application.ui

import android.app.Activity
import android.content.Context
import android.widget.EditText
import com.raltetix.remotemeeting.application.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The nickname screen keeps the typed name and gives it back next time. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NickNameActivityTest {

    @Test
    fun typedNameIsSavedAndShownAgain() {
        // setup() takes the activity through create, start, resume and visible, so the views exist
        // and clicks reach their listeners.
        val first = Robolectric.buildActivity(NickNameActivity::class.java).setup().get()
        first.findViewById<EditText>(R.id.nick_name)!!.setText("Hong")
        first.findViewById<android.view.View>(R.id.nick_menu_send)!!.performClick()

        // Send is expected to set RESULT_OK and finish.
        assertEquals(Activity.RESULT_OK, shadowOf(first).resultCode)
        assertTrue(first.isFinishing)
        val stored = RuntimeEnvironment.getApplication()
            .getSharedPreferences("NickName", Context.MODE_PRIVATE).getString("DISPLAY_NAME", null)
        assertEquals("Hong", stored)

        // A new instance over the same application must read the saved name back into the field.
        val again = Robolectric.buildActivity(NickNameActivity::class.java).setup().get()
        assertEquals("Hong", again.findViewById<EditText>(R.id.nick_name)!!.text.toString())
        again.findViewById<android.view.View>(R.id.nick_name_menu_close)!!.performClick()
        assertTrue(again.isFinishing)
        // Close, unlike send, is expected to leave the result at RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(again).resultCode)
    }
}

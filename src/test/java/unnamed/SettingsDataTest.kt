/*
 * Checks, against Robolectric's application preferences, how ServerConfig builds URLs from the
 * RM_PREF values and falls back to built-in hosts. It also checks the prefixed error codes, the
 * one-time migration of legacy default preferences into the store, the capped recent-title list,
 * and how DateUtils numbers weeks. Every preference object in a test shares the single
 * PreferenceStoreImpl created for that test instance. loadServerSettings must run after the
 * preferences are written, because the getters return what it last loaded.
 */
package unnamed

import android.content.Context
import android.preference.PreferenceManager
import com.raltetix.remotemeeting.application.RmApplication
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.Calendar

/**
 * The rules the settings, accounts and schedule data rest on: the server setting the app reads at
 * start, the migration of the legacy preferences, the recent meeting titles and the week positions
 * of the reservation screens.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = RmApplication::class)
class SettingsDataTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val store = PreferenceStoreImpl(context)

    @Test
    fun serverSettingIsReadFromTheAppPreferences() {
        // commit writes the values synchronously, so they are in place before loadServerSettings
        // reads them.
        context.getSharedPreferences("RM_PREF", Context.MODE_PRIVATE).edit()
            .putString("PREF_CONFERENCE_SERVER_API", "10.0.0.5:8080")
            .putString("PREF_CONFERENCE_SERVER_DOMAIN", "http://10.0.0.6")
            .putString("PREF_CONFERENCE_SERVER_PROTOCOL", "http")
            .commit()
        ServerConfig.loadServerSettings(context)
        // A host without a scheme gets the stored protocol; one with "http" is taken as it is.
        assertEquals("http://10.0.0.5:8080", ServerConfig.getApiBaseUrl())
        assertEquals("http://10.0.0.6/room/abc", ServerConfig.getServerUrl() + ServerConfig.RoomPath + "abc")
        // A path starting with a slash is appended to the domain, and a URL that already has a
        // scheme is returned as it is.
        assertEquals("http://10.0.0.6/img/a.png", ServerConfig.resolveUrl("/img/a.png"))
        assertEquals("https://cdn.example/a.png", ServerConfig.resolveUrl("https://cdn.example/a.png"))

        // The hidden server popup's choice is used from the next start; empty values fall back to
        // the built-in hosts.
        ServerConfig.setServer(context, "")
        ServerConfig.setSubServer(context, "")
        // The protocol key is removed as well, so this reload has neither stored hosts nor a
        // stored scheme, and the built-in https API host is expected.
        context.getSharedPreferences("RM_PREF", Context.MODE_PRIVATE).edit().remove("PREF_CONFERENCE_SERVER_PROTOCOL").commit()
        ServerConfig.loadServerSettings(context)
        assertEquals("https://api.videoconf.example", ServerConfig.getApiBaseUrl())
    }

    @Test
    fun errorCodesAreShownBehindTheProtocolDigit() {
        assertEquals(62, ServerConfig.ErrorType.DisconnectMQTT.prefixedErrorCode)
        assertEquals(616, ServerConfig.ErrorType.OutOfConference.prefixedErrorCode)
    }

    @Test
    fun legacyPreferencesMoveIntoTheAppStoreOnce() {
        val legacy = PreferenceManager.getDefaultSharedPreferences(context)
        // The legacy user id is stored Base64Codec-encoded; after migration field01 reads back the
        // decoded address.
        legacy.edit()
            .putString("PREF_ENTERPRISE_AUTHORIZATION", "old-key")
            .putString("PREF_ENTERPRISE_USER_ID", Base64Codec.encode("alice@example"))
            .putString("PREF_ENTERPRISE_USER_NAME", "Alice")
            .putBoolean("PREF_SETTING_NETWORK", true)
            .commit()
        val preferences = AppPreferences(store)

        LegacyPreferenceMigrator(preferences, store).clearEnterpriseLegacyPrefs()

        val account = EnterprisePreferences(store)
        assertEquals("alice@example", account.field01)
        assertEquals("Alice", account.userName)
        assertTrue(preferences.isSettingNetwork())
        // Migration does more than copy: it removes the legacy keys and marks itself finished in
        // the app preferences.
        assertNull(legacy.getString("PREF_ENTERPRISE_AUTHORIZATION", null))
        assertNull(legacy.getString("PREF_ENTERPRISE_USER_ID", null))
        assertTrue(preferences.isMigrationFinished())

        // Once done, later legacy values are not copied again.
        legacy.edit().putString("PREF_ENTERPRISE_USER_NAME", "Mallory").commit()
        // A second run sees the finished flag, so the newer legacy name is not copied and the
        // stored name stays Alice.
        LegacyPreferenceMigrator(preferences, store).clearEnterpriseLegacyPrefs()
        assertEquals("Alice", account.userName)
    }

    @Test
    fun recentTitlesKeepTheLastTenWithoutRepeats() = runBlocking {
        val preferences = AppPreferences(store)
        // Eleven pushes into a ten-item list drop the oldest, leaving title 2 through title 11 in
        // push order.
        for (i in 1..11) preferences.pushRecentTitle("title $i")
        assertEquals((2..11).map { "title $it" }, preferences.getRecentTitles())

        // Pushing a title that is already present moves it to the end instead of adding a
        // duplicate, so the list still has 10 entries.
        preferences.pushRecentTitle("title 5")
        assertEquals("title 5", preferences.getRecentTitles().last())
        assertEquals(10, preferences.getRecentTitles().size)

        preferences.removeRecentTitle("title 5")
        assertFalse(preferences.getRecentTitles().contains("title 5"))
    }

    @Test
    fun weekPositionsMapToTheirSundays() {
        val wednesday = Calendar.getInstance().apply { clear(); set(2026, Calendar.MARCH, 11, 15, 30) }
        // The position of a Wednesday afternoon maps back to the Sunday three days earlier, at the
        // start of that week.
        val position = DateUtils.toDateValue(wednesday).toInt()
        val sunday = DateUtils.calendarForWeekOffset(position)
        assertEquals(Calendar.SUNDAY, sunday.get(Calendar.DAY_OF_WEEK))
        assertEquals(8, sunday.get(Calendar.DAY_OF_MONTH))
        // The whole week, Sunday to Saturday, has one position; the next Sunday starts the next.
        val saturday = (sunday.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, 6); set(Calendar.HOUR_OF_DAY, 23) }
        assertEquals(position, DateUtils.toDateValue(saturday).toInt())
        val nextSunday = (sunday.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, 7) }
        assertEquals(position + 1, DateUtils.toDateValue(nextSunday).toInt())

        val thisWeek = DateUtils.weekOffsetToCalendar(0)
        val nextWeek = DateUtils.weekOffsetToCalendar(1)
        // The position of the current time and week offset 0 must give the same day.
        assertTrue(DateUtils.isSameDay(DateUtils.calendarForWeekOffset(DateUtils.toDateValue(DateUtils.now()).toInt()), thisWeek))
        // One hour is added before the integer division by a day, so a week shortened by an hour
        // across a clock change still counts as 7: 167 hours plus 1 is 168, and 168 divided by 24
        // is 7.
        assertEquals(7, ((nextWeek.timeInMillis - thisWeek.timeInMillis + 3_600_000L) / 86_400_000L).toInt())
    }
}

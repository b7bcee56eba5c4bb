/*
 * Checks AnalyticsTracker by reading Robolectric's captured log. Lines under the
 * "FirebaseAnalytics" tag are the events that were sent, and lines under "Events" that start with
 * "Name:" carry each event's parameters. The tests cover button counts with screen names, logging
 * once per session, and the remote-config listener on success and on failure.
 */
package app.analytics

import android.content.Context
import app.core.AppVersion
import app.session.SessionCounter
import com.google.android.gms.tasks.Tasks
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AnalyticsTrackerTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val tracker = AnalyticsTracker(context, SessionCounter(context), AppVersion())

    private fun sent() = ShadowLog.getLogsForTag("FirebaseAnalytics").map { it.msg }
    /**
     * Other lines under the "Events" tag are dropped, so that only parameter lines are counted.
     */
    private fun events() = ShadowLog.getLogsForTag("Events").map { it.msg }.filter { it.startsWith("Name:") }

    @Test
    fun buttonEventsCountAndReportTheirScreen() = runBlocking {
        tracker.logScreenEvent("Settings")
        tracker.logHomeButton()
        tracker.logMainButtonEvent("Game")
        tracker.logMainButtonEvent("Game")
        val logged = events()
        // logScreenEvent writes no "Name:" line of its own; it only sets the screen that the home
        // button then reports. That leaves three lines: one for home and two for main.
        assertEquals(3, logged.size)
        assertTrue(logged[0], logged[0].startsWith("Name: btn_home "))
        assertTrue(logged[0], logged[0].contains("count=1, screen_name=Settings"))
        // The main button reports the caller's screen, and its own count goes on.
        assertTrue(logged[2], logged[2].startsWith("Name: btn_main "))
        assertTrue(logged[2], logged[2].contains("count=2, screen_name=Game"))
        assertTrue(logged[2], logged[2].contains("client_id="))
        assertTrue(sent().last().startsWith("event btn_main "))
    }

    @Test
    fun startupLogsOncePerSession() = runBlocking {
        // The first startup in a fresh store enables tracking and logs the version event, first
        // open and session start, in that order, with session_number=1.
        sessionStateTask(tracker)
        assertTrue(tracker.enabled)
        // Parameters are cut off each line, so only the event name, and for the version event its
        // trailing "null", is compared.
        val first = sent().map { it.substringBefore(" {").substringBefore(" Bundle") }
        assertEquals(listOf("event v7_11_1f null", "event ev_first_open", "event ev_session_start"), first)
        assertTrue(events()[0], events()[0].contains("session_number=1"))

        // Back within five minutes of the saved session time: the same session, nothing logged.
        saveSessionTimeTask(tracker)
        // The log is reset, so any later entries can come only from the second startup.
        ShadowLog.reset()
        sessionStateTask(tracker)
        assertTrue(sent().isEmpty())

    }

    @Test
    fun remoteConfigSavesPolicyAndGroupOrFallsBack() {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        // The defaults stand in as the fetched values, since no fetch reaches a server.
        remoteConfig.setDefaultsAsync(mapOf("privacy_policy" to "Policy text", "AB_flashlight_v7_11_1f" to "B"))
        val saved = mutableListOf<String>()
        val groups = mutableListOf<String>()
        // The arguments are, in order: the policy sink, the config, the group sink, the AB key
        // that names the group, and the tracker.
        val listener = RemoteConfigListener({ saved += it }, remoteConfig, { groups += it }, "AB_flashlight_v7_11_1f", tracker)
        listener.onComplete(Tasks.forResult(true))
        assertEquals(listOf("Policy text"), saved)
        assertEquals(listOf("B"), groups)
        // A successful fetch sets the AB_user_properties user property to the group.
        assertEquals("user property AB_user_properties = B", sent().last())

        // A failed fetch keeps the policy text and puts the user in the default group.
        listener.onComplete(Tasks.forException(RuntimeException("offline")))
        assertEquals(listOf("Policy text"), saved)
        assertEquals(listOf("B", "default"), groups)
        // After a failure, the last user property sent is no longer the B group.
        assertFalse(sent().last().endsWith("= B"))
    }
}

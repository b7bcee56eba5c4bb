/*
 * Checks SessionCounter: restoring a session, counting per key, the generated client id, and how
 * checkSessionState classifies a start by the gap since lastOpenTime and the day of firstOpenTime.
 * The second test keeps a single instance and clears its memory fields by hand. That stands in for
 * a process restart without opening a second DataStore on the same file.
 */
package app.session

import android.content.Context
import app.core.EventParam
import app.events.SessionAction
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SessionCounterTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * One hour in milliseconds: 60 × 60 × 1000.
     */
    private val hour = 3_600_000L

    @Test
    fun firstStartThenCountersAndClientId() = runBlocking {
        val counter = SessionCounter(context)
        // On empty storage the first restore is the initial start, and it sets the session number
        // to 1.
        assertEquals(SessionAction.Initial, counter.restoreSession())
        assertEquals(1, counter.getLocal(EventParam.SESSION_NUMBER))
        // incrementCounter returns the new count and starts an unseen key from 0, so two calls
        // give 1 then 2.
        assertEquals(1, counter.incrementCounter("COUNT_BTN_HOME"))
        assertEquals(2, counter.incrementCounter("COUNT_BTN_HOME"))
        assertEquals(0, counter.getGlob(EventParam.SOUND_NUMBER))
        val id = counter.getGlob(EventParam.CLIENT_ID) as String
        // The client id is created on first start as 32 letters and digits.
        assertTrue(id.matches(Regex("[a-zA-Z0-9]{32}")))
    }

    @Test
    fun sessionsAndRetentionAfterARestart() = runBlocking {
        val again = SessionCounter(context)
        again.restoreSession()
        again.incrementCounter("COUNT_BTN_HOME")
        again.saveLastSessionTime()
        // A restart at once (memory wiped, one DataStore per file and process) restores the
        // counters and is still the same session.
        again.counters.replaceAll { _, _ -> 0 }
        again.lastOpenTime = 0L
        again.firstOpenTime = 0L
        // The last session time was saved a moment ago, so the restore counts as the same session
        // (None). It reads back the counter of 1 saved above, which the next increment takes to 2.
        assertEquals(SessionAction.None, again.restoreSession())
        assertEquals(2, again.incrementCounter("COUNT_BTN_HOME"))
        // firstOpenTime is reloaded from storage, not left at the 0 written above.
        assertTrue(again.firstOpenTime > 0)
        // Back on the day after the first start: a new session and the retention event.
        again.lastOpenTime = System.currentTimeMillis() - 30 * hour
        again.firstOpenTime = System.currentTimeMillis() - 30 * hour
        assertEquals(SessionAction.BothActions, again.checkSessionState())
        assertEquals(2, again.getLocal(EventParam.SESSION_NUMBER))
        // Later sessions are plain session starts.
        assertEquals(SessionAction.SessionStart, again.checkSessionState())
        // A 4-minute gap falls inside the current session, so nothing is reported.
        again.lastOpenTime = System.currentTimeMillis() - 4 * 60_000L
        assertEquals(SessionAction.None, again.checkSessionState())
    }
}

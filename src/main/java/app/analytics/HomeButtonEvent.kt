/*
 * Logs btn_home with its stored press count and the tracker's current screen name.
 */
package app.analytics

import app.session.SessionCounter

class HomeButtonEvent (
    private val tracker: AnalyticsTracker
) {
    suspend fun send() {
        val dataStore = tracker.dataStore as SessionCounter
        // Each send bumps the COUNT_BTN_HOME value before logging.
        val count = dataStore.incrementCounter("COUNT_BTN_HOME")
        tracker.logEvent("btn_home", mapOf(
            Pair("count", count),
            Pair("screen_name", tracker.screenName)
        ))
    }
}

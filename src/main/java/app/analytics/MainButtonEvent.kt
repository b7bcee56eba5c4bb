/*
 * Logs btn_main with a stored press count and the constructor's screen name, not the tracker's.
 */
package app.analytics

import app.session.SessionCounter

class MainButtonEvent(
    private val tracker: AnalyticsTracker,
    private val screenName: String
) {
    suspend fun send() {
        // The cast fails with ClassCastException for any other store type.
        val dataStore = tracker.dataStore as SessionCounter
        val count = dataStore.incrementCounter("COUNT_BTN_MAIN")
        tracker.logEvent(
            "btn_main",
            mapOf(
                Pair("count", count),
                Pair("screen_name", screenName)
            )
        )
    }
}

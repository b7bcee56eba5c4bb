/*
 * Logs btn_access_mic with a stored press count and the tracker's current screen name.
 */
package app.analytics

import app.session.SessionCounter

class AccessMicButtonEvent (
    private val tracker: AnalyticsTracker
) {
    suspend fun send() {
        val dataStore = tracker.dataStore as SessionCounter
        // The counter's returned value becomes the event's count parameter.
        val count = dataStore.incrementCounter("COUNT_BTN_ACCESS_MIC")
        tracker.logEvent(
            "btn_access_mic", mapOf(
                Pair("count", count),
                Pair("screen_name", tracker.screenName))
        )
    }
}

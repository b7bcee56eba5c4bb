/*
 * Logs btn_access_cam with a stored press count and the tracker's current screen name.
 */
package app.analytics

import app.session.SessionCounter

class AccessCameraButtonEvent (
    private val tracker: AnalyticsTracker
) {
    suspend fun send() {
        // Throws ClassCastException if the data store isn't a SessionCounter.
        val dataStore = tracker.dataStore as SessionCounter
        val count = dataStore.incrementCounter("COUNT_BTN_ACCESS_CAM")
        tracker.logEvent(
            "btn_access_cam", mapOf(
                Pair("count", count),
                Pair("screen_name", tracker.screenName))
        )
    }
}

/*
 * Increments the microphone-access session counter, then logs "ev_access_mic" with the returned
 * count and the tracker's current screen name.
 */
package app.analytics

import app.session.SessionCounter

suspend fun accessMicCountTask(manager: AnalyticsTracker) {
    val counter =
        (manager.dataStore as SessionCounter).incrementCounter("COUNT_EV_ACCESS_MIC")
    val params =
        mapOf(Pair("count", counter), Pair("screen_name", manager.screenName))
    manager.logEvent("ev_access_mic", params)
}

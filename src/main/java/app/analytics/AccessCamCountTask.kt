/*
 * Increments the camera-access session counter, then logs "ev_access_cam" with the returned count
 * and the tracker's current screen name.
 */
package app.analytics

import app.session.SessionCounter

suspend fun accessCamCountTask(manager: AnalyticsTracker) {
    val counter =
        (manager.dataStore as SessionCounter).incrementCounter("COUNT_EV_ACCESS_CAM")
    val params =
        mapOf(Pair("count", counter), Pair("screen_name", manager.screenName))
    manager.logEvent("ev_access_cam", params)
}

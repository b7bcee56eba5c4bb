/*
 * Increments the settings-button session counter, then logs "btn_settings" with the returned count
 * and the tracker's current screen name.
 */
package app.analytics

import app.session.SessionCounter

suspend fun settingsButtonCountTask(manager: AnalyticsTracker) {
    val counter =
        (manager.dataStore as SessionCounter).incrementCounter("COUNT_BTN_SETTINGS")
    val params =
        mapOf(Pair("count", counter), Pair("screen_name", manager.screenName))
    manager.logEvent("btn_settings", params)
}

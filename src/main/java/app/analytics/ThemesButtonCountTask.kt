/*
 * Increments the themes-button counter and logs "btn_themes" with that count and the caller's
 * screen name rather than manager.screenName.
 */
package app.analytics

import app.session.SessionCounter

suspend fun themesButtonCountTask(
    manager: AnalyticsTracker,
    screenName: String
) {
    val counter =
        (manager.dataStore as SessionCounter).incrementCounter("COUNT_BTN_THEMES")
    val params =
        mapOf(Pair("count", counter), Pair("screen_name", screenName))
    manager.logEvent("btn_themes", params)
}

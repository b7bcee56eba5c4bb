/*
 * Increments the "COUNT_BTN_TOGGLE_RESPONSE" counter and logs "btn_toggle_response" with that
 * count and the screen name the caller supplies, not the tracker's own.
 */
package app.analytics

import app.session.SessionCounter

suspend fun toggleResponseCountTask(
    manager: AnalyticsTracker,
    screenName: String
) {
    val counter =
        (manager.dataStore as SessionCounter).incrementCounter("COUNT_BTN_TOGGLE_RESPONSE")
    val params = mapOf(
        Pair(
            "count",
            counter
        ), Pair(
            "screen_name",
            screenName
        )
    )
    manager.logEvent(
        "btn_toggle_response",
        params
    )
}

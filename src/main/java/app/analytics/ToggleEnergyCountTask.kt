/*
 * Increments the "COUNT_BTN_TOGGLE_ENERGY" counter and logs "btn_toggle_energy" with that count
 * and the screen name the caller supplies, not the tracker's.
 */
package app.analytics

import app.session.SessionCounter

suspend fun toggleEnergyCountTask(
    manager: AnalyticsTracker,
    screenName: String
) {
    val counter =
        (manager.dataStore as SessionCounter).incrementCounter("COUNT_BTN_TOGGLE_ENERGY")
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
        "btn_toggle_energy",
        params
    )
}

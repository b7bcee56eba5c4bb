/*
 * Counts a policy-button press and logs "btn_policy" with that count and the screen name passed by
 * the caller, not the tracker's own.
 */
package app.analytics

import app.session.SessionCounter

suspend fun policyButtonCountTask(
    manager: AnalyticsTracker,
    screenName: String
) {
    val counter = (manager.dataStore as SessionCounter).incrementCounter("COUNT_BTN_POLICY")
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
        "btn_policy",
        params
    )
}

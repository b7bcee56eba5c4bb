/*
 * Increments the "COUNT_AD_INT_FAIL" counter and logs "ad_int_fail" with the count, the tracker's
 * screen name, the target screen and the placement id.
 */
package app.analytics

import app.session.SessionCounter

suspend fun adIntFailTask(
    manager: AnalyticsTracker,
    toScreen: String,
    placementId: String,
    errorCode: Int
) {
    val counter = (manager
        .dataStore as SessionCounter)
        .incrementCounter("COUNT_AD_INT_FAIL")

    val screenName = manager.screenName

    // The error code goes in as an Int under the key "code".
    val pairs = mapOf(
        Pair("count", counter),
        Pair("screen_name", screenName),
        Pair("to_screen", toScreen),
        Pair("placement_id", placementId),
        Pair("code", errorCode)
    )

    manager.logEvent("ad_int_fail", pairs)
}

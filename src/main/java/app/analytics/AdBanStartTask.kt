/*
 * Increments the "COUNT_AD_BAN_START" counter and logs "ad_ban_start" with that count, the
 * tracker's current screen name and the caller's placement id.
 */
package app.analytics

import app.session.SessionCounter

suspend fun adBanStartTask(manager: AnalyticsTracker, placementId: String) {
    val counter = (manager
        .dataStore as SessionCounter)
        .incrementCounter("COUNT_AD_BAN_START")

    val screenName = manager.screenName

    val pairs = mapOf(
        Pair("count", counter),
        Pair("screen_name", screenName),
        Pair("placement_id", placementId)
    )

    manager.logEvent("ad_ban_start", pairs)
}

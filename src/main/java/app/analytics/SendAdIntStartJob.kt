/*
 * Increments the COUNT_AD_INT_START counter, then logs ad_int_start with that count, the tracker's
 * screenName, the target screen and the placement id.
 */
package app.analytics

suspend fun AnalyticsTracker.sendAdIntStartJob(
    toScreen: String,
    placementId: String
) {
    val count = this.dataStore.incrementCounter("COUNT_AD_INT_START")
    val params = mapOf(
        "count" to count,
        "screen_name" to this.screenName,
        "to_screen" to toScreen,
        "placement_id" to placementId
    )
    this.logEvent("ad_int_start", params)
}

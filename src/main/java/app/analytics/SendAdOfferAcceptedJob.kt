/*
 * Increments COUNT_AD_OFFER_ACCEPTED, then logs ad_offer_accepted with that count and a screen
 * name from the caller, not the tracker's.
 */
package app.analytics

suspend fun AnalyticsTracker.sendAdOfferAcceptedJob(
    screenName: String
) {
    val count = this.dataStore.incrementCounter("COUNT_AD_OFFER_ACCEPTED")
    val params = mapOf(
        "count" to count,
        "screen_name" to screenName
    )
    this.logEvent("ad_offer_accepted", params)
}

/*
 * Logs ad_offer_skipped through the tracker, carrying the COUNT_AD_OFFER_SKIPPED counter value and
 * the screen name passed at construction.
 */
package app.analytics

class AdOfferSkippedJob(private val owner: AnalyticsTracker, private val screenName: String) {
    suspend operator fun invoke() {
        owner.logEvent(
            "ad_offer_skipped", mapOf(
                "count" to owner.dataStore.incrementCounter("COUNT_AD_OFFER_SKIPPED"),
                "screen_name" to screenName
            )
        )
    }

}

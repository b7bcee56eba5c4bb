/*
 * Increments COUNT_EV_PURCHASE, then logs ev_purchase with that count as its only parameter.
 */
package app.analytics

suspend fun AnalyticsTracker.sendPurchaseEventJob() {
    val count = this.dataStore.incrementCounter("COUNT_EV_PURCHASE")
    val params = mapOf(
        "count" to count
    )
    this.logEvent("ev_purchase", params)
}

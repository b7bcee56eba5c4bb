/*
 * Increments COUNT_EV_OPEN, then logs ev_open with that count, the tracker's screenName and the
 * caller's type and id.
 */
package app.analytics

suspend fun AnalyticsTracker.sendOpenEventJob(
    type: String,
    id: Int
) {
    val count = this.dataStore.incrementCounter("COUNT_EV_OPEN")
    val params = mapOf(
        "count" to count,
        "screen_name" to this.screenName,
        "type" to type,
        "id" to id
    )
    this.logEvent("ev_open", params)
}

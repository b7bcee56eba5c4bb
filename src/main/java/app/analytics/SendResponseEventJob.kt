package app.analytics

import com.google.firebase.analytics.FirebaseAnalytics

suspend fun AnalyticsTracker.sendResponseEventJob() {
    // If the failure comes after incrementCounter, the count has advanced but ev_response is not
    // logged.
    try {
        val count = this.dataStore.incrementCounter("COUNT_EV_RESPONSE")
        val params = mapOf(
            "count" to count,
            "screen_name" to this.screenName
        )
        this.logEvent("ev_response", params)
    } catch (e: UninitializedPropertyAccessException) {
        // A lateinit property was not set yet; record that instead of the event
        FirebaseAnalytics.getInstance(this.context)
            .logEvent("ERROR_UNINIT_EX", null)
    }
}

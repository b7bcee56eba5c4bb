/*
 * Logs ad_rew_start with a stored start count, the tracker's screen name, the reward and the
 * placement id.
 */
package app.analytics

import app.session.SessionCounter

class RewardAdStartEvent (
    private val tracker: AnalyticsTracker,
    private val reward: String,
    private val placementId: String
)  {
    suspend fun send() {
        // Throws ClassCastException before anything is logged if the tracker's store isn't a
        // SessionCounter.
        val dataStore = tracker.dataStore as SessionCounter
        val count = dataStore.incrementCounter("COUNT_AD_REW_START")
        tracker.logEvent("ad_rew_start", mapOf(
            Pair("count", count),
            Pair("screen_name", tracker.screenName),
            Pair("reward", reward),
            Pair("placement_id", placementId)
        ))
    }
}

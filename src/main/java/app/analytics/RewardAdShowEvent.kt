/*
 * Logs ad_rew_show with a stored show count, the tracker's screen name, the reward and the
 * placement id.
 */
package app.analytics

import app.session.SessionCounter

class RewardAdShowEvent (
    private val tracker: AnalyticsTracker,
    private val reward: String,
    private val placementId: String
)  {
    suspend fun send() {
        val dataStore = tracker.dataStore as SessionCounter
        // COUNT_AD_REW_SHOW is its own key, so shows and starts are tallied independently.
        val count = dataStore.incrementCounter("COUNT_AD_REW_SHOW")
        tracker.logEvent("ad_rew_show", mapOf(
            Pair("count", count),
            Pair("screen_name", tracker.screenName),
            Pair("reward", reward),
            Pair("placement_id", placementId)
        ))
    }
}

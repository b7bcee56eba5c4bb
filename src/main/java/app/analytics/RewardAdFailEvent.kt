/*
 * Logs ad_rew_fail with a stored failure count, the tracker's screen name, the reward, the
 * placement id and an integer code.
 */
package app.analytics

import app.session.SessionCounter

class RewardAdFailEvent (
    private val tracker: AnalyticsTracker,
    private val reward: String,
    private val placementId: String,
    private val code: Int
)  {
    suspend fun send() {
        val dataStore = tracker.dataStore as SessionCounter
        // Failures are counted under COUNT_AD_REW_FAIL, apart from the show and start counters.
        val count = dataStore.incrementCounter("COUNT_AD_REW_FAIL")
        tracker.logEvent("ad_rew_fail", mapOf(
            Pair("count", count),
            Pair("screen_name", tracker.screenName),
            Pair("reward", reward),
            Pair("placement_id", placementId),
            Pair("code", code)
        ))
    }
}

/*
 * Reports a failed rewarded ad with its ad unit, its error code and the pending request's content
 * key.
 */
package app.ads

import app.analytics.AnalyticsTracker
import app.analytics.RewardAdFailEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MainViewModel.TrackRewardFailTask(adUnit: String, code: Int) {
    // The cast comes first, so a wrong analytics type throws before any IO work starts.
    val tracker = analytics as AnalyticsTracker
    // Read once before switching dispatcher, so the event carries the name current at call time.
    val contentName = rewardRequest.key
    withContext(Dispatchers.IO) {
        RewardAdFailEvent(tracker, contentName, adUnit, code).send()
    }
}

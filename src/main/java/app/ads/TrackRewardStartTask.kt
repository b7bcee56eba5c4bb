/*
 * Reports the start of a rewarded ad for the pending request's content key and ad unit, on the IO
 * dispatcher.
 */
package app.ads

import app.analytics.AnalyticsTracker
import app.analytics.RewardAdStartEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MainViewModel.TrackRewardStartTask(adUnit: String) {
    // The cast throws ClassCastException before any IO work unless analytics is an
    // AnalyticsTracker.
    val tracker = analytics as AnalyticsTracker
    // Read once before switching dispatcher, so the event carries the name current at call time.
    val contentName = rewardRequest.key
    withContext(Dispatchers.IO) {
        RewardAdStartEvent(tracker, contentName, adUnit).send()
    }
}

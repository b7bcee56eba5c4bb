package app.ads

import app.analytics.AnalyticsTracker
import app.analytics.RewardAdStartEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MainViewModel.TrackVersionTask(name: String) {
    val tracker = analytics as AnalyticsTracker
    // Read once before switching dispatcher, so the event carries the name current at call time.
    val contentName = state.key
    withContext(Dispatchers.IO) {
        RewardAdStartEvent(tracker, contentName, name).send()
    }
}

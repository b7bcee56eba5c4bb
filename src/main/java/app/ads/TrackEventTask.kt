package app.ads

import app.analytics.AnalyticsTracker
import app.analytics.RewardAdFailEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MainViewModel.TrackEventTask(name: String, position: Int) {
    val tracker = analytics as AnalyticsTracker
    // Read once before switching dispatcher, so the event carries the name current at call time.
    val contentName = state.key
    withContext(Dispatchers.IO) {
        RewardAdFailEvent(tracker, contentName, name, position).send()
    }
}

package app.ads

import app.analytics.AnalyticsEventLogger
import app.analytics.RewardAdStartEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MainViewModel.TrackVersionTask(name: String) {
    val tracker = analytics as AnalyticsEventLogger
    // Read once before switching dispatcher, so the event carries the name current at call time.
    val contentName = state.contentName
    withContext(Dispatchers.IO) {
        app.analytics.RewardAdStartEvent(contentName, name)
    }
}

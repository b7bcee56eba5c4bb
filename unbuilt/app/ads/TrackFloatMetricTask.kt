package app.ads

import app.analytics.AnalyticsEventLogger

/**
 * Runs on the caller's dispatcher, with no switch to IO.
 */
suspend fun MainViewModel.TrackFloatMetricTask(name: String, ratio: Float) {
    val contentName = state.contentName
    (analytics as AnalyticsEventLogger).logAdRewardPaid(name, contentName, ratio)
}

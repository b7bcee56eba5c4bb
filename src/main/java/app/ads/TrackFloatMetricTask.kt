package app.ads


/**
 * Runs on the caller's dispatcher, with no switch to IO.
 */
suspend fun MainViewModel.TrackFloatMetricTask(name: String, ratio: Float) {
    val contentName = state.key
    analytics.logAdRewardPaid(name, contentName, ratio)
}

/*
 * Logs a rewarded ad's paid price, tagged with the pending request's content key.
 */
package app.ads


/**
 * Runs on the caller's dispatcher, with no switch to IO.
 */
suspend fun MainViewModel.TrackRewardPaidTask(adUnit: String, price: Float) {
    val contentName = rewardRequest.key
    analytics.logAdRewardPaid(adUnit, contentName, price)
}

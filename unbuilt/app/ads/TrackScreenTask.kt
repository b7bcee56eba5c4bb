package app.ads

import app.analytics.AnalyticsEventLogger

/**
 * Uses the screen name last stored by resolveBannerState or resolveNativeState.
 */
suspend fun AdsViewModel.TrackScreenTask(value: String) {
    (analytica as AnalyticsEventLogger).logAdIntTrigger(screenName, value)
}

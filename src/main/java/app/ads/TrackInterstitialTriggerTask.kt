/*
 * Logs an interstitial trigger for the given placement.
 */
package app.ads


/**
 * Uses the screen name last stored by resolveBannerState or resolveNativeState.
 */
suspend fun AdsViewModel.TrackInterstitialTriggerTask(placementId: String) {
    analytics.logAdIntTrigger(screenName, placementId)
}

/*
 * Logs an interstitial's paid price together with the current screen name.
 */
package app.ads

internal suspend fun AdsViewModel.logInterstitialPaid(placementId: String, price: Float) {
    // placementId comes before screenName here, unlike the other analytics calls.
    analytics.logAdIntPaid(placementId, screenName, price)
}

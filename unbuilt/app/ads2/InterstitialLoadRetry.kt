/*
 * Suspending backoff step for interstitial loads; the wait lives on the manager, so all callers
 * share one growing delay, and cancellation during delay skips both the doubling and the reload.
 */
package app.ads2

import android.app.Activity
import kotlinx.coroutines.delay

/** Waits for the current retry delay, doubles it and loads the interstitial again. */
internal suspend fun retryInterstitialLoad(manager: YandexAdManager, activity: Activity) {
    delay(manager.interstitialRetryDelay)
    // Doubled after the wait, so successive waits are 1000, 2000, 4000 ms and so on.
    manager.interstitialRetryDelay *= 2
    manager.loadInterstitialAd(activity)
}

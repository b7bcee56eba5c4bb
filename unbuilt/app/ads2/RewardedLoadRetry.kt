/*
 * Rewarded counterpart of the interstitial retry that reloads through the companion's static
 * loadRewardedAd; cancellation during delay likewise skips the doubling and the reload.
 */
package app.ads2

import android.app.Activity
import kotlinx.coroutines.delay

/** Waits for the current retry delay, doubles it and loads the rewarded ad again. */
internal suspend fun retryRewardedLoad(manager: YandexAdManager, activity: Activity) {
    delay(manager.rewardedRetryDelay)
    // The rewarded backoff uses rewardedRetryDelay, doubled after each wait.
    manager.rewardedRetryDelay *= 2
    YandexAdManager.loadRewardedAd(manager, activity)
}

package app.ads2

import android.app.Activity
import kotlinx.coroutines.delay

/** Waits for the current retry delay, doubles it and loads the rewarded ad again. */
internal suspend fun retryRewardedLoad(adManager2: AdManager2, activity: Activity) {
    delay(adManager2.interstitialRetryDelay)
    // The rewarded backoff uses interstitialRetryDelay, doubled after each wait.
    adManager2.interstitialRetryDelay *= 2
    AdManager2.loadRewardedAd(adManager2, activity)
}

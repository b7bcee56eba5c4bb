package app.ads2

import android.app.Activity
import kotlinx.coroutines.delay

/** Waits for the current retry delay, doubles it and loads the interstitial again. */
internal suspend fun retryInterstitialLoad(adManager2: AdManager2, activity: Activity) {
    delay(adManager2.bannerRetryDelay)
    // Doubled after the wait, so successive waits are 1000, 2000, 4000 ms and so on.
    adManager2.bannerRetryDelay *= 2
    adManager2.loadInterstitial(activity)
}

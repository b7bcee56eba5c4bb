package app.ads2

import android.app.Activity
import kotlinx.coroutines.delay

// Waits, doubles the delay for the next attempt, then loads again
suspend fun InterstitialRetryCoroutine(owner: AdManager, activity: Activity) {
    // The delay doubles after each wait: 1000, 2000, 4000 ms and so on.
    delay(owner.interstitialDelay)
    owner.interstitialDelay = owner.interstitialDelay * 2
    owner.loadInterstitial(activity)
}

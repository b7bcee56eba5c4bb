/*
 * Waits the current rewarded interstitial backoff, doubles it, then loads again with a fresh
 * request and callback.
 */
package app.ads2

import android.app.Activity
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import kotlinx.coroutines.delay

suspend fun RewardedInterstitialRetryCoroutine(owner: AdManager, activity: Activity) {
    // This backoff shares rewardedInterstitialDelay with the limit checked in RewardedInterstitialLoadCallback.
    delay(owner.rewardedInterstitialDelay)
    // The doubling happens before the load, so a failure of this attempt compares the doubled
    // value against 32000.
    owner.rewardedInterstitialDelay = owner.rewardedInterstitialDelay * 2
    // The unit id is read at each attempt, not fixed when the retry loop started.
    val unitId = owner.rewardedInterstitialUnitIdHolder.value
    val request = owner.buildAdRequest()
    RewardedInterstitialAd.load(
        activity,
        unitId,
        request,
        RewardedInterstitialLoadCallback(owner, activity)
    )
}

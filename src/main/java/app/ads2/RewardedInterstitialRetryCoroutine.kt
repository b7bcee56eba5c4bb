package app.ads2

import android.app.Activity
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import kotlinx.coroutines.delay

suspend fun RewardedInterstitialRetryCoroutine(owner: AdManager, activity: Activity) {
    // This backoff shares bannerDelay with the limit checked in RewardedInterstitialLoadCallback.
    delay(owner.bannerDelay)
    owner.bannerDelay = owner.bannerDelay * 2
    val unitId = owner.rewardedInterstitialUnitIdHolder.value
    val request = owner.buildAdRequest()
    RewardedInterstitialAd.load(
        activity,
        unitId,
        request,
        RewardedInterstitialLoadCallback(owner, activity)
    )
}

/*
 * Stores a loaded rewarded interstitial on the AdManager, or clears it on failure and schedules
 * RewardedInterstitialRetryCoroutine, which builds a new instance of this callback for its next
 * load.
 */
package app.ads2

import android.app.Activity
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback
import kotlinx.coroutines.launch

class RewardedInterstitialLoadCallback(
    val owner: AdManager,
    val activity: Activity,
) : RewardedInterstitialAdLoadCallback() {

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        owner.rewardedInterstitialAd = null
        // No error code is recorded here, and no retry is scheduled once the delay passes 32000
        // ms.
        if (owner.rewardedInterstitialDelay <= 32000L) {
            owner.scope.launch {
                RewardedInterstitialRetryCoroutine(owner, activity)
            }
        }
    }

    override fun onAdLoaded(ad: RewardedInterstitialAd) {
        owner.rewardedInterstitialAd = ad
        // A success resets the backoff so a later failure starts again at 1000 ms.
        owner.rewardedInterstitialDelay = 1000L
    }
}

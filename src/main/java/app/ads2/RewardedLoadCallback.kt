/*
 * Success stores the rewarded ad, sets the error code to -1 and resets the backoff to 1000 ms.
 * Failure clears the ad, records the error code and, while the delay is at most 32000 ms, launches
 * RewardedRetryCoroutine in owner.scope.
 */
package app.ads2

import android.app.Activity
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import kotlinx.coroutines.launch

class RewardedLoadCallback(
    val owner: AdManager,
    val activity: Activity,
) : RewardedAdLoadCallback() {

    override fun onAdFailedToLoad(adError: LoadAdError) {
        owner.rewardedAd = null
        owner.lastRewardedError = adError.code
        if (owner.rewardedDelay <= 32000L) {
            owner.scope.launch {
                RewardedRetryCoroutine(owner, activity)
            }
        }
    }

    override fun onAdLoaded(ad: RewardedAd) {
        owner.rewardedAd = ad
        owner.lastRewardedError = -1
        owner.rewardedDelay = 1000L
    }
}

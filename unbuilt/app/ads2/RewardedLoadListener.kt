/*
 * Handles rewarded load results. A success stores the ad and resets rewardedRetryDelay to 1000. A
 * failure records the error code, leaves any held rewardedAd in place, and launches
 * retryRewardedLoad on the manager scope only while the delay is at most 32000.
 */
package app.ads2

import android.app.Activity
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.rewarded.RewardedAd
import com.yandex.mobile.ads.rewarded.RewardedAdLoadListener
import kotlinx.coroutines.launch

class RewardedLoadListener(
    private val manager: YandexAdManager,
    private val activity: Activity,
) : RewardedAdLoadListener {

    override fun onAdLoaded(ad: RewardedAd) {
        manager.rewardedAd = ad
        // rewardedErrorCode holds the last load error code, or -1 after a successful load.
        manager.rewardedErrorCode = -1
        manager.rewardedRetryDelay = 1000L
    }

    override fun onAdFailedToLoad(error: AdRequestError) {
        manager.rewardedErrorCode = error.code
        if (manager.rewardedRetryDelay <= 32000L) {
            manager.scope.launch { retryRewardedLoad(manager, activity) }
        }
    }
}

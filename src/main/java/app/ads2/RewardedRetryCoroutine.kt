/*
 * Delays by rewardedDelay, doubles it, then calls AdManager.loadRewardedAd again with the same
 * activity.
 */
package app.ads2

import android.app.Activity
import kotlinx.coroutines.delay

suspend fun RewardedRetryCoroutine(owner: AdManager, activity: Activity) {
    delay(owner.rewardedDelay)
    owner.rewardedDelay = owner.rewardedDelay * 2
    AdManager.loadRewardedAd(owner, activity)
}

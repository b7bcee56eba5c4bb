/*
 * Passes a unit id to callback when the user earns a reward; the RewardItem itself is ignored.
 */
package app.ads2

import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem

class RewardEarnedListener(
    val callback: (adUnitId: String) -> Unit,
    val owner: AdManager,
    val kind: Int,
) : OnUserEarnedRewardListener {
    override fun onUserEarnedReward(item: RewardItem) {
        when (kind) {
            // Kind 0 reports rewardedUnitId; every other kind reports
            // rewardedInterstitialUnitIdHolder.value.
            0 -> callback(owner.rewardedUnitId)
            else -> callback(owner.rewardedInterstitialUnitIdHolder.value)
        }
    }
}

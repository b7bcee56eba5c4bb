package app.ads2

import android.app.Activity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd

/**
 * FullScreenContentCallback shared by rewarded interstitial ads (mode 0) and rewarded ads (mode 1).
 *
 * Mode 0:
 *   - dismiss → fires beforeDismiss callback, then loads the next rewarded interstitial ad
 *     with the rewardedInterstitialUnitIdHolder unit id.
 *   - fail → reports the holder unit id.
 *   - show → clears rewardedInterstitialAd and fires showCallback with the holder unit id.
 *
 * Mode 1:
 *   - dismiss → fires beforeDismiss callback, then calls `AdManager.loadRewardedAd(manager, activity)`.
 *   - fail → reports rewardedUnitId.
 *   - show → clears rewardedAd and fires showCallback with rewardedUnitId.
 */
class RewardedInterstitialContentCallback(
    private val manager: AdManager,
    private val showCallback: (String) -> Unit,
    private val beforeDismissCallback: () -> Any?,
    private val activity: Activity,
    private val failCallback: (String, Int) -> Any?,
    private val mode: Int,
) : FullScreenContentCallback() {

    override fun onAdDismissedFullScreenContent() {
        when (mode) {
            0 -> {
                beforeDismissCallback.invoke()
                // Mode 0 loads the replacement directly with the holder's unit id. The result
                // reaches manager through RewardedInterstitialLoadCallback.
                RewardedInterstitialAd.load(
                    activity,
                    manager.rewardedInterstitialUnitIdHolder.value,
                    manager.buildAdRequest(),
                    RewardedInterstitialLoadCallback(
                        owner = manager,
                        activity = activity,
                    ),
                )
            }

            else -> {
                beforeDismissCallback.invoke()
                // Loads a RewardedAd with rewardedUnitId, the same id that mode 1
                // reports on fail and show.
                AdManager.loadRewardedAd(manager, activity)
            }
        }
    }

    override fun onAdFailedToShowFullScreenContent(error: AdError) {
        when (mode) {
            // Reported ids differ by mode: the holder's value for mode 0,
            // rewardedUnitId for mode 1.
            0 -> failCallback.invoke(manager.rewardedInterstitialUnitIdHolder.value, error.code)
            else -> failCallback.invoke(manager.rewardedUnitId, error.code)
        }
    }

    override fun onAdShowedFullScreenContent() {
        when (mode) {
            0 -> {
                // Cleared on show so showRewarded cannot hand out the same instance twice. Until a
                // reload lands, it falls through to its next branch.
                manager.rewardedInterstitialAd = null
                showCallback.invoke(manager.rewardedInterstitialUnitIdHolder.value)
            }

            else -> {
                manager.rewardedAd = null
                showCallback.invoke(manager.rewardedUnitId)
            }
        }
    }
}

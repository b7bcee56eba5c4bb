/*
 * Routes rewarded-ad SDK callbacks to the caller's callbacks, tagging shown, failed and rewarded
 * events with one of the manager's two rewarded ad unit ids chosen by variant. Dismissal carries
 * no id, so it runs the dismissal step and then starts a new rewarded load through the manager's
 * static loadRewardedAd. Showing or failing to show clears the manager's stored rewarded ad, and a
 * failure also records a numeric code there.
 */
package app.ads2

import app.billing.AdCallbackRef
import app.billing.MainFunctionReference
import app.billing.StartupStep
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.rewarded.Reward
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener
import flashlight.by.whistle.view.activity.MainActivity

// Rewarded listener; variant 0 reports the alternate ad unit id, any other value the primary one
class RewardedEventDispatcher(
    val manager: YandexAdManager,
    val onShown: MainFunctionReference,
    val onFailed: AdCallbackRef,
    val onDismissed: StartupStep,
    val activity: MainActivity,
    val onRewarded: MainFunctionReference,
    val variant: Int,
) : RewardedAdEventListener {
    override fun onAdClicked() {}

    /**
     * Both variant branches are identical here. The variant only matters for events that carry an
     * ad unit id.
     */
    override fun onAdDismissed() {
        when (variant) {
            0 -> {
                onDismissed.invoke()
                YandexAdManager.loadRewardedAd(manager, activity)
            }
            else -> {
                onDismissed.invoke()
                YandexAdManager.loadRewardedAd(manager, activity)
            }
        }
    }

    override fun onAdFailedToShow(error: AdError) {
        when (variant) {
            0 -> {
                manager.rewardedAd = null
                // A description such as "2" gives code 2, and anything that is not an integer
                // gives 0.
                val code = error.description.toIntOrNull() ?: 0
                manager.lastErrorCode = code
                onFailed.invoke(manager.rewardedAdUnitIdAlt, code)
            }
            else -> {
                manager.rewardedAd = null
                val code = error.description.toIntOrNull() ?: 0
                manager.lastErrorCode = code
                onFailed.invoke(manager.rewardedAdUnitId, code)
            }
        }
    }

    override fun onAdImpression(data: ImpressionData?) {}

    override fun onAdShown() {
        when (variant) {
            0 -> {
                manager.rewardedAd = null
                onShown.invoke(manager.rewardedAdUnitIdAlt)
            }
            else -> {
                manager.rewardedAd = null
                onShown.invoke(manager.rewardedAdUnitId)
            }
        }
    }

    /**
     * The Reward object itself is not passed on, so callers learn only which ad unit earned it.
     */
    override fun onRewarded(reward: Reward) {
        when (variant) {
            0 -> onRewarded.invoke(manager.rewardedAdUnitIdAlt)
            else -> onRewarded.invoke(manager.rewardedAdUnitId)
        }
    }
}

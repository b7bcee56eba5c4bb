/*
 * A suspend collector that answers ShowAdsState by showing a rewarded ad whose outcomes are
 * reported back to MainViewModel.
 */
package app.billing

import flashlight.by.whistle.view.activity.MainActivity
import flashlight.by.whistle.viewmodel.appstates.ShowAdsState

/**
 * A screen asked for the rewarded ad of MainViewModel's pending request: show it, reporting back
 * to MainViewModel.
 */
class RewardStateCollector(private val activity: MainActivity) :
    suspend (Any?) -> Unit {

    override suspend fun invoke(value: Any?) {
        if (value != ShowAdsState) return
        val mvm = activity.mainViewModel()
        // Following showRewarded's parameter order, StartupStep 4 is the fallback, AdCallbackRef 6
        // takes the price and AdCallbackRef 7 takes the failure code.
        activity.adManager.showRewarded(
            activity, StartupStep(mvm, 4), mvm::onRewardedAdShowed, mvm::onUserEarnedReward,
            AdCallbackRef(mvm, 6), AdCallbackRef(mvm, 7)
        )
    }
}

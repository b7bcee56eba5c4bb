/*
 * Handles interstitial callbacks for a flow that always reports the primary interstitial ad unit
 * id. On dismissal the precheck step runs first, then the dismissal callback, then the next
 * interstitial load starts. Showing or failing to show clears the manager's stored interstitial,
 * and a failure also records its code.
 */
package app.ads2

import app.billing.AdCallbackRef
import app.billing.MainFunctionReference
import app.billing.StartupStep
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener
import flashlight.by.whistle.view.activity.MainActivity

// Interstitial shown in place of a missing rewarded ad
class InterstitialFlowListener(
    val manager: YandexAdManager,
    val onShown: MainFunctionReference,
    val onFailed: AdCallbackRef,
    val onDismissedPrecheck: StartupStep,
    val onDismissed: MainFunctionReference,
    val activity: MainActivity,
) : InterstitialAdEventListener {
    override fun onAdClicked() {}

    override fun onAdDismissed() {
        onDismissedPrecheck.invoke()
        onDismissed.invoke(manager.interstitialAdUnitId)
        manager.loadInterstitialAd(activity)
    }

    override fun onAdFailedToShow(error: AdError) {
        manager.interstitialAd = null
        // A description that is not an integer falls back to code 0.
        val code = error.description.toIntOrNull() ?: 0
        manager.lastErrorCode = code
        onFailed.invoke(manager.interstitialAdUnitId, code)
    }

    override fun onAdImpression(data: ImpressionData?) {}

    override fun onAdShown() {
        manager.interstitialAd = null
        onShown.invoke(manager.interstitialAdUnitId)
    }
}

/*
 * Routes the SDK's interstitial callbacks to the caller's callbacks, tagging each event with one
 * of the manager's two interstitial ad unit ids chosen by variant. Showing or failing to show
 * drops the manager's stored interstitial, and a failure also records a numeric error code on the
 * manager. Only dismissal starts loading the next interstitial. Clicks and impressions are
 * ignored.
 */
package app.ads2

import app.billing.AdCallbackRef
import app.billing.MainFunctionReference
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener
import flashlight.by.whistle.view.activity.MainActivity

// Interstitial listener; variant 0 reports the primary ad unit id, any other value the alternate one
class InterstitialEventDispatcher(
    val manager: YandexAdManager,
    val onShown: MainFunctionReference,
    val onFailed: AdCallbackRef,
    val onDismissed: MainFunctionReference,
    val activity: MainActivity,
    val variant: Int,
) : InterstitialAdEventListener {
    override fun onAdClicked() {}

    override fun onAdDismissed() {
        when (variant) {
            0 -> {
                onDismissed(manager.interstitialAdUnitId)
                // Both variants reload through the same loadInterstitialAd call, so the reported
                // id is the only difference between the branches.
                manager.loadInterstitialAd(activity)
            }
            else -> {
                onDismissed(manager.interstitialAdUnitIdAlt)
                manager.loadInterstitialAd(activity)
            }
        }
    }

    override fun onAdFailedToShow(error: AdError) {
        when (variant) {
            0 -> {
                manager.interstitialAd = null
                // The description is parsed as a number: "3" gives code 3, while text such as
                // "timeout" gives 0. The same value is stored and passed on.
                val code = error.description.toIntOrNull() ?: 0
                manager.lastErrorCode = code
                onFailed.invoke(manager.interstitialAdUnitId, code)
            }
            else -> {
                manager.interstitialAd = null
                val code = error.description.toIntOrNull() ?: 0
                manager.lastErrorCode = code
                onFailed.invoke(manager.interstitialAdUnitIdAlt, code)
            }
        }
    }

    override fun onAdImpression(data: ImpressionData?) {}

    override fun onAdShown() {
        when (variant) {
            0 -> {
                manager.interstitialAd = null
                onShown.invoke(manager.interstitialAdUnitId)
            }
            else -> {
                manager.interstitialAd = null
                onShown.invoke(manager.interstitialAdUnitIdAlt)
            }
        }
    }
}

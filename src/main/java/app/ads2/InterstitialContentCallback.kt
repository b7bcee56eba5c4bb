package app.ads2

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import android.app.Activity

/**
 * FullScreenContentCallback for interstitial ads.
 *
 * Mode 0 (used by `showInterstitial`): reports the interstitial unit id and clears
 *   interstitialAd once the ad is shown.
 * Mode 1 (used by `showInterstitialOrFallback`): reports the splashInterstitialUnitId unit id and
 *   clears interstitialAd when the ad is dismissed.
 * Both modes load the next interstitial on dismiss.
 */
class InterstitialContentCallback @JvmOverloads constructor(
    private val manager: AdManager,
    private val dismissCallback: (String) -> Unit,
    private val activity: Activity,
    private val showCallback: (String) -> Unit,
    private val failCallback: (String, Int) -> Any?,
    private val mode: Int = 0,
) : FullScreenContentCallback() {

    /**
     * Both modes request the next interstitial once the current one closes. Mode 1 also drops the
     * finished ad here first.
     */
    override fun onAdDismissedFullScreenContent() {
        when (mode) {
            0 -> {
                dismissCallback.invoke(manager.interstitialUnitId)
                manager.loadInterstitial(activity)
            }

            else -> {
                // Mode 1 keeps interstitialAd set while the ad is on screen and clears it only on
                // dismiss, before the reload refills it.
                manager.interstitialAd = null
                dismissCallback.invoke(manager.splashInterstitialUnitId)
                manager.loadInterstitial(activity)
            }
        }
    }

    override fun onAdFailedToShowFullScreenContent(error: AdError) {
        when (mode) {
            // The reported unit id follows the mode, so it matches the id this mode passes to the
            // show and dismiss callbacks.
            0 -> failCallback.invoke(manager.interstitialUnitId, error.code)
            else -> failCallback.invoke(manager.splashInterstitialUnitId, error.code)
        }
    }

    override fun onAdShowedFullScreenContent() {
        when (mode) {
            0 -> {
                // In mode 0 the field is cleared on show, so a second showInterstitial during
                // display finds no ad and goes to noAdCallback.
                manager.interstitialAd = null
                showCallback.invoke(manager.interstitialUnitId)
            }

            else -> {
                showCallback.invoke(manager.splashInterstitialUnitId)
            }
        }
    }
}

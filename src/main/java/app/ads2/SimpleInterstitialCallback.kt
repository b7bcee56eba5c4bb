/*
 * Plays an interstitial in place of a rewarded ad, as showRewarded uses it. On dismiss it runs
 * beforeDismissCallback, then dismissCallback with interstitialUnitId, then loads the next
 * interstitial. Showing clears interstitialAd so the same ad is not offered again; a failure to
 * show only reports the unit id and error code.
 */
package app.ads2

import android.app.Activity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

class SimpleInterstitialCallback(
    private val manager: AdManager,
    private val showCallback: (String) -> Unit,
    private val beforeDismissCallback: () -> Any?,
    private val dismissCallback: (String) -> Unit,
    private val activity: Activity,
    private val failCallback: (String, Int) -> Any?,
) : FullScreenContentCallback() {

    override fun onAdDismissedFullScreenContent() {
        beforeDismissCallback.invoke()
        dismissCallback.invoke(manager.interstitialUnitId)
        manager.loadInterstitial(activity)
    }

    override fun onAdFailedToShowFullScreenContent(error: AdError) {
        failCallback.invoke(manager.interstitialUnitId, error.code)
    }

    override fun onAdShowedFullScreenContent() {
        manager.interstitialAd = null
        showCallback.invoke(manager.interstitialUnitId)
    }
}

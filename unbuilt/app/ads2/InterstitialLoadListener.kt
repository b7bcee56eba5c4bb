/*
 * Handles interstitial load results for YandexAdManager in two modes. In mode 0 the second
 * argument must be an Activity. A success stores the ad, sets lastErrorCode to -1 and resets
 * interstitialRetryDelay to 1000. A failure clears the ad, stores the code and launches
 * retryInterstitialLoad on the manager scope while the delay is at most 32000. In mode 1 the
 * argument must be a callback, invoked after either result with no retry; any other type fails the
 * cast at runtime.
 */
package app.ads2

import android.app.Activity
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.interstitial.InterstitialAd
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener
import kotlinx.coroutines.launch

class InterstitialLoadListener @JvmOverloads constructor(
    private val manager: YandexAdManager,
    private val activity: Any,  // Activity in mode 0, completion callback in mode 1
    private val mode: Int = 0,
) : InterstitialAdLoadListener {

    override fun onAdLoaded(ad: InterstitialAd) {
        if (mode == 0) {
            manager.interstitialAd = ad
            manager.lastErrorCode = -1
            manager.interstitialRetryDelay = 1000L
        } else {
            manager.interstitialAd = ad
            manager.lastErrorCode = -1
            val callback = activity as Function0<*>
            callback.invoke()
        }
    }

    override fun onAdFailedToLoad(adError: AdRequestError) {
        if (mode == 0) {
            manager.interstitialAd = null
            manager.lastErrorCode = adError.code
            if (manager.interstitialRetryDelay <= 32000L) {
                val retryActivity = activity as Activity
                manager.scope.launch { retryInterstitialLoad(manager, retryActivity) }
            }
        } else {
            manager.interstitialAd = null
            manager.lastErrorCode = adError.code
            val callback = activity as Function0<*>
            callback.invoke()
        }
    }
}

/*
 * Receives interstitial load results and stores the ad, or null with the error code, on the
 * AdManager. It then either schedules a backoff retry through InterstitialRetryCoroutine or runs a
 * completion lambda.
 */
package app.ads2

import android.app.Activity
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import kotlinx.coroutines.launch

// kind 0 retries failed loads with the activity in extra; other kinds notify the callback in extra
class InterstitialLoadCallback(
    val owner: AdManager,
    val extra: Any?,
    val kind: Int,
) : InterstitialAdLoadCallback() {

    override fun onAdFailedToLoad(e: LoadAdError) {
        when (kind) {
            0 -> {
                owner.interstitialAd = null
                owner.lastInterstitialError = e.code
                // From a delay of 1000 that doubles per retry, attempts follow waits of 1000,
                // 2000, 4000, 8000, 16000 and 32000 ms, six in all. At 64000 the check fails and
                // retries stop until a success resets the delay.
                if (owner.interstitialDelay <= 32000L) {
                    // Kind 0 requires extra to be an Activity; any other type throws
                    // ClassCastException here.
                    val activity = extra as Activity
                    owner.scope.launch {
                        InterstitialRetryCoroutine(owner, activity)
                    }
                }
            }
            else -> {
                super.onAdFailedToLoad(e)
                owner.lastInterstitialError = e.code
                owner.interstitialAd = null
                // The fields are cleared before onDone runs, so the caller already sees
                // interstitialAd as null.
                val onDone = extra as () -> Unit
                onDone()
            }
        }
    }

    override fun onAdLoaded(ad: InterstitialAd) {
        handleLoaded(ad)
    }

    fun handleLoaded(ad: InterstitialAd) {
        when (kind) {
            0 -> {
                owner.interstitialAd = ad
                // -1 marks the last attempt as successful for anyone reading
                // lastInterstitialError.
                owner.lastInterstitialError = -1
                // Resetting to 1000 restarts the backoff sequence for the next failure.
                owner.interstitialDelay = 1000L
            }
            else -> {
                owner.interstitialAd = ad
                owner.lastInterstitialError = -1
                val onDone = extra as () -> Unit
                onDone()
            }
        }
    }
}

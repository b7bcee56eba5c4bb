package app.ads2

import android.app.Activity
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import com.google.android.gms.ads.interstitial.InterstitialAd

class AdInitListener(
    val owner: AdManager,
    val activity: Activity,
    val splashCallback: () -> Any?,
) : OnInitializationCompleteListener {
    override fun onInitializationComplete(status: InitializationStatus) {
        // Set before the first load starts.
        owner.loadOnDemand = true
        // onSplashAdDone is passed on as extra. With kind 1 the load callback invokes it on success and on
        // failure, so the caller continues in both cases.
        val onSplashAdDone = {
            splashCallback()
            AdManager.loadRewardedAd(owner, activity)
        }
        val unitId = owner.splashInterstitialUnitId
        val request = owner.buildAdRequest()
        InterstitialAd.load(
            activity, unitId, request,
            InterstitialLoadCallback(owner, onSplashAdDone, 1)
        )
    }
}

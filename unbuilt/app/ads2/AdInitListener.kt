package app.ads2

import android.app.Activity
import callbacks.SplashLoadedCallback
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import com.google.android.gms.ads.interstitial.InterstitialAd

class AdInitListener(
    val owner: AdManager,
    val activity: Activity,
    val splashCallback: () -> Unit,
) : OnInitializationCompleteListener {
    override fun onInitializationComplete(status: InitializationStatus) {
        // Set before the first load starts.
        owner.loadOnDemand = true
        // h is passed on as extra. With kind 1 the load callback invokes it on success and on
        // failure, so the caller continues in both cases.
        val h = SplashLoadedCallback(splashCallback, owner, activity, 1)
        val unitId = owner.getRewardedUnitId()
        val request = owner.buildAdRequest()
        InterstitialAd.load(
            activity, unitId, request,
            InterstitialLoadCallback(owner, h, 1)
        )
    }
}

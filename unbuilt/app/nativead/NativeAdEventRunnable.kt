/*
 * Calls onAdImpression for kind 0 and onAdClicked for any other kind on nativeAd.c, passing the ad
 * and adInfo. Nothing happens when nativeAd.c is null.
 */
package app.nativead

import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo

class NativeAdEventRunnable(
    val nativeAd: LevelPlayNativeAd,
    val adInfo: AdInfo,
    val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> nativeAd.c?.onAdImpression(nativeAd, adInfo)
            else -> nativeAd.c?.onAdClicked(nativeAd, adInfo)
        }
    }
}

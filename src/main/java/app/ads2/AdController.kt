/*
 * Declares the ad operations an activity drives: setup, interstitial, rewarded and banner ads, and
 * the ad-free and personalization switches. Callers pass every outcome handler as a function
 * value, so one call wires up showing, payment and failure reporting.
 */
package app.ads2

import android.app.Activity
import android.widget.FrameLayout

/**
 * The ad manager the activity holds: full-screen ads with their callbacks (ad unit id, price or
 * error code), the banner and the ad-free state.
 */
interface AdController {

    fun loadInterstitial(activity: Activity)

    fun updateBannerVisibility()

    fun setAdFree(isAdFree: Boolean)

    fun isAdsFree(): Boolean

    /**
     * showInterstitialOrFallback takes the same parameters in the same order, so a caller can
     * switch between the two without rebuilding its handlers.
     */
    fun showInterstitial(
        activity: Activity,
        onRequest: (String) -> Unit,
        paidCallback: (String, Float) -> Any?,
        dismissCallback: (String) -> Unit,
        showCallback: (String) -> Unit,
        failCallback: (String, Int) -> Any?,
        fallback: () -> Any?,
        noAdCallback: (String, Int) -> Any?
    )

    fun showInterstitialOrFallback(
        activity: Activity,
        onRequest: (String) -> Unit,
        paidCallback: (String, Float) -> Any?,
        dismissCallback: (String) -> Unit,
        showCallback: (String) -> Unit,
        failCallback: (String, Int) -> Any?,
        fallback: () -> Any?,
        noAdCallback: (String, Int) -> Any?
    )

    fun showRewarded(
        activity: Activity,
        fallback: () -> Any?,
        showCallback: (String) -> Unit,
        rewardCallback: (String) -> Unit,
        paidCallback: (String, Float) -> Any?,
        failCallback: (String, Int) -> Any?
    )

    /**
     * layout may be null, and paidListener gets only the price; the activity pairs it with
     * getBannerAdUnitId when logging.
     */
    fun loadBanner(activity: Activity, layout: FrameLayout?, factory: () -> Any?, paidListener: (Float) -> Unit)

    fun setBannerEnabled(isEnabled: Boolean)

    fun hideBanner()

    /** The banner's ad unit id, which banner analytics report. */
    fun getBannerAdUnitId(): String

    /**
     * The activity calls this once remote config is ready, passing the ads view model's
     * remoteState, right before loadBanner.
     */
    fun initialize(remoteState: String, activity: Activity, splashCallback: () -> Any?)

    fun setAutoShow(isAutoShow: Boolean)

    fun setNonPersonalized(isNonPersonalized: Boolean)
}

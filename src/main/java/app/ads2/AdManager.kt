/*
 * Wraps the Google Mobile Ads SDK behind AdController. It holds at most one loaded rewarded,
 * rewarded interstitial and plain interstitial ad, plus one banner view, and shows them through
 * caller-supplied lambdas. Before showing a held ad, each show method attaches a paid listener and
 * a FullScreenContentCallback. Those callbacks set the manager's field back to null (on show, or
 * on dismiss for the splash variant) and start loading the next ad. The ad-free, banner-enabled,
 * auto-show and non-personalized flags are read when a method runs, so they must be set before the
 * calls they are meant to affect.
 */
package app.ads2

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import app.utils.adaptiveBannerWidth
import app.utils.showToast
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import flashlight.by.whistle.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class AdManager(val context: Context) : AdController {

    /**
     * Non-null means an ad of that type is held and the show methods will use it. The content
     * callbacks set these back to null. showRewarded tries them in the order rewardedAd,
     * rewardedInterstitialAd, interstitialAd.
     */
    var rewardedAd: RewardedAd? = null
    var rewardedInterstitialAd: RewardedInterstitialAd? = null
    var interstitialAd: InterstitialAd? = null
    /**
     * Refers to the view from the latest loadBanner call; every banner visibility method does
     * nothing while it is null.
     */
    var bannerView: AdView? = null

    /**
     * Read by buildAdRequest when each request is built, so changing it affects only requests
     * built afterwards.
     */
    private var nonPersonalized: Boolean = false
    /**
     * The banner is visible only while bannerEnabled is true and adFree is false; see
     * updateBannerVisibility.
     */
    private var bannerEnabled: Boolean = false
    private var adFree: Boolean = false
    /**
     * When true, a show call that finds no interstitial also starts a load so that a later call
     * may succeed; the current call still reports that no ad is held.
     */
    var loadOnDemand: Boolean = false

    /**
     * Main-thread scope whose SupervisorJob keeps one failed child coroutine from cancelling its
     * siblings or the scope itself.
     */
    val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    /**
     * When false, the show methods attach their listeners but do not show the ad, which stays held
     * for a later call.
     */
    private var autoShow: Boolean = true
    var remoteState: String = "default"
    var interstitialDelay: Long = 1000L
    var rewardedDelay: Long = 1000L
    var rewardedInterstitialDelay: Long = 1000L
    /**
     * These stay -1 until an error code is stored. They are passed to the caller unchanged when no
     * ad is held.
     */
    var lastInterstitialError: Int = -1
    var lastRewardedError: Int = -1

    /**
     * Each unit id is computed once by its AdUnitIdProvider on first read and then cached; each id
     * gets a different number.
     */
    val interstitialUnitId: String by lazy(AdUnitIdProvider(this, 2))
    val rewardedUnitId: String by lazy(AdUnitIdProvider(this, 3))
    val splashInterstitialUnitId: String by lazy(AdUnitIdProvider(this, 4))

    /**
     * Kept as Lazy objects instead of delegated properties, so readers go through .value, as
     * getBannerAdUnitId and the rewarded interstitial content callback do.
     */
    val bannerUnitIdLazy: kotlin.Lazy<String> = lazy(
        AdUnitIdProvider(this, 0)
    )
    val rewardedInterstitialUnitIdHolder: kotlin.Lazy<String> = lazy(
        AdUnitIdProvider(this, 1)
    )

    /**
     * The load is asynchronous: this returns before the result reaches InterstitialLoadCallback
     * with mode 0. Every call sends a new request built with the current personalization setting.
     */
    override fun loadInterstitial(activity: Activity) {
        InterstitialAd.load(
            activity,
            interstitialUnitId,
            buildAdRequest(),
            InterstitialLoadCallback(this, activity, 0)
        )
    }

    override fun updateBannerVisibility() {
        // Enabled and not ad-free gives VISIBLE; every other combination of the two flags gives
        // GONE.
        bannerView?.visibility = if (bannerEnabled && !adFree) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    override fun setAdFree(isAdFree: Boolean) {
        val prev = adFree
        adFree = isAdFree
        // Visibility is refreshed only when the flag actually changes. For example, false to true
        // hides the banner, while setting true again does nothing.
        if (isAdFree != prev) {
            updateBannerVisibility()
        }
    }

    override fun showInterstitial(
        activity: Activity,
        onRequest: (String) -> Unit,
        paidCallback: (String, Float) -> Any?,
        dismissCallback: (String) -> Unit,
        showCallback: (String) -> Unit,
        failCallback: (String, Int) -> Any?,
        fallback: () -> Any?,
        noAdCallback: (String, Int) -> Any?
    ) {
        // onRequest runs first on every call, whether or not an ad is held.
        onRequest.invoke(interstitialUnitId)

        // Listeners are attached on every call and replace any set by an earlier show call on the
        // same ad.
        if (interstitialAd != null) {
            interstitialAd?.setOnPaidEventListener(
                PaidEventListener(
                    callback = paidCallback,
                    owner = this,
                    kind = 1
                )
            )
            // Default mode 0 clears interstitialAd when the ad appears and loads the next
            // interstitial on dismiss.
            interstitialAd?.fullScreenContentCallback =
                InterstitialContentCallback(
                    manager = this,
                    dismissCallback = dismissCallback,
                    activity = activity,
                    showCallback = showCallback,
                    failCallback = failCallback
                )

            if (autoShow) {
                interstitialAd?.show(activity)

            } else {
                // With auto-show off, the ad is not shown and stays held; only fallback runs.
                fallback.invoke()
            }
        } else {
            if (loadOnDemand) {
                loadInterstitial(activity)
            }
            // With no ad held, the caller gets interstitialUnitId and the last interstitial error,
            // or -1 if none was recorded.
            noAdCallback.invoke(interstitialUnitId, lastInterstitialError)
        }
    }

    override fun loadBanner(
        activity: Activity,
        layout: FrameLayout?,
        factory: () -> Any?,
        paidListener: (Float) -> Unit
    ) {
        // Each call builds a new AdView and points bannerView at it, so the visibility methods act
        // only on the latest one.
        val adView = AdView(activity)
        bannerView = adView
        layout?.addView(adView)

        // factory runs each time this banner finishes loading.
        val adListener = object : AdListener() {
            override fun onAdLoaded() {
                factory()
            }
        }
        bannerView?.setAdListener(adListener)

        // valueMicros is in millionths of the currency unit, so 2500000 micros is reported as 2.5.
        bannerView?.setOnPaidEventListener { paidListener(it.valueMicros / 1000000f) }

        try {
            // The adaptive size matches the current orientation and the width returned by
            // adaptiveBannerWidth.
            val adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                activity,
                adaptiveBannerWidth(activity)
            )
            bannerView?.setAdSize(adSize)
            bannerView?.adUnitId = getBannerAdUnitId()

            // The request is sent only if the banner is enabled and not ad-free at this moment.
            // Enabling it later changes visibility but does not start a load.
            if (bannerEnabled && !adFree) {
                bannerView?.loadAd(buildAdRequest())
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }

        // A new banner always starts hidden. It becomes visible only through
        // updateBannerVisibility, which the setters call only when their flag changes.
        hideBanner()
    }

    override fun setBannerEnabled(isEnabled: Boolean) {
        val prev = bannerEnabled
        bannerEnabled = isEnabled
        // Uses the same change-only refresh as setAdFree.
        if (isEnabled != prev) {
            updateBannerVisibility()
        }
    }

    override fun isAdsFree(): Boolean {
        return adFree
    }

    override fun showRewarded(
        activity: Activity,
        fallback: () -> Any?,
        showCallback: (String) -> Unit,
        rewardCallback: (String) -> Unit,
        paidCallback: (String, Float) -> Any?,
        failCallback: (String, Int) -> Any?
    ) {
        // Only the first held ad found is used, so a held rewarded ad always takes priority over
        // the other two.
        when {
            rewardedAd != null -> {
                rewardedAd?.setOnPaidEventListener(
                    PaidEventListener(
                        callback = paidCallback,
                        owner = this,
                        kind = 2
                    )
                )
                // Mode 1 clears rewardedAd on show. On dismiss it runs fallback first, then loads
                // a new rewarded ad.
                rewardedAd?.fullScreenContentCallback =
                    RewardedInterstitialContentCallback(
                        manager = this,
                        showCallback = showCallback,
                        beforeDismissCallback = fallback,
                        activity = activity,
                        failCallback = failCallback,
                        mode = 1
                    )

                // With auto-show off, nothing is shown and none of the attached callbacks fire.
                if (autoShow) {
                    rewardedAd?.show(
                        activity,
                        RewardEarnedListener(
                            callback = rewardCallback,
                            owner = this,
                            kind = 0
                        )
                    )
                }
            }

            rewardedInterstitialAd != null -> {
                rewardedInterstitialAd?.setOnPaidEventListener(
                    PaidEventListener(
                        callback = paidCallback,
                        owner = this,
                        kind = 3
                    )
                )
                // Mode 0 clears rewardedInterstitialAd on show and loads a new rewarded
                // interstitial on dismiss.
                rewardedInterstitialAd?.fullScreenContentCallback =
                    RewardedInterstitialContentCallback(
                        manager = this,
                        showCallback = showCallback,
                        beforeDismissCallback = fallback,
                        activity = activity,
                        failCallback = failCallback,
                        mode = 0
                    )

                if (autoShow) {
                    rewardedInterstitialAd?.show(
                        activity,
                        RewardEarnedListener(
                            callback = rewardCallback,
                            owner = this,
                            kind = 1
                        )
                    )
                }
            }

            // As a last resort, an interstitial stands in for the rewarded ad. rewardCallback
            // becomes its dismiss callback, so the caller receives interstitialUnitId when the
            // user closes the ad, not on an earned-reward event.
            interstitialAd != null -> {
                interstitialAd?.setOnPaidEventListener(
                    PaidEventListener(
                        callback = paidCallback,
                        owner = this,
                        kind = 0
                    )
                )
                interstitialAd?.fullScreenContentCallback =
                    SimpleInterstitialCallback(
                        manager = this,
                        showCallback = showCallback,
                        beforeDismissCallback = fallback,
                        dismissCallback = rewardCallback,
                        activity = activity,
                        failCallback = failCallback
                    )

                if (autoShow) {
                    interstitialAd?.show(activity)
                }
            }

            else -> {
                // Nothing is loaded: rewardedUnitId is reported with
                // lastRewardedError, and the user is told by a toast.
                failCallback.invoke(
                    rewardedUnitId,
                    lastRewardedError
                )
                showToast(
                    activity,
                    activity.getString(R.string.adv_no_loaded)
                )
            }
        }
    }

    override fun showInterstitialOrFallback(
        activity: Activity,
        onRequest: (String) -> Unit,
        paidCallback: (String, Float) -> Any?,
        dismissCallback: (String) -> Unit,
        showCallback: (String) -> Unit,
        failCallback: (String, Int) -> Any?,
        fallback: () -> Any?,
        noAdCallback: (String, Int) -> Any?
    ) {
        // This variant reports splashInterstitialUnitId to every callback even though it shows
        // interstitialAd.
        onRequest.invoke(splashInterstitialUnitId)

        // Compared with showInterstitial, this uses paid kind 4 and content mode 1, which clears
        // interstitialAd on dismiss instead of on show. It also starts an on-demand load before
        // fallback when auto-show is off.
        if (interstitialAd != null) {
            interstitialAd?.setOnPaidEventListener(
                PaidEventListener(
                    callback = paidCallback,
                    owner = this,
                    kind = 4
                )
            )
            interstitialAd?.fullScreenContentCallback = InterstitialContentCallback(
                manager = this,
                dismissCallback = dismissCallback,
                activity = activity,
                showCallback = showCallback,
                failCallback = failCallback,
                mode = 1
            )

            if (autoShow) {
                interstitialAd?.show(activity)
            } else {
                if (loadOnDemand) {
                    loadInterstitial(activity)
                }
                fallback.invoke()
            }
        } else {
            if (loadOnDemand) {
                loadInterstitial(activity)
            }
            // Reports the same lastInterstitialError field that showInterstitial reports.
            noAdCallback.invoke(splashInterstitialUnitId, lastInterstitialError)
        }
    }

    override fun hideBanner() {
        // Hides the view without touching the flags, so a later flag change can make it visible
        // again.
        bannerView?.visibility = View.GONE
    }

    override fun getBannerAdUnitId(): String {
        return bannerUnitIdLazy.value
    }

    override fun initialize(
        remoteState: String,
        activity: Activity,
        splashCallback: () -> Any?
    ) {
        // SDK initialization is skipped if setAdFree(true) ran earlier, and splashCallback then
        // runs at once on the calling thread. Otherwise the SDK starts with an AdInitListener that
        // holds splashCallback.
        this.remoteState = remoteState
        if (!adFree) {
            MobileAds.initialize(
                activity,
                AdInitListener(
                    owner = this,
                    activity = activity,
                    splashCallback = splashCallback
                )
            )
        } else {
            splashCallback.invoke()
        }

        // The request configuration is applied on both branches, after the initialize call has
        // been started.
        val requestConfig = RequestConfiguration.Builder()
            .setTestDeviceIds(
                listOf("CE4D0AE6CE8835C43ACCD3336351AB2A")
            )
            .build()
        MobileAds.setRequestConfiguration(requestConfig)
    }

    override fun setAutoShow(isAutoShow: Boolean) {
        autoShow = isAutoShow
    }

    override fun setNonPersonalized(isNonPersonalized: Boolean) {
        nonPersonalized = isNonPersonalized
    }

    fun buildAdRequest(): AdRequest {
        // A new request is built per call. With nonPersonalized set, the AdMob adapter extras
        // carry npa=1, the network extra that asks for non-personalized ads.
        return if (!nonPersonalized) {
            AdRequest.Builder().build()
        } else {
            AdRequest.Builder()
                .addNetworkExtrasBundle(
                    AdMobAdapter::class.java,
                    Bundle().apply {
                        putString("npa", "1")
                    }
                )
                .build()
        }
    }

    companion object {
        /**
         * Static so that content callbacks can start a rewarded load with just the manager and an
         * activity; the result goes to RewardedLoadCallback.
         */
        @JvmStatic
        fun loadRewardedAd(manager: AdManager, activity: Activity) {
            RewardedAd.load(
                activity,
                manager.rewardedUnitId,
                manager.buildAdRequest(),
                RewardedLoadCallback(
                    owner = manager,
                    activity = activity
                )
            )
            // Logged right after the request starts, before its result arrives.
            Log.d("reward_ads", "Load state")
        }
    }
}

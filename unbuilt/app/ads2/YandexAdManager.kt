/*
 * Implements AdController on the Yandex Mobile Ads SDK with one banner, one interstitial and one
 * rewarded ad; the full-screen ads are each requested through a fresh loader, and the ads and
 * loaders sit in public fields so code given the manager, such as the retry functions, can read
 * and write them. initializeAds starts the SDK and then both full-screen loads. The show methods
 * use whichever ad is held at the moment of the call, and they attach the caller's callbacks to a
 * new event listener first. Banner loading and visibility depend on bannerAllowed and
 * adsInitialized, and the setters for those flags refresh visibility only when the value changes.
 */
package app.ads2

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import app.billing.AdCallbackRef
import app.billing.FactoryProvider
import app.billing.MainFunctionReference
import app.billing.StartupStep
import com.yandex.mobile.ads.banner.BannerAdSize
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.common.MobileAds
import com.yandex.mobile.ads.interstitial.InterstitialAd
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader
import com.yandex.mobile.ads.rewarded.RewardedAd
import com.yandex.mobile.ads.rewarded.RewardedAdLoader
import coroutine.DispatcherProvider
import flashlight.by.whistle.R
import flashlight.by.whistle.view.activity.MainActivity
import scopes.CoroutineBuilders
import contexts.Contexts
import callback.LoadCallback
import util.screenWidthDp
import util.showToast

/**
 * The constructor context is only used to read the ad unit ids from string resources and is not
 * kept.
 */
class YandexAdManager(context: Context) : AdController {

    val scope = CoroutineBuilders.createScope(
        Contexts.main + DispatcherProvider.io(),
    )

    private val bannerAdUnitId: String = context.getString(R.string.ya_ad_mob_banner_id)
    val interstitialAdUnitId: String = context.getString(R.string.ya_ad_mob_inter_id)
    /**
     * Read from the same string resource as interstitialAdUnitId, so the two ids are always equal;
     * rewardedAdUnitIdAlt likewise equals rewardedAdUnitId.
     */
    val interstitialAdUnitIdAlt: String = context.getString(R.string.ya_ad_mob_inter_id)
    val rewardedAdUnitId: String = context.getString(R.string.ya_ad_mob_video_id)
    val rewardedAdUnitIdAlt: String = context.getString(R.string.ya_ad_mob_video_id)
    /**
     * Milliseconds; retryRewardedLoad waits this long and then doubles it, so successive rewarded
     * retries wait 1000, 2000, 4000 ms.
     */
    var rewardedRetryDelay = 1000L
    var interstitialRetryDelay = 1000L

    /**
     * Both flags start false, so no banner loads or shows until setBannerAllowed(true) is called.
     */
    private var bannerAllowed = false
    private var adsInitialized = false
    /**
     * Private and written only by setPersonalizedAds; it starts true, so shows go ahead until that
     * is called with false.
     */
    private var personalizedAds = true
    /**
     * Read only when a show method finds no interstitial held.
     */
    var loadOnDemand = false

    var interstitialLoader: InterstitialAdLoader? = null
    /**
     * Not assigned anywhere in this class, so it is non-null only after other code holding the
     * manager stores an ad; the same holds for rewardedAd.
     */
    var interstitialAd: InterstitialAd? = null

    var rewardedLoader: RewardedAdLoader? = null
    var rewardedAd: RewardedAd? = null
    private var bannerView: BannerAdView? = null

    /**
     * Stays -1 until a failed show records a code; showInterstitial passes it to onNotLoaded.
     */
    var lastErrorCode: Int = -1
    /**
     * Starts at -1 and is not written in this class; showRewarded reports it when nothing can be
     * shown.
     */
    var rewardedErrorCode: Int = -1

    /**
     * Each call replaces the loader and always requests the primary interstitial id, including for
     * showInterstitialAlt.
     */
    override fun loadInterstitialAd(activity: Activity) {
        // A new loader is built on the given activity each time, and its load listener receives
        // this manager and that activity.
        interstitialLoader = InterstitialAdLoader(activity).apply {
            setAdLoadListener(InterstitialLoadListener(this@YandexAdManager, activity, 0))
        }
        val config = AdRequestConfiguration.Builder(interstitialAdUnitId).build()
        // Runs after setAdLoadListener in the apply block, so the listener is in place before any
        // result can arrive.
        interstitialLoader?.loadAd(config)
    }

    /**
     * Hides first, then shows the banner only when bannerAllowed is true and adsInitialized (the
     * ad-free flag: initializeAds skips the SDK while it is set) is false.
     */
    override fun updateBannerVisibility() {
        hideBanner()
        // For example, bannerAllowed true and adsInitialized false gives VISIBLE, any other pair
        // gives GONE, and with no banner view yet nothing changes.
        bannerView?.visibility = if (bannerAllowed && !adsInitialized) View.VISIBLE else View.GONE
    }

    /**
     * Visibility is recomputed only when the value changes; setting the same value again does
     * nothing.
     */
    override fun setAdsInitialized(value: Boolean) {
        val prev = adsInitialized
        adsInitialized = value
        if (value != prev) {
            updateBannerVisibility()
        }
    }

    override fun showInterstitial(
        activity: MainActivity,
        onAdUnit: MainFunctionReference,
        onLoadFailed: AdCallbackRef,
        onDismissedNav: MainFunctionReference,
        onShown: MainFunctionReference,
        onFailed: AdCallbackRef,
        onDismissedPrecheck: StartupStep,
        onNotLoaded: AdCallbackRef,
    ) {
        // Reported before the availability check, so it fires whether or not an ad is shown.
        onAdUnit(interstitialAdUnitId)
        if (interstitialAd != null) {
            // Set before show so this call's callbacks, not those of an earlier caller, receive
            // the show's events.
            interstitialAd?.setAdEventListener(
                InterstitialEventDispatcher(
                    this, onShown, onFailed, onDismissedNav, activity, 0,
                )
            )
            // With personalized ads off, no ad is shown; onDismissedPrecheck runs at once and the
            // loaded ad is kept.
            if (personalizedAds) {
                interstitialAd?.show(activity)
            } else {
                onDismissedPrecheck()
            }
        } else {
            // With loadOnDemand off, a missing ad is not requested here; the reload happens only
            // after a dismissal.
            if (loadOnDemand) {
                loadInterstitialAd(activity)
            }
            // Runs right after any load started above, without waiting for it, so the caller
            // learns of the miss at once.
            onNotLoaded(interstitialAdUnitId, lastErrorCode)
        }
    }

    override fun loadBanner(
        activity: Activity,
        layout: FrameLayout?,
        listenerFactory: FactoryProvider,
        callback: LoadCallback,
    ) {
        // Every call creates and attaches a new banner view; with a null layout the view is built
        // but never added.
        bannerView = BannerAdView(activity)
        layout?.addView(bannerView)
        bannerView?.setBannerAdEventListener(BannerListener(listenerFactory, this))
        bannerView?.setAdUnitId(bannerAdUnitId)
        // The sticky size takes the activity's screen width in dp, so the banner is sized to the
        // full screen width.
        bannerView?.setAdSize(BannerAdSize.stickySize(activity, activity.screenWidthDp()))
        // Loads only when the banner is allowed and not ad-free; the banner stays hidden until
        // updateBannerVisibility shows it.
        if (bannerAllowed && !adsInitialized) {
            bannerView?.loadAd(AdRequest.Builder().build())
        }
        hideBanner()
    }

    /**
     * No load starts here, so setBannerAllowed(true) must come before loadBanner for the banner to
     * have content; a change only re-runs updateBannerVisibility.
     */
    override fun setBannerAllowed(value: Boolean) {
        val prev = bannerAllowed
        bannerAllowed = value
        if (value != prev) {
            updateBannerVisibility()
        }
    }

    override fun getBannerAdUnitId(): String = bannerAdUnitId

    override fun initializeAds(
        remoteState: String,
        activity: MainActivity,
        onInitialized: StartupStep,
    ) {
        // Already initialized: the callback runs immediately and no ads are reloaded.
        if (adsInitialized) {
            onInitialized()
            return
        }
        // Nothing here sets adsInitialized, so each call while it is false initializes the SDK and
        // starts both loads again.
        MobileAds.initialize(activity) {
            loadInterstitialAd(activity)
            loadRewardedAd(this, activity)
            // Runs after both loads are started, not after they complete.
            onInitialized()
        }
    }

    override fun isAdsInitialized(): Boolean = adsInitialized

    override fun setPersonalizedAds(value: Boolean) {
        personalizedAds = value
    }

    /**
     * Passed straight to the SDK; nothing is stored here, so personalizedAds and the show gating
     * are unaffected.
     */
    override fun setUserConsent(value: Boolean) {
        MobileAds.setUserConsent(value)
    }

    /**
     * Order of choice: rewarded ad, then an interstitial as substitute, then failure with a toast.
     */
    override fun showRewarded(
        activity: MainActivity,
        onDismissed: StartupStep,
        onShown: MainFunctionReference,
        onRewarded: MainFunctionReference,
        onLoadFailed: AdCallbackRef,
        onFailed: AdCallbackRef,
    ) {
        if (rewardedAd != null) {
            // This method never calls onRewarded itself; it only hands it, with onDismissed, to
            // the dispatcher.
            rewardedAd?.setAdEventListener(
                RewardedEventDispatcher(
                    this, onShown, onFailed, onDismissed, activity, onRewarded, 1,
                )
            )
            // Shows only when personalizedAds is true; otherwise no callback fires.
            if (personalizedAds) rewardedAd?.show(activity)
        } else if (rewardedAd != null) {
            rewardedAd?.setAdEventListener(
                RewardedEventDispatcher(
                    this, onShown, onFailed, onDismissed, activity, onRewarded, 0,
                )
            )
            if (personalizedAds) rewardedAd?.show(activity)
        } else if (interstitialAd != null) {
            // Reached only when no rewarded ad is held; the interstitial's listener is handed
            // onRewarded too.
            interstitialAd?.setAdEventListener(
                InterstitialFlowListener(
                    this, onShown, onFailed, onDismissed, onRewarded, activity,
                )
            )
            // As in the rewarded branch, personalizedAds false leaves the interstitial unshown and
            // no callback runs.
            if (personalizedAds) interstitialAd?.show(activity)
        } else {
            // Reports rewardedErrorCode, which starts at -1, rather than lastErrorCode.
            onFailed(rewardedAdUnitId, rewardedErrorCode)
            activity.showToast(activity.getString(R.string.adv_no_loaded))
        }
    }

    override fun showInterstitialAlt(
        activity: MainActivity,
        onAdUnit: MainFunctionReference,
        onLoadFailed: AdCallbackRef,
        onDismissedNav: MainFunctionReference,
        onShown: MainFunctionReference,
        onFailed: AdCallbackRef,
        onDismissedPrecheck: StartupStep,
        onNotLoaded: AdCallbackRef,
    ) {
        // Differs from showInterstitial only in reporting interstitialAdUnitIdAlt and passing
        // variant 1.
        onAdUnit(interstitialAdUnitIdAlt)
        if (interstitialAd != null) {
            interstitialAd?.setAdEventListener(
                InterstitialEventDispatcher(
                    this, onShown, onFailed, onDismissedNav, activity, 1,
                )
            )
            if (personalizedAds) {
                interstitialAd?.show(activity)
            } else {
                onDismissedPrecheck()
            }
        } else {
            if (loadOnDemand) {
                loadInterstitialAd(activity)
            }
            onNotLoaded(interstitialAdUnitIdAlt, lastErrorCode)
        }
    }

    override fun hideBanner() {
        // Only hides; the view stays in its layout, so updateBannerVisibility can make it visible
        // again.
        bannerView?.visibility = View.GONE
    }

    companion object {
        /**
         * Static so callers without an instance method, such as RewardedEventDispatcher, can
         * trigger a reload.
         */
        @JvmStatic
        fun loadRewardedAd(manager: YandexAdManager, activity: Activity) {
            manager.rewardedLoader = RewardedAdLoader(activity).also {
                it.setAdLoadListener(RewardedLoadListener(manager, activity))
            }
            // Always requests the primary rewarded id; the new loader replaces any earlier one.
            val config = AdRequestConfiguration.Builder(manager.rewardedAdUnitId).build()
            // Started only after the listener is attached in the also block.
            manager.rewardedLoader?.loadAd(config)
        }
    }
}

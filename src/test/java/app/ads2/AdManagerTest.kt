/*
 * Drives AdManager under Robolectric, with the main looper idled by hand and every ad callback
 * recorded as a string in events, so that the order of requests, shows, dismissals and fallbacks
 * can be asserted. The tests follow the splash interstitial after initialize, the hand-off to
 * AdsViewModel through callback objects, the rewarded flow, what happens when no ad is ready, the
 * retry delay after a failed load, ad-free mode with banner visibility, non-personalised request
 * extras, unit ids per remote group, and paid-event revenue. JUnit builds a new instance for each
 * test, so the manager and the event list start fresh every time.
 */
package app.ads2

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import app.ads.AdsViewModel
import app.analytics.AnalyticsTracker
import app.billing.AdCallbackRef
import app.billing.StartupStep
import app.core.AppVersion
import app.flashlight.data.FlashlightDataSources
import app.flashlight.data.FlashlightState
import app.resources.ContentResources
import app.session.AppSettingsStore
import app.session.ContentDataStore
import app.session.FlashlightStateStore
import app.session.MainDataStore
import app.session.SessionCounter
import app.session.ThemePreferenceStore
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.LoadAdError
import flashlight.by.whistle.viewmodel.appstates.SplashToGameState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AdManagerTest {

    /**
     * The activity is taken through create, start and resume, so ads can be shown from it.
     */
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val manager = AdManager(RuntimeEnvironment.getApplication())
    /**
     * All callbacks append here; tests clear it partway through to assert a later phase on its
     * own.
     */
    private val events = mutableListOf<String>()

    /**
     * Runs only the main-looper tasks that are already due; delayed tasks wait, which is why the
     * retry test advances time with idleFor instead.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The callback slots are, in order: request, an ignored two-argument callback, dismiss, show,
     * show failure, fallback and no ad. Each one tags its string so the recorded order can be read
     * back.
     */
    private fun showInterstitial(orFallback: Boolean = false) {
        // Both methods take the same parameters, so a bound reference can stand for either one;
        // orFallback chooses the splash path.
        val show = if (orFallback) manager::showInterstitialOrFallback else manager::showInterstitial
        show(
            activity,
            { events += "request $it" },
            { _, _ -> },
            { events += "dismiss $it" },
            { events += "show $it" },
            { unit, code -> events += "fail $unit $code" },
            { events += "fallback" },
            { unit, code -> events += "no ad $unit $code" },
        )
        // Posted load and show callbacks run only during this idle, so the caller can assert right
        // after this returns.
        idle()
    }

    @Test
    fun splashInterstitialShowsAfterInitAndItsDismissMovesOnToTheScreensInterstitials() {
        // The lambda fires once the splash interstitial has loaded, and it is recorded before any
        // request.
        manager.initialize("default", activity) { events += "splash loaded" }
        idle()
        showInterstitial(orFallback = true)
        assertEquals(
            listOf(
                "splash loaded", "request interstitial_splash", "show interstitial_splash",
                "dismiss interstitial_splash"
            ),
            events
        )

        // The dismiss loaded the interstitial shown between screens.
        events.clear()
        showInterstitial()
        assertEquals(listOf("request interstitial", "show interstitial", "dismiss interstitial"), events)
        // After the dismiss, interstitialAd is non-null again, so a fresh ad was loaded behind the
        // shown one.
        assertNotNull(manager.interstitialAd)
    }

    @Test
    fun interstitialDismissOrAMissingAdMovesTheAdsViewModelToTheNextScreen() {
        // Every dependency of AdsViewModel is a real store on the application context; none of
        // them is a mock.
        val context = RuntimeEnvironment.getApplication()
        val mainStore = MainDataStore(context)
        val sources = FlashlightDataSources(
            AppSettingsStore(context, mainStore), mainStore, ContentDataStore(context), ContentResources(context)
        )
        val viewModel = AdsViewModel(
            FlashlightState(mainStore), ThemePreferenceStore(context),
            AnalyticsTracker(context, SessionCounter(context), AppVersion()), sources,
            FlashlightStateStore(context), AppVersion()
        )
        // This is the screen the view model moves to once the ad is finished with, whether the ad
        // was shown or missing.
        viewModel.nextScreenState = SplashToGameState
        // adsAllowed is read through the class, so its value outlives this view model; here it
        // starts at 3.
        AdsViewModel.adsAllowed = 3
        // onAdClosed and onAdShowed take the dismiss and show slots. AdCallbackRef indexes 0, 1
        // and 2 and StartupStep fill the ignored, show-failure, fallback and no-ad slots.
        val show = {
            manager.showInterstitial(
                activity, { }, AdCallbackRef(viewModel, 0), viewModel::onAdClosed, viewModel::onAdShowed,
                AdCallbackRef(viewModel, 1), StartupStep(viewModel, 1), AdCallbackRef(viewModel, 2)
            )
            idle()
        }
        // An ad is loaded first, so the first show goes down the shown-and-dismissed path.
        manager.loadInterstitial(activity)
        idle()
        show()
        assertEquals(SplashToGameState, viewModel.screenEvent.value)
        // A shown and dismissed ad leaves adsAllowed at 0, down from 3.
        assertEquals(0, AdsViewModel.adsAllowed)

        viewModel.screenEvent.value = null
        // Clearing the ad forces the no-ad path: AdCallbackRef index 2 sets adsAllowed to 1 and
        // still moves to the next screen.
        manager.interstitialAd = null
        show()
        assertEquals(SplashToGameState, viewModel.screenEvent.value)
        assertEquals(1, AdsViewModel.adsAllowed)

        // An ad that fails to show moves on as well.
        viewModel.screenEvent.value = null
        // The show-failure ref is called directly, the way the manager would call it, with unit
        // "interstitial" and code 0.
        AdCallbackRef(viewModel, 1)("interstitial", 0)
        assertEquals(SplashToGameState, viewModel.screenEvent.value)
    }

    @Test
    fun rewardedAdLoadedAtInitGrantsItsRewardThenReloads() {
        manager.initialize("default", activity) { }
        idle()
        manager.showRewarded(
            activity,
            { events += "dismissed" },
            { events += "show $it" },
            { events += "reward $it" },
            { _, _ -> },
            { unit, code -> events += "fail $unit $code" },
        )
        idle()
        // The reward is granted before the dismiss callback fires.
        assertEquals(listOf("show rewarded", "reward rewarded", "dismissed"), events)
        assertNotNull(manager.rewardedAd)
    }

    @Test
    fun withoutAReadyAdTheCallerIsToldAndMayMoveOn() {
        // Nothing has been initialized, so there is no rewarded ad: a toast is shown and the
        // failure callback gets code -1.
        manager.showRewarded(activity, { }, { }, { }, { _, _ -> }, { unit, code -> events += "fail $unit $code" })
        assertEquals(activity.getString(flashlight.by.whistle.R.string.adv_no_loaded), ShadowToast.getTextOfLatestToast())

        // Before initialization nothing loads on demand.
        showInterstitial()
        // The interstitial request is still reported, followed by no ad with code -1.
        assertEquals(listOf("fail rewarded -1", "request interstitial", "no ad interstitial -1"), events)
        assertNull(manager.interstitialAd)

        // With loadOnDemand set, a show call loads an ad itself.
        manager.loadOnDemand = true
        showInterstitial()
        assertNotNull(manager.interstitialAd)

        // With auto-show off the loaded ad stays and the fallback step runs instead.
        events.clear()
        // With auto-show off, a ready ad is not shown: the request is followed by the fallback
        // step.
        manager.setAutoShow(false)
        showInterstitial()
        assertEquals(listOf("request interstitial", "fallback"), events)
        assertNotNull(manager.interstitialAd)
    }

    @Test
    fun failedInterstitialLoadRetriesWithDoublingDelayUpTo32Seconds() {
        val looper = shadowOf(Looper.getMainLooper())
        // The load callback is built directly, so a failure can be fed in without a network.
        val callback = InterstitialLoadCallback(manager, activity, 0)
        callback.onAdFailedToLoad(LoadAdError(3, "no fill", "test"))
        assertEquals(3, manager.lastInterstitialError)
        // The first retry comes after 1000 ms: at 999 ms nothing has loaded, and one more
        // millisecond triggers the load.
        looper.idleFor(Duration.ofMillis(999))
        assertNull(manager.interstitialAd)
        looper.idleFor(Duration.ofMillis(1))
        assertNotNull(manager.interstitialAd)
        // A successful reload resets the recorded error to -1.
        assertEquals(-1, manager.lastInterstitialError)

        // Past six retries (64 s) no more are made.
        manager.interstitialAd = null
        // Delays double as 1000, 2000, 4000, 8000, 16000 and 32000; a current delay of 64000 means
        // the sixth retry has passed, so no further retry is scheduled.
        manager.interstitialDelay = 64000L
        callback.onAdFailedToLoad(LoadAdError(3, "no fill", "test"))
        looper.idleFor(Duration.ofMinutes(5))
        assertNull(manager.interstitialAd)
    }

    @Test
    fun adsFreeSkipsAdInitAndKeepsTheBannerHidden() {
        val layout = FrameLayout(activity)
        manager.setBannerEnabled(true)
        // The second lambda passed to loadBanner is ignored here; only the loaded callback is
        // recorded.
        manager.loadBanner(activity, layout, { events += "banner loaded" }, { })
        idle()
        assertEquals(listOf("banner loaded"), events)
        val banner = manager.bannerView!!
        // The freshly loaded banner starts out GONE even though the banner was enabled before
        // loading; it becomes VISIBLE only after the enabled flag is turned off and on again.
        assertEquals(View.GONE, banner.visibility)
        manager.setBannerEnabled(false)
        manager.setBannerEnabled(true)
        assertEquals(View.VISIBLE, banner.visibility)

        manager.setAdFree(true)
        assertTrue(manager.isAdsFree())
        // Turning on ad-free mode hides a banner that is already showing.
        assertEquals(View.GONE, banner.visibility)
        // A disabled banner of an ad-free user is not even loaded.
        manager.setBannerEnabled(false)
        manager.loadBanner(activity, layout, { events += "banner loaded again" }, { })
        idle()
        // The last event is still the first load, so loadBanner skipped the load entirely.
        assertEquals("banner loaded", events.last())
        manager.initialize("default", activity) { events += "splash done" }
        // In ad-free mode initialize calls the splash callback at once, before any idle, and loads
        // no interstitial or rewarded ad.
        assertEquals("splash done", events.last())
        idle()
        assertNull(manager.interstitialAd)
        assertNull(manager.rewardedAd)
    }

    @Test
    fun anOptOutOfPersonalisedAdsAsksForNonPersonalisedOnes() {
        // A default request carries no AdMob extras bundle at all.
        assertNull(manager.buildAdRequest().getNetworkExtrasBundle(AdMobAdapter::class.java))
        manager.setNonPersonalized(true)
        // After the opt-out, the request carries "npa" set to "1" in the AdMob extras.
        assertEquals("1", manager.buildAdRequest().getNetworkExtrasBundle(AdMobAdapter::class.java)!!.getString("npa"))
    }

    @Test
    fun unitIdsFollowTheRemoteGroupAndRevenueIsInCurrencyUnits() {
        manager.remoteState = "control"
        // In the "control" group, provider index 2 gives "interstitial_control" and index 1 gives
        // "interstitial_reward".
        assertEquals("interstitial_control", AdUnitIdProvider(manager, 2)())
        assertEquals("interstitial_reward", AdUnitIdProvider(manager, 1)())
        manager.remoteState = "test"
        // The "test" group gives this literal id for index 3.
        assertEquals("ca-app-pub-0000000000000000/0000000003", AdUnitIdProvider(manager, 3)())
        manager.remoteState = "other"
        // Any other group name falls back to the plain "banner" id.
        assertEquals("banner", manager.getBannerAdUnitId())

        var paid: Pair<String, Float>? = null
        // Index 4 reports the unit "interstitial_splash", and a value of 1,500,000 is divided by
        // one million to give 1.5.
        PaidEventListener({ unit, price -> paid = unit to price }, manager, 4).onPaidEvent(AdValue(1_500_000))
        assertEquals("interstitial_splash" to 1.5f, paid)
        // A paid event does not switch on ad-free mode.
        assertFalse(manager.isAdsFree())
    }
}

package app.ads2

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.LoadAdError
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

    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val manager = AdManager(RuntimeEnvironment.getApplication())
    private val events = mutableListOf<String>()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun showInterstitial(orFallback: Boolean = false) {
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
        idle()
    }

    @Test
    fun splashInterstitialShowsAfterInitAndItsDismissMovesOnToTheScreensInterstitials() {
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
        assertNotNull(manager.interstitialAd)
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
        assertEquals(listOf("show rewarded", "reward rewarded", "dismissed"), events)
        assertNotNull(manager.rewardedAd)
    }

    @Test
    fun withoutAReadyAdTheCallerIsToldAndMayMoveOn() {
        manager.showRewarded(activity, { }, { }, { }, { _, _ -> }, { unit, code -> events += "fail $unit $code" })
        assertEquals(activity.getString(flashlight.by.whistle.R.string.adv_no_loaded), ShadowToast.getTextOfLatestToast())

        // Before initialization nothing loads on demand.
        showInterstitial()
        assertEquals(listOf("fail rewarded -1", "request interstitial", "no ad interstitial -1"), events)
        assertNull(manager.interstitialAd)

        manager.loadOnDemand = true
        showInterstitial()
        assertNotNull(manager.interstitialAd)

        // With auto-show off the loaded ad stays and the fallback step runs instead.
        events.clear()
        manager.setAutoShow(false)
        showInterstitial()
        assertEquals(listOf("request interstitial", "fallback"), events)
        assertNotNull(manager.interstitialAd)
    }

    @Test
    fun failedInterstitialLoadRetriesWithDoublingDelayUpTo32Seconds() {
        val looper = shadowOf(Looper.getMainLooper())
        val callback = InterstitialLoadCallback(manager, activity, 0)
        callback.onAdFailedToLoad(LoadAdError(3, "no fill", "test"))
        assertEquals(3, manager.lastInterstitialError)
        looper.idleFor(Duration.ofMillis(999))
        assertNull(manager.interstitialAd)
        looper.idleFor(Duration.ofMillis(1))
        assertNotNull(manager.interstitialAd)
        assertEquals(-1, manager.lastInterstitialError)

        // Past six retries (64 s) no more are made.
        manager.interstitialAd = null
        manager.interstitialDelay = 64000L
        callback.onAdFailedToLoad(LoadAdError(3, "no fill", "test"))
        looper.idleFor(Duration.ofMinutes(5))
        assertNull(manager.interstitialAd)
    }

    @Test
    fun adsFreeSkipsAdInitAndKeepsTheBannerHidden() {
        val layout = FrameLayout(activity)
        manager.loadBanner(activity, layout, { events += "banner loaded" }, { })
        idle()
        assertEquals(listOf("banner loaded"), events)
        val banner = manager.bannerView!!
        assertEquals(View.GONE, banner.visibility)
        manager.setBannerEnabled(true)
        manager.setBannerEnabled(false)
        assertEquals(View.VISIBLE, banner.visibility)

        manager.setAdFree(true)
        assertTrue(manager.isAdsFree())
        assertEquals(View.GONE, banner.visibility)
        manager.initialize("default", activity) { events += "splash done" }
        assertEquals("splash done", events.last())
        idle()
        assertNull(manager.interstitialAd)
        assertNull(manager.rewardedAd)
    }

    @Test
    fun unitIdsFollowTheRemoteGroupAndRevenueIsInCurrencyUnits() {
        manager.remoteState = "control"
        assertEquals("interstitial_control", AdUnitIdProvider(manager, 2)())
        assertEquals("interstitial_reward", AdUnitIdProvider(manager, 1)())
        manager.remoteState = "test"
        assertEquals("ca-app-pub-0000000000000000/0000000003", AdUnitIdProvider(manager, 3)())
        manager.remoteState = "other"
        assertEquals("banner", manager.getUserId())

        var paid: Pair<String, Float>? = null
        PaidEventListener({ unit, price -> paid = unit to price }, manager, 4).onPaidEvent(AdValue(1_500_000))
        assertEquals("interstitial_splash" to 1.5f, paid)
        assertFalse(manager.isAdsFree())
    }
}

/*
 * Robolectric tests of startup routing and of the ad and reward callbacks, run against real stores
 * on the test application context. splashRoute saves two flags, waits until the view model has
 * read them back, loads remote config, moves the paused main looper five seconds on and waits for
 * a route. AdsViewModel.adsAllowed is kept on the class, not on an instance, so noAdsOwed sets it
 * to 0 before every test to stop counts leaking between tests.
 */
package app.ads

import android.content.Context
import android.os.Looper
import app.analytics.AnalyticsTracker
import app.billing.AdCallbackRef
import app.billing.StartupStep
import app.content.ContentItem
import app.core.AppVersion
import app.core.ScreenNameMapping
import app.flashlight.data.FlashlightDataSource
import app.flashlight.data.FlashlightDataSources
import app.flashlight.data.FlashlightState
import app.resources.ContentResources
import app.session.AppSettingsStore
import app.session.ContentDataStore
import app.session.FlashlightStateStore
import app.session.MainDataStore
import app.session.SessionCounter
import app.session.ThemePreferenceStore
import flashlight.by.whistle.viewmodel.appstates.MainNavState
import flashlight.by.whistle.viewmodel.appstates.RemoteConfigReadyState
import flashlight.by.whistle.viewmodel.appstates.SaleVipToGameState
import flashlight.by.whistle.viewmodel.appstates.SplashToGameState
import flashlight.by.whistle.viewmodel.appstates.SplashToPrivacyState
import flashlight.by.whistle.viewmodel.appstates.SplashToSaleVipState
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Robolectric supplies the application context and a main looper that runs posted work only when
 * the test idles it.
 */
@RunWith(RobolectricTestRunner::class)
class AdsViewModelTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * One MainDataStore goes to every object that takes one, so a value a test saves through it is
     * the value the view models are given.
     */
    private val mainStore = MainDataStore(context)
    private val settingsStore = AppSettingsStore(context, mainStore)
    private val contentStore = ContentDataStore(context)
    private val sources = FlashlightDataSources(settingsStore, mainStore, contentStore, ContentResources(context))
    private val serviceStore = FlashlightStateStore(context)
    private val analytics = AnalyticsTracker(context, SessionCounter(context), AppVersion())
    private val mainRepository = FlashlightState(mainStore)

    /**
     * Each call builds a new view model over the same stores.
     */
    private fun adsViewModel() = AdsViewModel(
        mainRepository, ThemePreferenceStore(context), analytics, sources, serviceStore, AppVersion()
    )

    private fun mainViewModel() = MainViewModel(
        mainRepository, FlashlightDataSource(contentStore, mainStore), sources, analytics, serviceStore, ScreenNameMapping()
    )

    /** Runs the main looper until the condition holds; store reads and writes finish on IO threads. */
    private fun await(condition: () -> Boolean) {
        // A five-second wall-clock limit; check throws IllegalStateException with "timed out" once
        // it passes.
        val end = System.currentTimeMillis() + 5_000
        while (!condition()) {
            // idle runs every task already posted to the main looper, so results posted back from
            // background threads are applied before the next check.
            shadowOf(Looper.getMainLooper()).idle()
            check(System.currentTimeMillis() < end) { "timed out" }
            // The short sleep gives background work time between checks.
            Thread.sleep(10)
        }
    }

    /** Remote config, the 5 s splash countdown, then the screen routeAfterSplash picks. */
    private fun splashRoute(policyAccepted: Boolean, vip: Boolean): AdsViewModel {
        // runBlocking waits for both writes before the view model is built.
        runBlocking {
            mainStore.savePolicyAccepted(policyAccepted)
            mainStore.saveSettingsFlag(vip)
        }
        val viewModel = adsViewModel()
        // Waits until the view model has read back the saved values, so routing starts from them.
        await { viewModel.isPolicyAccepted == policyAccepted && viewModel.isReady == vip }
        viewModel.setupRemoteConfig()
        await { viewModel.isConfigLoaded }
        // idleFor moves Robolectric's clock five seconds on and runs what falls due, which ends
        // the countdown without waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        // Skips null and RemoteConfigReadyState, since neither is a final route.
        await { viewModel.screenEvent.value.let { it != null && it !== RemoteConfigReadyState } }
        return viewModel
    }

    @Before
    fun noAdsOwed() {
        AdsViewModel.adsAllowed = 0
    }

    @Test
    fun splashGoesToPrivacyOnTheFirstRun() {
        assertEquals(SplashToPrivacyState, splashRoute(policyAccepted = false, vip = false).screenEvent.value)
    }

    @Test
    fun splashWithPolicyAcceptedAndNoVipGoesToTheSale() {
        assertEquals(SplashToSaleVipState, splashRoute(policyAccepted = true, vip = false).screenEvent.value)
    }

    @Test
    fun splashWithPolicyAcceptedAndVipGoesToTheGame() {
        val viewModel = splashRoute(policyAccepted = true, vip = true)
        assertEquals(SplashToGameState, viewModel.screenEvent.value)
        assertEquals("default", viewModel.remoteState)
    }

    @Test
    fun anOwedAdComesFirstUnlessTheAdFreeDayRuns() {
        // With one ad owed, the route is held in nextScreenState while Native is shown first.
        AdsViewModel.adsAllowed = 1
        val viewModel = splashRoute(policyAccepted = false, vip = false)
        assertEquals(MainNavState.Native, viewModel.screenEvent.value)
        assertEquals(SplashToPrivacyState, viewModel.nextScreenState)
        // The interstitial's dismiss callback moves on to the screen that was asked for.
        StartupStep(viewModel, 1).invoke()
        assertEquals(SplashToPrivacyState, viewModel.screenEvent.value)
        // The counter goes from 1 to 2 across this step.
        assertEquals(2, AdsViewModel.adsAllowed)

        // Even with adsAllowed at 2, a session expiry a minute ahead makes skipping the sale end
        // on SaleVipToGameState; await lets the stored expiry be read back first.
        runBlocking { settingsStore.saveSessionExpire(System.currentTimeMillis() + 60_000) }
        viewModel.onSaleOfferSkipped()
        await { viewModel.screenEvent.value === SaleVipToGameState }
    }

    @Test
    fun adCallbacksClearTheAdFlagAndMoveOnWhenAnInterstitialFails() {
        val viewModel = adsViewModel()
        viewModel.nextScreenState = SaleVipToGameState
        // A failed interstitial, error 3 under variant 2, moves on to nextScreenState and raises
        // adsAllowed from 0 to 1.
        AdCallbackRef(viewModel, 2).invoke("unit", 3)
        assertEquals(SaleVipToGameState, viewModel.screenEvent.value)
        assertEquals(1, AdsViewModel.adsAllowed)

        serviceStore.isAdShowing = true
        // Variant 1 must clear the ad-showing flag in the service store.
        AdCallbackRef(viewModel, 1).invoke("unit", 3)
        assertFalse(serviceStore.isAdShowing)

        serviceStore.isAdShowing = true
        // StartupStep 4 on a MainViewModel clears the same flag and sets the counter back to 0.
        StartupStep(mainViewModel(), 4).invoke()
        assertFalse(serviceStore.isAdShowing)
        assertEquals(0, AdsViewModel.adsAllowed)
    }

    @Test
    fun rewardsGrantWhatTheirSectionAskedFor() {
        val viewModel = mainViewModel()
        // The section in the first field chooses what is granted; the other fields follow the same
        // shape in all three requests.
        viewModel.rewardRequest = ContentItem("SALE_FREE_ADS", "SALE_FREE_ADS", 7)
        viewModel.onUserEarnedReward("unit")
        // SALE_FREE_ADS sets the content flag to 1 and leaves the connection flag false.
        await { runBlocking { settingsStore.contentFlow().first() } == 1 }
        assertFalse(runBlocking { settingsStore.getConnectionFlow().first() })

        viewModel.rewardRequest = ContentItem("THEMES", "THEMES", 7)
        viewModel.onUserEarnedReward("unit")
        // THEMES turns the connection flag on.
        await { runBlocking { settingsStore.getConnectionFlow().first() } }

        viewModel.rewardRequest = ContentItem("FLASHLIGHT", "FLASHLIGHT_SOS", 7)
        viewModel.onUserEarnedReward("unit")
        // A FLASHLIGHT reward saves the key as the title and marks it 1 (selected), while
        // FLASHLIGHT_DEFAULT then reads 2 (unlocked); the content flag is still 1 from the first
        // reward.
        await { runBlocking { contentStore.contentTitleFlow().first() } == "FLASHLIGHT_SOS" }
        await { runBlocking { contentStore.contentIndexFlow("FLASHLIGHT_SOS").first() } == 1 }
        assertEquals(2, runBlocking { contentStore.contentIndexFlow("FLASHLIGHT_DEFAULT").first() })
        assertTrue(runBlocking { settingsStore.contentFlow().first() } == 1)
    }
}

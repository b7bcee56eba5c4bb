/*
 * Checks the sale-reward dialog. Watch asks MainViewModel for the free-ads rewarded ad and leaves
 * the dialog open. No dismisses the dialog and raises the static AdsViewModel.adsAllowed by one.
 * The dialog gets its factory and theme preferences through its own fields, so the host's inject
 * is replaced after start. The static gate is restored to 1 after each test.
 */
package flashlight.by.whistle.view.sale

import app.ads.AdsViewModel
import app.ads.MainViewModel
import app.content.ContentItem
import app.core.ScreenNameMapping
import app.flashlight.data.FlashlightDataSource
import app.flashlight.state.SettingsViewModel
import flashlight.by.whistle.view.ScreenHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import viewmodel.ViewModelFactory

@RunWith(RobolectricTestRunner::class)
class SaleRewardFragmentTest {

    private val host = ScreenHost()
    private val mainViewModel = MainViewModel(
        host.mainRepository, FlashlightDataSource(host.sources.contentStore, host.mainStore), host.sources,
        host.tracker, host.serviceUseCase, ScreenNameMapping()
    )
    private lateinit var fragment: SaleRewardFragment

    private fun showReward() {
        val factory = ViewModelFactory(
            mapOf(
                MainViewModel::class.java to mainViewModel,
                SettingsViewModel::class.java to SettingsViewModel(
                    host.sources, host.mainRepository, host.serviceUseCase, host.sessionCounter, host.themePreferences
                ),
                AdsViewModel::class.java to host.adsViewModel,
            )
        )
        val activity = host.start(factory)
        // Set after start but before the dialog is shown, so it replaces the host's common step
        // for this dialog; only the dialog's own fields are set.
        activity.inject = {
            (it as SaleRewardFragment).viewModelFactory = factory
            it.themePreferences = host.themePreferences
        }
        fragment = SaleRewardFragment()
        // show commits asynchronously, so the binding is awaited rather than read at once.
        fragment.show(activity.supportFragmentManager, "SaleReward")
        host.await { fragment.binding != null }
    }

    @After
    fun resetAdGate() {
        AdsViewModel.adsAllowed = 1
    }

    @Test
    fun watchAsksForTheFreeAdsRewardedAd() {
        showReward()

        fragment.binding!!.btnBuy.performClick()

        assertEquals(ContentItem("SALE_FREE_ADS", "SALE_FREE_ADS", 7), mainViewModel.rewardRequest)
        // The dialog stays open while the ad is requested.
        assertTrue(fragment.isAdded)
    }

    @Test
    fun noClosesTheDialog() {
        showReward()
        // Read rather than assumed, so the test checks that No adds exactly one whatever the
        // starting value.
        val before = AdsViewModel.adsAllowed

        fragment.binding!!.btnNo.performClick()
        host.await { !fragment.isAdded }

        assertFalse(fragment.isAdded)
        assertEquals(before + 1, AdsViewModel.adsAllowed)
    }
}

/*
 * Checks the first VIP offer. Skipping leads to the game, or first to the banner when an ad is
 * due. Buying emits the purchase event and still moves on to the game. The factory holds only the
 * ads model. The billing model is taken from the fragment's billingViewModel after the commit, so
 * the test writes to the same instance the screen observes. Tests that change adsAllowed rely on
 * the @After step to put it back to 1.
 */
package flashlight.by.whistle.view.sale

import app.ads.AdsViewModel
import app.ads.MainViewModel
import app.flashlight.state.UiStateViewModel
import billing.PriceEvent
import flashlight.by.whistle.view.ScreenHost
import flashlight.by.whistle.viewmodel.appstates.BuyVipState
import flashlight.by.whistle.viewmodel.appstates.MainNavState
import flashlight.by.whistle.viewmodel.appstates.SaleVipToGameState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import viewmodel.ViewModelFactory

@RunWith(RobolectricTestRunner::class)
class SaleVipFirstFragmentTest {

    private val host = ScreenHost()
    private val adsViewModel = host.adsViewModel
    private lateinit var billingViewModel: UiStateViewModel
    private lateinit var fragment: SaleVipFirstFragment

    private fun showOffer() {
        val activity = host.start(
            ViewModelFactory(mapOf(AdsViewModel::class.java to adsViewModel))
        )
        fragment = SaleVipFirstFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // The billing model is the activity's, shared through its view-model store.
        billingViewModel = fragment.billingViewModel.value
        // One idle so the screen's first state is in place before any click.
        host.await { true }
    }

    @After
    fun resetAdGate() {
        AdsViewModel.adsAllowed = 1
    }

    @Test
    fun skipGoesOnToTheGame() {
        // With the gate at 0 no ad is due, so the skip leads straight to the game.
        AdsViewModel.adsAllowed = 0
        showOffer()

        fragment.binding!!.btnNo.performClick()
        host.await { adsViewModel.screenEvent.value == SaleVipToGameState }

        assertEquals(SaleVipToGameState, adsViewModel.screenEvent.value)
    }

    @Test
    fun skipWithAnAdDueShowsTheAdBeforeTheGame() {
        // adsAllowed is left as it stands, and here the skip shows the banner first.
        showOffer()

        fragment.binding!!.btnNo.performClick()
        host.await { adsViewModel.screenEvent.value == MainNavState.Banner }

        assertEquals(MainNavState.Banner, adsViewModel.screenEvent.value)
        // nextScreenState holds where navigation goes once the banner is done.
        assertEquals(SaleVipToGameState, adsViewModel.nextScreenState)
    }

    @Test
    fun buyStartsThePurchaseAndGoesOnToTheGame() {
        showOffer()

        // There is no await, because both events are expected to be set during the click itself.
        fragment.binding!!.btnBuy.performClick()

        assertEquals(BuyVipState, billingViewModel.events.value)
        assertEquals(SaleVipToGameState, adsViewModel.screenEvent.value)
    }

    @Test
    fun billingPriceReplacesTheProgressBar() {
        showOffer()
        val binding = fragment.binding!!
        assertTrue(binding.progressBar.isShown)

        billingViewModel.uiState.value = PriceEvent("1,99 €")
        // A single idle is enough here for the price to replace the progress bar.
        host.await { true }

        assertEquals("1,99 €", binding.salePrice.text.toString())
        assertTrue(binding.salePrice.isShown)
        assertFalse(binding.progressBar.isShown)
    }
}

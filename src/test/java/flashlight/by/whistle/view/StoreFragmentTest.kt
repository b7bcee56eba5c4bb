/*
 * Checks the VIP store screen: the buy button emits a purchase event on the billing model, and a
 * price pushed into its uiState replaces the progress bar. Both view models are test-owned
 * instances handed over through the factory. The test therefore drives billing by writing uiState
 * directly, with no billing client involved.
 */
package flashlight.by.whistle.view

import app.ads.AdsViewModel
import app.flashlight.state.UiStateViewModel
import billing.PriceEvent
import flashlight.by.whistle.viewmodel.appstates.BuyVipState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import store.StoreViewModel
import viewmodel.ViewModelFactory

@RunWith(RobolectricTestRunner::class)
class StoreFragmentTest {

    private val host = ScreenHost()
    private val storeViewModel = StoreViewModel(host.sources, host.mainRepository)
    private val billingViewModel = UiStateViewModel()
    private lateinit var fragment: StoreFragment

    private fun showStore() {
        val activity = host.start(
            ViewModelFactory(
                mapOf(
                    StoreViewModel::class.java to storeViewModel, UiStateViewModel::class.java to billingViewModel,
                    AdsViewModel::class.java to host.adsViewModel
                )
            )
        )
        fragment = StoreFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        host.await { true }
    }

    @Test
    fun buyStartsThePurchase() {
        showStore()

        fragment.binding!!.btnBuy.performClick()
        // events stays null until the first event, so any value means the click went through.
        host.await { billingViewModel.events.value != null }

        assertEquals(BuyVipState, billingViewModel.events.value)
    }

    @Test
    fun billingPriceIsShownUntilVipIsBought() {
        showStore()
        val binding = fragment.binding!!
        // isShown also needs every parent to be visible, so it checks what the user would actually
        // see.
        assertTrue(binding.progressBar.isShown)

        // The screen is expected to show this string exactly as given.
        billingViewModel.uiState.value = PriceEvent("1,99 €")
        host.await { binding.salePrice.isShown }

        assertEquals("1,99 €", binding.salePrice.text.toString())
        assertFalse(binding.progressBar.isShown)
        assertFalse(binding.statusBought.isShown)
    }
}

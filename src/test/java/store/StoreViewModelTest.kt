/*
 * Checks the store view model under Robolectric against real data stores. The settings flag is set
 * and a session expires a minute ahead. Setting a price, buying and viewing an ad should then
 * leave the price shown, both done-flags set and two effects in call order.
 */
package store

import android.content.Context
import android.os.Looper
import app.flashlight.data.FlashlightDataSources
import app.flashlight.data.FlashlightState
import app.resources.ContentResources
import app.session.AppSettingsStore
import app.session.ContentDataStore
import app.session.MainDataStore
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StoreViewModelTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val mainStore = MainDataStore(context)
    private val settingsStore = AppSettingsStore(context, mainStore)

    @Test
    fun storeShowsPriceVipAndAdFreeDayAndAsksForThePurchase() {
        runBlocking {
            // Written before the view model is built, so anything it reads from the stores on
            // creation already sees these values.
            mainStore.saveSettingsFlag(true)
            settingsStore.saveSessionExpire(System.currentTimeMillis() + 60_000)
        }
        val viewModel = StoreViewModel(
            FlashlightDataSources(settingsStore, mainStore, ContentDataStore(context), ContentResources(context)),
            FlashlightState(mainStore)
        )
        val effects = mutableListOf<StoreEffect>()
        viewModel.scope.launch { viewModel.eventFlowWrapper.collect { effects += it } }
        viewModel.setPrice("1,99 €")
        viewModel.buyPack()
        viewModel.viewAd()
        val end = System.currentTimeMillis() + 5_000
        // Waits, polling the main looper every 10 ms for up to 5 s, until both the purchase and
        // the viewed ad are recorded.
        while (!viewModel.stateHolder.value.let { it.isPurchaseHasBeenMade && it.isAdHasBeenViewed }) {
            shadowOf(Looper.getMainLooper()).idle()
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
        }
        assertEquals("1,99 €", viewModel.stateHolder.value.price)
        assertFalse(viewModel.stateHolder.value.isShowLoadingPrice)
        assertEquals(listOf(StoreBuyEffect, StoreRewardDialogEffect), effects)
        // The ad job is expected to still be running after the wait.
        assertTrue(viewModel.storeData.adJob.isActive)
    }
}

/*
 * Drives the privacy-policy screen inside a Robolectric host and checks what accepting, coming
 * back from the background and withdrawing do. Each test checks the stored flags, the policy
 * model's state or the ads model's next screen event. Every test builds a fresh ScreenHost, so its
 * stores and view models belong to that test alone. Tests seed the stores before calling
 * showPolicy, so the screen opens on that state. The static AdsViewModel.adsAllowed gate outlives
 * the test instance, so each test may set it and the @After step puts it back to 1.
 */
package flashlight.by.whistle.view

import androidx.core.view.isVisible
import app.ads.AdsViewModel
import app.ads2.ConsentInfoHolder
import flashlight.by.whistle.viewmodel.appstates.SplashToGameState
import flashlight.by.whistle.viewmodel.appstates.SplashToSaleVipState
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import privacy.PrivacyPolicyViewModel
import viewmodel.ViewModelFactory

@RunWith(RobolectricTestRunner::class)
class PrivacyPolicyFragmentTest {

    private val host = ScreenHost()
    /**
     * Built here rather than by the factory so the test can read readOnlyState directly; it shares
     * the host's repository and tracker.
     */
    private val policyViewModel = PrivacyPolicyViewModel(host.mainRepository, host.tracker)
    /**
     * Assigned inside showPolicy because host.adsViewModel is lazy, so it is created only after
     * the test has seeded the stores and set the ad gate.
     */
    private lateinit var adsViewModel: AdsViewModel
    private lateinit var fragment: PrivacyPolicyFragment

    private fun showPolicy() {
        adsViewModel = host.adsViewModel
        // The factory hands the fragment these exact instances, so asserts on adsViewModel and
        // policyViewModel see what the screen changed.
        val factory = ViewModelFactory(
            mapOf(PrivacyPolicyViewModel::class.java to policyViewModel, AdsViewModel::class.java to adsViewModel)
        )
        // The extra step sets the consent holder on top of the host's common fields; the cast
        // means only a PrivacyPolicyFragment may be injected through this host.
        val activity = host.start(factory) { (it as PrivacyPolicyFragment).consentInfoHolder = ConsentInfoHolder(host.app) }
        fragment = PrivacyPolicyFragment()
        // commitNow attaches the fragment synchronously, so its binding can be read as soon as
        // showPolicy returns.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // A condition that is already true still idles the main looper once, running whatever the
        // attach posted.
        host.await { true }
    }

    /**
     * Reads one Boolean from the preferences DataStore's current snapshot; null means the key was
     * never written.
     */
    private fun flag(key: androidx.datastore.preferences.core.Preferences.Key<Boolean>) =
        runBlocking { host.mainStore.getDataStore().data.first()[key] }

    @After
    fun resetAdGate() {
        // The gate is static, so it is reset whatever value the test left in it.
        AdsViewModel.adsAllowed = 1
    }

    @Test
    fun acceptingWithPersonalisedAdsSavesBothFlagsAndGoesToTheSaleOffer() {
        // No ad is due, so the next screen follows at once.
        AdsViewModel.adsAllowed = 0
        showPolicy()
        val binding = fragment.binding!!
        assertTrue(binding.buttonAccept.isVisible)

        // Ticking the box before the click makes acceptance save the personalised-ads flag as
        // well.
        binding.checkBoxPersonalAds.isChecked = true
        binding.buttonAccept.performClick()
        // Polls because the flags are written off the main thread; the screen event is the change
        // the test waits on.
        host.await { adsViewModel.screenEvent.value == SplashToSaleVipState }

        assertEquals(SplashToSaleVipState, adsViewModel.screenEvent.value)
        assertEquals(true, flag(host.mainStore.privacyPolicyKey))
        assertEquals(true, flag(host.mainStore.personalizedAdsKey))
    }

    @Test
    fun acceptingWithVipGoesToTheGame() {
        AdsViewModel.adsAllowed = 0
        // Saved before showPolicy, so the lazily created ads model sees VIP from the start.
        runBlocking { host.mainStore.saveSettingsFlag(true) }
        showPolicy()
        // Waits until the ads model has loaded, so the click is judged with VIP already known.
        host.await { adsViewModel.isReady }

        fragment.binding!!.buttonAccept.performClick()
        host.await { adsViewModel.screenEvent.value == SplashToGameState }

        assertEquals(SplashToGameState, adsViewModel.screenEvent.value)
    }

    @Test
    fun policyTextSavedAfterTheAppReturnsFromTheBackgroundStillShows() {
        showPolicy()
        // Runs the activity through the background and back before the store changes, so the test
        // checks that the text still updates after that round trip.
        host.controller.pause().stop().start().resume()

        runBlocking { host.mainStore.savePolicyText("Updated policy") }
        host.await { policyViewModel.readOnlyState.value.policyText == "Updated policy" }
        assertEquals("Updated policy", policyViewModel.readOnlyState.value.policyText)
    }

    @Test
    fun fromSettingsThePolicyIsAPageToReadWhoseAcceptanceCanBeWithdrawn() {
        // An already accepted policy opens the read-only form, with a withdraw checkbox in place
        // of the accept button.
        runBlocking { host.mainStore.savePolicyAccepted(true) }
        showPolicy()
        val binding = fragment.binding!!
        host.await { binding.checkBoxCancelPolicy.isVisible }
        assertFalse(binding.buttonAccept.isVisible)

        binding.buttonPrivacyPolicy.performClick()
        host.await { binding.privacyScrollView.isVisible }
        assertTrue(binding.privacyScrollView.isVisible)
        assertTrue(binding.checkBoxCancelPolicy.isChecked)

        // Unticking the withdraw box must clear the stored acceptance and hide the policy text
        // again.
        binding.checkBoxCancelPolicy.performClick()
        host.await { flag(host.mainStore.privacyPolicyKey) == false }
        assertEquals(false, flag(host.mainStore.privacyPolicyKey))
        assertFalse(binding.privacyScrollView.isVisible)
    }
}

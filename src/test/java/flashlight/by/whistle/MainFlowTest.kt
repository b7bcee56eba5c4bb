/*
 * Runs the real MainActivity, graph and stores from the privacy policy on to the sale offer, game,
 * settings, store, rewarded ads, tutorial and rating dialog. await polls a condition while moving
 * the main looper on and briefly sleeping, so work on other threads can finish. awaitScreen also
 * waits until the fragment for a destination has a view. acceptPolicy is the shared starting
 * point: it accepts the policy with personalized ads and stops on the first sale offer.
 */
package flashlight.by.whistle

import android.Manifest
import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import flashlight.by.whistle.view.GameFragment
import flashlight.by.whistle.view.PrivacyPolicyFragment
import flashlight.by.whistle.view.SettingsFragment
import flashlight.by.whistle.view.StoreFragment
import flashlight.by.whistle.view.content.ContentChooseFragment
import flashlight.by.whistle.view.activity.MainActivity
import flashlight.by.whistle.view.sale.SaleRewardFragment
import flashlight.by.whistle.view.sale.SaleRewardThanksFragment
import flashlight.by.whistle.view.sale.SaleVipFirstFragment
import flashlight.by.whistle.view.tutorial.TutorialMainFragment
import androidx.core.view.isVisible
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The first-run flow through the real activity, graph and stores: policy, sale offer, game.
 */
@RunWith(RobolectricTestRunner::class)
class MainFlowTest {

    private val app = RuntimeEnvironment.getApplication()

    /** The splash countdown and ads run on the main looper's clock; stores and the service manager on other threads. */
    private fun MainActivity.await(condition: () -> Boolean) {
        // Up to 300 rounds of 500 ms looper time, so 150 s of simulated time and about 6 s of real
        // sleep.
        repeat(300) {
            // The loop can also run out with the condition still false, so callers assert again
            // afterwards.
            if (condition()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            Thread.sleep(20)
        }
    }

    private inline fun <reified T : Fragment> MainActivity.awaitScreen(id: Int): T {
        // Both the current destination and a created view of the expected type are required. The
        // safe cast keeps waiting on a fragment of another type instead of throwing.
        await { navController?.currentDestination?.id == id && (screen() as? T)?.view != null }
        // After a timeout this assertion names the destination actually reached.
        assertEquals(id, navController!!.currentDestination!!.id)
        return screen() as T
    }

    /**
     * The activity layout holds its NavHostFragment in main_container.
     */
    private fun MainActivity.navHost() = supportFragmentManager.findFragmentById(R.id.main_container) as NavHostFragment

    /**
     * The nav host's primary navigation fragment is the fragment of the current destination.
     */
    private fun MainActivity.screen() = navHost().childFragmentManager.primaryNavigationFragment

    private fun acceptPolicy(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val policy = activity.awaitScreen<PrivacyPolicyFragment>(R.id.privacyPolicyFragment)
        // The personalized-ads box is checked before the accept click.
        policy.binding!!.checkBoxPersonalAds.isChecked = true
        policy.binding!!.buttonAccept.performClick()
        activity.awaitScreen<SaleVipFirstFragment>(R.id.saleVipFragmentFirst)
        return activity
    }

    @Test
    fun acceptedPolicyLeadsToTheSaleOfferAndARestartSkipsThePolicy() {
        acceptPolicy()

        // A second activity shares the app and its stored acceptance, so after the splash it goes
        // straight to the sale offer.
        val restarted = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        restarted.await { restarted.navController?.currentDestination?.id != R.id.fragmentSplash }
        assertEquals(R.id.saleVipFragmentFirst, restarted.navController!!.currentDestination!!.id)
    }

    @Test
    fun saleOfferShowsTheStorePriceInPlaceOfItsProgressBar() {
        val activity = acceptPolicy()
        val sale = activity.screen() as SaleVipFirstFragment
        // The price view only becomes visible once the price is known, so the test waits on it.
        activity.await { sale.binding!!.salePrice.isVisible }
        assertEquals("$2.99", sale.binding!!.salePrice.text.toString())
        assertFalse(sale.binding!!.progressBar.isVisible)
    }

    @Test
    fun policyTextShowsAfterTheRemoteConfigFetchWithAcceptInReach() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val policy = activity.awaitScreen<PrivacyPolicyFragment>(R.id.privacyPolicyFragment)
        // The policy text is read only after remote config reports it is loaded.
        activity.await { policy.adsViewModel.isConfigLoaded }
        val binding = policy.binding!!
        // This button opens the scroll view holding the policy text.
        binding.buttonPrivacyPolicy.performClick()
        activity.await { binding.privacyScrollView.isVisible && policy.viewModel.readOnlyState.value.policyText.isNotEmpty() }
        // The text shown matches the bundled policy_text string.
        assertEquals(app.getString(R.string.policy_text), binding.textPolicy.text.toString())
        // One more second of looper time lets layout settle before the visibility check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        // getGlobalVisibleRect returns true only if some of the button is on screen, so the long
        // text has not pushed Accept out of reach.
        assertTrue(binding.buttonAccept.getGlobalVisibleRect(Rect()))
        binding.buttonAccept.performClick()
        activity.awaitScreen<SaleVipFirstFragment>(R.id.saleVipFragmentFirst)
    }

    @Test
    fun gameMainButtonStartsThenStopsTheDetectorService() {
        // With both granted, the first click starts the service without a permission dialog.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS)
        val activity = acceptPolicy()
        val sale = activity.screen() as SaleVipFirstFragment
        // btnNo declines the offer and leads on to the game screen.
        sale.binding!!.btnNo.performClick()
        val game = activity.awaitScreen<GameFragment>(R.id.gameFragment)

        val actions = mutableListOf<String?>()
        fun collect() {
            // nextStartedService removes each started-service intent as it returns it and gives
            // null when none is left, which ends the loop.
            while (true) actions += (shadowOf(app).nextStartedService ?: return).action
        }
        game.binding!!.buttonService.performClick()
        // Collecting inside the wait catches an intent started from another thread during any
        // round.
        activity.await { collect(); "START_SERVICE_DETECTOR" in actions }
        assertTrue(actions.contains("START_SERVICE_DETECTOR"))

        // The second click on the same button asks for the stop action.
        game.binding!!.buttonService.performClick()
        activity.await { collect(); "STOP_SERVICE_DETECTOR" in actions }
        assertTrue(actions.contains("STOP_SERVICE_DETECTOR"))
    }

    @Test
    fun screensShowTheirTitleInTheToolbarAndTheGameTabTheAppName() {
        val activity = acceptPolicy()
        (activity.screen() as SaleVipFirstFragment).binding!!.btnNo.performClick()
        activity.awaitScreen<GameFragment>(R.id.gameFragment)
        val title = activity.binding!!.textTitle
        fun awaitTitle(text: Int) {
            activity.await { title.text.toString() == app.getString(text) }
            assertEquals(app.getString(text), title.text.toString())
        }

        // Setting selectedItemId runs the bottom navigation's selection handling as a tap would.
        activity.binding!!.bottomNavigation.selectedItemId = R.id.navigation_settings
        val settings = activity.awaitScreen<SettingsFragment>(R.id.settingsFragment)
        awaitTitle(R.string.settings)
        // This panel opens the content chooser, titled settings_flashlight.
        settings.binding!!.panelChooseFlashlight.performClick()
        activity.awaitScreen<ContentChooseFragment>(R.id.contentChooseFragment)
        awaitTitle(R.string.settings_flashlight)
        activity.navController!!.navigate(R.id.storeFragment)
        activity.awaitScreen<StoreFragment>(R.id.storeFragment)
        awaitTitle(R.string.store)
        // Going back home sets the title back to the app name.
        activity.binding!!.bottomNavigation.selectedItemId = R.id.navigation_home
        activity.awaitScreen<GameFragment>(R.id.gameFragment)
        awaitTitle(R.string.app_name)
    }

    @Test
    fun theSecondRewardedAdLeavesTheThanksDialogShownUntilContinue() {
        val activity = acceptPolicy()
        activity.navController!!.navigate(R.id.storeFragment)
        activity.awaitScreen<StoreFragment>(R.id.storeFragment).binding!!.btnReward.performClick()
        // shown finds a fragment by class among the nav host's children, not only as the primary
        // fragment.
        fun <T : Fragment> shown(type: Class<T>) = activity.navHost().childFragmentManager.fragments.filterIsInstance(type).firstOrNull()
        activity.await { shown(SaleRewardFragment::class.java)?.binding != null }
        val reward = shown(SaleRewardFragment::class.java)!!
        repeat(2) { watched ->
            activity.await { reward.binding?.txtWatchCount?.text?.endsWith("($watched/2)") == true }
            reward.binding!!.btnBuy.performClick()
        }
        activity.await { shown(SaleRewardThanksFragment::class.java)?.dialog?.isShowing == true }
        // Five more seconds show that the thanks dialog does not close on its own.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))

        assertEquals(R.id.saleRewardThanksFragment, activity.navController!!.currentDestination!!.id)
        val thanks = shown(SaleRewardThanksFragment::class.java)!!
        assertTrue(thanks.dialog!!.isShowing)
        // btn_continue is found by id inside the dialog's view.
        thanks.requireView().findViewById<View>(R.id.btn_continue).performClick()
        activity.await { activity.navController!!.currentDestination!!.id == R.id.storeFragment }
        assertEquals(R.id.storeFragment, activity.navController!!.currentDestination!!.id)
    }

    @Test
    fun infoButtonOpensTheTutorialWithItsTextWithoutBarsAndSkipBringsThemBack() {
        val activity = acceptPolicy()
        // On the sale offer screen, buttonBack opens the tutorial.
        activity.binding!!.buttonBack.performClick()
        val tutorial = activity.awaitScreen<TutorialMainFragment>(R.id.tutorialMainFragment)
        assertFalse(activity.binding!!.toolbar.isVisible)
        assertFalse(activity.binding!!.bottomNavigation.isVisible)
        // The tutorial's first page is the child fragment tagged f0, and the test waits for its
        // view.
        activity.await { tutorial.childFragmentManager.findFragmentByTag("f0")?.view != null }
        val firstPage = tutorial.childFragmentManager.findFragmentByTag("f0")!!.requireView() as TextView
        assertEquals(app.getString(R.string.tutor_page_plain), firstPage.text.toString())

        // Skipping leaves the tutorial for the sale offer and shows the toolbar and bottom bar
        // again.
        tutorial.binding!!.btnSkip.performClick()
        activity.awaitScreen<SaleVipFirstFragment>(R.id.saleVipFragmentFirst)
        assertTrue(activity.binding!!.toolbar.isVisible)
        assertTrue(activity.binding!!.bottomNavigation.isVisible)
    }

    @Test
    fun ratingBroadcastFromTheServiceOpensTheRatingDialog() {
        val activity = acceptPolicy()
        // A local broadcast with this action is enough for the activity to move to the rating
        // dialog.
        LocalBroadcastManager.getInstance(app).sendBroadcast(Intent("flashlight.by.whistle.rating"))
        activity.await { activity.navController?.currentDestination?.id == R.id.dialogRatingFragment }
        assertEquals(R.id.dialogRatingFragment, activity.navController!!.currentDestination!!.id)
    }
}

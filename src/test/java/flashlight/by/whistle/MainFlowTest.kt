package flashlight.by.whistle

import android.Manifest
import android.content.Intent
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import flashlight.by.whistle.view.GameFragment
import flashlight.by.whistle.view.PrivacyPolicyFragment
import flashlight.by.whistle.view.activity.MainActivity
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
        repeat(300) {
            if (condition()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            Thread.sleep(20)
        }
    }

    private inline fun <reified T : Fragment> MainActivity.awaitScreen(id: Int): T {
        await { navController?.currentDestination?.id == id && (screen() as? T)?.view != null }
        assertEquals(id, navController!!.currentDestination!!.id)
        return screen() as T
    }

    private fun MainActivity.screen() =
        (supportFragmentManager.findFragmentById(R.id.main_container) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment

    private fun acceptPolicy(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val policy = activity.awaitScreen<PrivacyPolicyFragment>(R.id.privacyPolicyFragment)
        policy.binding!!.checkBoxPersonalAds.isChecked = true
        policy.binding!!.buttonAccept.performClick()
        activity.awaitScreen<SaleVipFirstFragment>(R.id.saleVipFragmentFirst)
        return activity
    }

    @Test
    fun acceptedPolicyLeadsToTheSaleOfferAndARestartSkipsThePolicy() {
        acceptPolicy()

        val restarted = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        restarted.await { restarted.navController?.currentDestination?.id != R.id.fragmentSplash }
        assertEquals(R.id.saleVipFragmentFirst, restarted.navController!!.currentDestination!!.id)
    }

    @Test
    fun gameMainButtonStartsThenStopsTheDetectorService() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS)
        val activity = acceptPolicy()
        val sale = activity.screen() as SaleVipFirstFragment
        sale.binding!!.btnNo.performClick()
        val game = activity.awaitScreen<GameFragment>(R.id.gameFragment)

        val actions = mutableListOf<String?>()
        fun collect() {
            while (true) actions += (shadowOf(app).nextStartedService ?: return).action
        }
        game.binding!!.buttonService.performClick()
        activity.await { collect(); "START_SERVICE_DETECTOR" in actions }
        assertTrue(actions.contains("START_SERVICE_DETECTOR"))

        game.binding!!.buttonService.performClick()
        activity.await { collect(); "STOP_SERVICE_DETECTOR" in actions }
        assertTrue(actions.contains("STOP_SERVICE_DETECTOR"))
    }

    @Test
    fun infoButtonOpensTheTutorialWithoutBarsAndSkipBringsThemBack() {
        val activity = acceptPolicy()
        activity.binding!!.buttonBack.performClick()
        val tutorial = activity.awaitScreen<TutorialMainFragment>(R.id.tutorialMainFragment)
        assertFalse(activity.binding!!.toolbar.isVisible)
        assertFalse(activity.binding!!.bottomNavigation.isVisible)

        tutorial.binding!!.btnSkip.performClick()
        activity.awaitScreen<SaleVipFirstFragment>(R.id.saleVipFragmentFirst)
        assertTrue(activity.binding!!.toolbar.isVisible)
        assertTrue(activity.binding!!.bottomNavigation.isVisible)
    }

    @Test
    fun ratingBroadcastFromTheServiceOpensTheRatingDialog() {
        val activity = acceptPolicy()
        LocalBroadcastManager.getInstance(app).sendBroadcast(Intent("flashlight.by.whistle.rating"))
        activity.await { activity.navController?.currentDestination?.id == R.id.dialogRatingFragment }
        assertEquals(R.id.dialogRatingFragment, activity.navController!!.currentDestination!!.id)
    }
}

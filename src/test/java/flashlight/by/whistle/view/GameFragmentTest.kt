/*
 * Shows GameFragment in the ScreenHost activity, backed by a real SettingsViewModel built from the
 * host's stores. A two-destination navigation graph is built in code. The tests cover the
 * microphone paths of the main button (granted, explanation then request, settings after an
 * earlier refusal), the safe-energy switch and row, and the camera check before the flashlight
 * chooser opens. Dialog buttons are pressed through pressButton, and results are read from the
 * host's stores, the view model state or the shadow activity.
 */
package flashlight.by.whistle.view

import android.Manifest
import android.content.DialogInterface
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.navigation.NavAction
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import app.flashlight.state.SettingsViewModel
import flashlight.by.whistle.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import viewmodel.ViewModelFactory

@RunWith(RobolectricTestRunner::class)
class GameFragmentTest {

    private val host = ScreenHost()
    /**
     * The same instance goes into the factory, so settingsState reflects what the fragment drives.
     */
    private val settingsViewModel = SettingsViewModel(
        host.sources, host.mainRepository, host.serviceUseCase, host.sessionCounter, host.themePreferences
    )
    private lateinit var activity: ScreenHostActivity
    private lateinit var navController: NavController
    private lateinit var fragment: GameFragment

    @Before
    fun setUp() {
        // Each test gets a fresh host activity whose factory returns this view model.
        activity = host.start(ViewModelFactory(mapOf(SettingsViewModel::class.java to settingsViewModel)))
    }

    /** Shows the game screen in a graph whose chooser is a plain fragment. */
    private fun showGame() {
        val navHost = NavHostFragment()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, navHost).setPrimaryNavigationFragment(navHost).commitNow()
        navController = navHost.navController
        val provider = navController.navigatorProvider
        val fragments = provider.getNavigator(FragmentNavigator::class.java)
        val graph = NavGraph(provider.getNavigator(NavGraphNavigator::class.java))
        graph.addDestination(FragmentNavigator.Destination(fragments).apply {
            id = R.id.gameFragment
            setClassName(GameFragment::class.java.name)
            // The action id is the one the fragment navigates with; it leads to the chooser
            // destination.
            putAction(R.id.action_gameFragment_to_contentChooseFragment, NavAction(R.id.contentChooseFragment))
        })
        graph.addDestination(FragmentNavigator.Destination(fragments).apply {
            id = R.id.contentChooseFragment
            // The chooser is a bare Fragment, so navigating to it needs none of the real chooser's
            // dependencies.
            setClassName(Fragment::class.java.name)
        })
        graph.setStartDestination(R.id.gameFragment)
        navController.graph = graph
        // Setting the graph creates the start fragment asynchronously; the cast below needs its
        // view to exist.
        host.await { navHost.childFragmentManager.primaryNavigationFragment?.view != null }
        fragment = navHost.childFragmentManager.primaryNavigationFragment as GameFragment
    }

    private fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog

    /** The dialog runs its button's listener from the main looper. */
    private fun AlertDialog.pressButton() {
        getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        host.await { true }
    }

    @Test
    fun mainButtonWithMicrophoneStartsThenStopsTheDetector() {
        // With microphone and notification permissions granted, the click starts the detector
        // directly.
        shadowOf(host.app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS)
        showGame()

        fragment.binding!!.buttonService.performClick()
        // The start completes asynchronously, so the stored flag is awaited.
        host.await { host.serviceUseCase.isServiceStarted() }
        assertTrue(host.serviceUseCase.isServiceStarted())
        // The view model state follows the stored flag.
        assertTrue(settingsViewModel.settingsState.value.serviceStarted)

        fragment.binding!!.buttonService.performClick()
        host.await { !host.serviceUseCase.isServiceStarted() }
        assertFalse(host.serviceUseCase.isServiceStarted())
        assertFalse(settingsViewModel.settingsState.value.serviceStarted)
    }

    @Test
    fun deniedMicrophoneShowsTheExplanationWhoseButtonRequestsIt() {
        // With a rationale due, the click shows an explanation dialog before any request is made.
        shadowOf(host.app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true)
        showGame()

        fragment.binding!!.buttonService.performClick()
        val dialog = latestDialog()
        assertTrue(dialog.isShowing)
        dialog.pressButton()

        val request = shadowOf(activity).lastRequestedPermission
        // The dialog's button asks for microphone and notifications in one request.
        assertEquals(
            listOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS),
            request.requestedPermissions.toList()
        )
        // Nothing was granted, so the service stays stopped.
        assertFalse(host.serviceUseCase.isServiceStarted())
    }

    @Test
    fun microphoneAskedBeforeOpensTheAppSettings() {
        // Recording that the request was already shown sends the next click to the app settings
        // instead.
        runBlocking { settingsViewModel.setMicrophoneAcceptShown(true) }
        showGame()

        fragment.binding!!.buttonService.performClick()
        latestDialog().pressButton()

        // No permission request is made; an app-details settings screen is opened instead.
        assertEquals(null, shadowOf(activity).lastRequestedPermission)
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun safeEnergySwitchAndRowToggleAndSave() {
        showGame()
        // The switch starts checked because psm is open by default.
        host.await { fragment.binding!!.switchSafeEnergy.isChecked }
        val switch = fragment.binding!!.switchSafeEnergy

        // Clicking the switch turns psm off in the store and in the view model state.
        switch.performClick()
        host.await { !host.serviceUseCase.isPsmOpen() }
        assertFalse(switch.isChecked)
        assertFalse(host.serviceUseCase.isPsmOpen())
        assertFalse(settingsViewModel.settingsState.value.safeEnergy)

        // The row button flips it back on as well.
        fragment.binding!!.buttonSafeEnergy.performClick()
        host.await { host.serviceUseCase.isPsmOpen() }
        assertTrue(switch.isChecked)
        assertTrue(host.serviceUseCase.isPsmOpen())
    }

    @Test
    fun changeFlashlightWithCameraOpensTheChooser() {
        // With the camera granted, the click navigates straight to the chooser.
        shadowOf(host.app).grantPermissions(Manifest.permission.CAMERA)
        showGame()

        fragment.binding!!.buttonChangeFlashlight.performClick()

        val entry = navController.currentBackStackEntry!!
        assertEquals(R.id.contentChooseFragment, entry.destination.id)
        // The chooser gets the content name FLASHLIGHT and the settings_flashlight header as
        // arguments.
        assertEquals("FLASHLIGHT", entry.arguments!!.getString("contentName"))
        assertEquals(host.app.getString(R.string.settings_flashlight), entry.arguments!!.getString("itemNameHeader"))
    }

    @Test
    fun changeFlashlightWithoutCameraAsksForItFirst() {
        // No camera permission is granted, so a dialog comes first.
        showGame()

        fragment.binding!!.buttonChangeFlashlight.performClick()
        latestDialog().pressButton()

        // The dialog's button requests only the camera permission, and the game screen stays
        // current.
        assertEquals(listOf(Manifest.permission.CAMERA), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
        assertEquals(R.id.gameFragment, navController.currentDestination!!.id)
    }
}

/*
 * Drives SettingsViewModel against real stores on the application context, so its state is rebuilt
 * from what the stores hold. Coroutines on viewModel.scope run when the main looper is idled.
 * Store writes finish on IO threads, so some assertions poll with await. The tests cover the
 * service toggle events, the safe-energy flag, a rebuild after restart, and a reward reset that
 * starts an ad-free day.
 */
package app.flashlight.state

import android.content.Context
import android.os.Looper
import app.flashlight.data.FlashlightDataSources
import app.flashlight.data.FlashlightState
import app.resources.ContentResources
import app.session.AppSettingsStore
import app.session.ContentDataStore
import app.session.FlashlightStateStore
import app.session.MainDataStore
import app.session.SessionCounter
import app.session.ThemePreferenceStore
import flashlight.by.whistle.R
import flashlight.by.whistle.viewmodel.appstates.StartDetectorState
import flashlight.by.whistle.viewmodel.appstates.StopDetectorState
import kotlinx.coroutines.flow.first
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
class SettingsViewModelTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val mainStore = MainDataStore(context)
    private val settingsStore = AppSettingsStore(context, mainStore)
    private val contentStore = ContentDataStore(context)
    private val sources = FlashlightDataSources(settingsStore, mainStore, contentStore, ContentResources(context))
    private val serviceStore = FlashlightStateStore(context)
    private val viewModel = SettingsViewModel(
        sources, FlashlightState(mainStore), serviceStore, SessionCounter(context), ThemePreferenceStore(context)
    )

    /** Runs the main looper until the condition holds; store writes finish on IO threads. */
    private fun await(condition: () -> Boolean) {
        // A five-second wall-clock limit; past it, check throws IllegalStateException with "timed
        // out".
        val end = System.currentTimeMillis() + 5_000
        while (!condition()) {
            shadowOf(Looper.getMainLooper()).idle()
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
        }
    }

    @Test
    fun serviceTogglePostsStartAndStopAndKeepsTheFlag() {
        val events = mutableListOf<Any>()
        // The collector is launched before the toggle, so it is already subscribed when the start
        // event is posted.
        viewModel.scope.launch { viewModel.settingsEvents.collect { events += it } }
        viewModel.scope.launch { viewModel.setServiceStarted(true) }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(StartDetectorState), events)
        // Besides posting the event, the toggle saves the flag in serviceStore and mirrors it into
        // settingsState.
        assertTrue(serviceStore.isServiceStarted())
        assertTrue(viewModel.settingsState.value.serviceStarted)

        viewModel.scope.launch { viewModel.setServiceStarted(false) }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(StartDetectorState, StopDetectorState), events)
        assertFalse(serviceStore.isServiceStarted())
        assertFalse(viewModel.settingsState.value.serviceStarted)
    }

    @Test
    fun safeEnergyIsSavedAndShownWithoutTouchingTheServiceFlag() {
        viewModel.scope.launch { viewModel.setServiceStarted(true) }
        viewModel.scope.launch { viewModel.savePsmState(false) }
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(serviceStore.isPsmOpen())
        // The value is read straight from preferences under "PSM_OPEN" with a default of true, so
        // false proves that a value was written.
        assertFalse(serviceStore.preferences.getBoolean("PSM_OPEN", true))
        assertFalse(viewModel.settingsState.value.safeEnergy)
        // The safe-energy write left the service flag set by the earlier launch untouched.
        assertTrue(viewModel.settingsState.value.serviceStarted)
        assertFalse(runBlocking { viewModel.safeEnergyState.first() })
    }

    @Test
    fun restartRebuildsTheStateFromTheStores() {
        runBlocking {
            // This seeds every store: the settings flag shows up as premium, priority 1 as
            // watchCount, and the selected content key "FLASHLIGHT_SOS" as the title.
            mainStore.saveSettingsFlag(true)
            settingsStore.saveSettingPriority(1)
            settingsStore.saveMicrophoneAcceptShown(true)
            contentStore.saveSelectedContent("FLASHLIGHT_SOS")
        }
        // The theme is written straight into shared preferences named after the app, bypassing
        // ThemePreferenceStore.
        context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE)
            .edit().putInt("THEME_PREFERENCES", R.style.DarkTheme).commit()
        viewModel.restartSettingsJob()
        // premium turning true is taken as the signal that the rebuild has reached settingsState.
        await { viewModel.settingsState.value.premium }
        val state = viewModel.settingsState.value
        assertEquals(1, state.watchCount)
        assertTrue(state.microphoneAcceptShown)
        assertFalse(state.cameraAcceptShown)
        assertEquals(context.getString(R.string.flashlight2), state.title)
        // safeEnergy reads true because nothing was saved for it.
        assertTrue(state.safeEnergy)
        assertTrue(state.darkTheme)
        assertFalse(state.isFcmEnable)
    }

    @Test
    fun rewardResetStartsTheAdFreeDay() {
        runBlocking { settingsStore.saveSettingPriority(2) }
        // loadSettings(0) after a saved priority of 2 resets the count to 0 and writes an expiry
        // about a day ahead.
        viewModel.loadSettings(0)
        await { viewModel.settingsState.value.isFcmEnable }
        assertEquals(0, runBlocking { settingsStore.contentFlow().first() })
        val expiry = runBlocking { settingsStore.expiryFlow().first() }
        // An expiry more than 23 hours from now leaves room for time passing between the save and
        // the read.
        assertTrue(expiry > System.currentTimeMillis() + 23 * 3_600_000L)
    }
}

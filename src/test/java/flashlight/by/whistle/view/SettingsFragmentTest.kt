/*
 * Checks the settings screen against real stores. The theme switch is locked without VIP, and
 * clicking its row asks for a rewarded ad instead of changing the theme. The safe-energy row flips
 * a flag that is saved in the store. The view models come from one ScreenHost and reach the
 * fragment through the factory, so the test can read mainViewModel.rewardRequest and the stores
 * after a click. The VIP flag must be saved before showSettings for the screen to open unlocked.
 */
package flashlight.by.whistle.view

import android.view.View
import app.ads.AdsViewModel
import app.ads.MainViewModel
import app.content.ContentItem
import app.core.ScreenNameMapping
import app.flashlight.data.FlashlightDataSource
import app.flashlight.state.SettingsViewModel
import flashlight.by.whistle.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import viewmodel.ViewModelFactory

@RunWith(RobolectricTestRunner::class)
class SettingsFragmentTest {

    private val host = ScreenHost()
    private val settingsViewModel = SettingsViewModel(
        host.sources, host.mainRepository, host.serviceUseCase, host.sessionCounter, host.themePreferences
    )
    /**
     * Uses a data source over the host's own content and main stores, so a reward request made by
     * the screen lands in this instance.
     */
    private val mainViewModel = MainViewModel(
        host.mainRepository, FlashlightDataSource(host.sources.contentStore, host.mainStore), host.sources,
        host.tracker, host.serviceUseCase, ScreenNameMapping()
    )
    private val adsViewModel = host.adsViewModel
    private lateinit var fragment: SettingsFragment

    private fun showSettings() {
        val activity = host.start(
            ViewModelFactory(
                mapOf(
                    SettingsViewModel::class.java to settingsViewModel,
                    MainViewModel::class.java to mainViewModel,
                    AdsViewModel::class.java to adsViewModel,
                )
            )
        )
        fragment = SettingsFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    }

    @Test
    fun themeSwitchWithoutVipAsksForTheThemesAdInstead() {
        showSettings()
        val binding = fragment.binding!!
        // A filled theme label shows that the screen has bound its state.
        host.await { binding.textChooseFlashlight2.text.isNotEmpty() }
        assertEquals(View.VISIBLE, binding.iconLockTheme.visibility)
        assertFalse(binding.switchTheme.isClickable)

        // The click goes to the row, because the switch itself is not clickable while locked.
        binding.buttonTheme.performClick()

        // The request names the themes item, and the stored theme mode stays LightTheme, so
        // nothing was switched.
        assertEquals(ContentItem("THEMES", "THEMES", 7), mainViewModel.rewardRequest)
        assertEquals(R.style.LightTheme, host.themePreferences.getThemeMode())
    }

    @Test
    fun vipUnlocksTheThemeSwitchAndShowsTheChosenMode() {
        runBlocking { host.mainStore.saveSettingsFlag(true) }
        showSettings()
        val binding = fragment.binding!!
        // With VIP the lock icon is GONE, which also shows that the screen has bound.
        host.await { binding.iconLockTheme.visibility == View.GONE }

        assertTrue(binding.switchTheme.isClickable)
        assertEquals(host.app.getString(R.string.flashlight0), binding.textChooseFlashlight2.text.toString())
    }

    @Test
    fun safeEnergyRowFlipsTheSwitchAndSavesIt() {
        showSettings()
        val binding = fragment.binding!!
        host.await { binding.textChooseFlashlight2.text.isNotEmpty() }
        // The starting value is read rather than assumed, so the test holds whatever the store's
        // default is.
        val before = binding.switchSafeEnergy.isChecked

        binding.buttonSafeEnergy.performClick()
        // Waits on the store, because the save can finish after the switch has already flipped.
        host.await { host.serviceUseCase.isPsmOpen() == !before }

        assertEquals(!before, binding.switchSafeEnergy.isChecked)
        assertEquals(!before, host.serviceUseCase.isPsmOpen())
    }
}

package app.ads

import androidx.lifecycle.MutableLiveData
import app.analytics.Analytics
import app.core.AppVersion
import app.core.MainNavState
import app.flashlight.data.ExpiryCheckCoroutine
import app.flashlight.data.FlashlightDataSources
import app.flashlight.data.FlashlightState
import app.flashlight.data.SettingsRepository
import app.flashlight.state.ScopedViewModel
import app.session.FlashlightStateStore
import app.session.ServiceUseCase
import app.theme.ThemePreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Ad display state; the adsAllowed gate lives in the companion object, shared by every instance.
 */
class AdsViewModel(
    val mainRepository: FlashlightState,
    val themePreferences: ThemePreferences,
    val analytica: Analytics,
    val settingsRepository: SettingsRepository,
    val serviceUseCase: ServiceUseCase,
    val version: AppVersion
) : ScopedViewModel() {

    var isLoading: Boolean = false
    var isReady: Boolean = false
    var timerFinished = false
    var isCancelled = false

    var screenName = "Splash"
    private var adState: MainNavState = MainNavState.Splash
    private var adCount: Int = 0

    /**
     * Runs before loadingLiveData and adStateLiveData are initialized, as Kotlin runs initializers
     * in declaration order.
     */
    init {
        initState()
        scope.launch { ContentCollector(this@AdsViewModel) }
        scope.launch { DataCollector(this@AdsViewModel) }
    }

    val loadingLiveData = MutableLiveData<Boolean>()
    val adStateLiveData = MutableLiveData<MainNavState>()

    fun onAdClosed(placementId: String) {
        (serviceUseCase as FlashlightStateStore).prefsLoaded = false
        adsAllowed = 0
        // True only when exactly three ads have loaded; a fourth load makes it false again.
        adState.showAd = adCount == 3
        adStateLiveData.value = adState
        scope.launch { ScreenOffCoroutine(placementId) }
    }

    fun onAdFailed(code: Int, placementId: String) {
        (serviceUseCase as FlashlightStateStore).prefsLoaded = false
        scope.launch { ScreenOnCoroutine(code, placementId) }
    }

    fun onAdLoaded(placementId: String) {
        // Counts loads, not closes; onAdClosed compares this count against 3.
        adCount++
        adsAllowed = 0
        (serviceUseCase as FlashlightStateStore).prefsLoaded = true
        scope.launch { KeySaver(placementId) }
    }

    // Keeps the given state unless the stored check is off and ads are still allowed.
    suspend fun resolveBannerState(screenName: String, adState: MainNavState): MainNavState {
        this.screenName = screenName
        this.adState = adState
        // screenName and adState are stored before suspending, so they hold even if the check is
        // slow.
        val expired = withContext(Dispatchers.IO) {
            ExpiryCheckCoroutine(settingsRepository as FlashlightDataSources)
        }
        // Banner only when not expired and adsAllowed is positive, e.g. adsAllowed 1 and
        // unexpired.
        return if (expired || adsAllowed <= 0) adState else MainNavState.Banner
    }

    suspend fun resolveNativeState(screenName: String, adState: MainNavState): MainNavState {
        this.screenName = screenName
        this.adState = adState
        val expired = withContext(Dispatchers.IO) {
            ExpiryCheckCoroutine(settingsRepository as FlashlightDataSources)
        }
        // Same rule as resolveBannerState, giving Native instead of Banner.
        return if (expired || adsAllowed <= 0) adState else MainNavState.Native
    }

    fun clearAdState() {
        // Only observers are reset; the private adState field keeps its last value.
        adStateLiveData.value = MainNavState.Splash
    }

    companion object {
        /**
         * Starts at 1; any ad close or load sets it to 0 for all instances.
         */
        var adsAllowed = 1
    }
}

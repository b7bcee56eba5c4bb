package app.ads

import androidx.lifecycle.MutableLiveData
import app.analytics.Analytics
import app.core.AppVersion
import app.billing.StartupStep
import app.flashlight.data.FlashlightDataSources
import app.flashlight.data.FlashlightState
import app.flashlight.data.SettingsRepository
import app.flashlight.data.isNotExpired
import app.flashlight.state.ScopedViewModel
import app.session.FlashlightStateStore
import app.session.ServiceUseCase
import app.session.ThemePreferences
import flashlight.by.whistle.viewmodel.appstates.MainNavState
import flashlight.by.whistle.viewmodel.appstates.RemoteConfigReadyState
import states.TitleState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Ad display state; the adsAllowed gate lives in the companion object, shared by every instance.
 */
class AdsViewModel(
    val mainRepository: FlashlightState,
    val themePreferences: ThemePreferences,
    val analytics: Analytics,
    val settingsRepository: SettingsRepository,
    val serviceUseCase: ServiceUseCase,
    val version: AppVersion
) : ScopedViewModel() {

    var isPolicyAccepted: Boolean = false
    var isReady: Boolean = false
    var timerFinished = false
    /** Set when the splash ad is done; the countdown stops waiting then. */
    var isSplashFinished = false
    var isConfigLoaded = false
    /** The A/B group from remote config ("default" until it arrives). */
    var remoteState = "default"

    var screenName = "Splash"
    /** The screen to go to once the ad that was asked for is over. */
    var nextScreenState: MainNavState = MainNavState.Splash
    private var adCount: Int = 0

    val uiEvent = MutableLiveData<Boolean>()
    /** Where to go next (a screen state), or an ad to show first (Banner, Native). */
    val screenEvent = MutableLiveData<MainNavState>()
    /** The title of the screen in front, for the toolbar. */
    val toolbarTitle = MutableSharedFlow<TitleState>(extraBufferCapacity = 1)

    /**
     * Declared after the live data, as Kotlin runs initializers in declaration order.
     */
    init {
        scope.launch { collectPolicyAccepted() }
        scope.launch { collectData() }
    }

    fun setupRemoteConfig() {
        StartupStep(this, 0).invoke()
    }

    /** Remote config answered: keep the A/B group, then start the splash countdown once. */
    fun onRemoteConfigLoaded(value: String) {
        remoteState = value
        val first = !isConfigLoaded
        isConfigLoaded = true
        screenEvent.value = RemoteConfigReadyState
        if (first) scope.launch { AutoCloseCountdownTask() }
    }

    fun savePolicyText(policyText: String) {
        SavePolicyTextHandler(this).invoke(policyText)
    }

    /** The screen the user left (null when unknown); ad events report it as their screen. */
    fun setPreviousScreen(screen: String?) {
        if (screen != null) screenName = screen
    }

    fun onSplashFinish() {
        isSplashFinished = true
    }

    fun onNextScreenAfterAds() {
        adsAllowed++
        screenEvent.value = nextScreenState
    }

    fun onGetPriceForInterstitial(placementId: String, price: Float) {
        scope.launch { logInterstitialPaid(placementId, price) }
    }

    /** The interstitial failed to load: go on to the next screen, then log the failure. */
    fun onAdInterstitialFail(placementId: String, code: Int) {
        adsAllowed++
        screenEvent.value = nextScreenState
        scope.launch { logInterstitialLoadFail(placementId, code) }
    }

    fun setAdsFree(enabled: Boolean) {
        scope.launch { SaveFlagTask(enabled) }
    }

    /** The sale offer was skipped: on to the game, through an ad unless ads are off. */
    fun onSaleOfferSkipped() {
        scope.launch { loadGame() }
    }

    suspend fun onThemeSwitched() {
        logThemesButton()
    }

    fun onAdClosed(placementId: String) {
        (serviceUseCase as FlashlightStateStore).isAdShowing = false
        adsAllowed = 0
        // True only when exactly three ads have been shown; a fourth show makes it false again.
        nextScreenState.showAd = adCount == 3
        screenEvent.value = nextScreenState
        scope.launch { logInterstitialShow(placementId) }
    }

    /** The interstitial failed to show: go on to the next screen, as a failed load does, then log it. */
    fun onAdFailedToShowFullScreenContent(placementId: String, code: Int) {
        (serviceUseCase as FlashlightStateStore).isAdShowing = false
        adsAllowed++
        screenEvent.value = nextScreenState
        scope.launch { logInterstitialShowFail(placementId, code) }
    }

    fun onAdShowed(placementId: String) {
        // Counts shows, not closes; onAdClosed compares this count against 3.
        adCount++
        adsAllowed = 0
        (serviceUseCase as FlashlightStateStore).isAdShowing = true
        scope.launch { logInterstitialStart(placementId) }
    }

    // Keeps the given state unless the stored check is off and ads are still allowed.
    suspend fun resolveBannerState(screenName: String, adState: MainNavState): MainNavState {
        this.screenName = screenName
        this.nextScreenState = adState
        // screenName and adState are stored before suspending, so they hold even if the check is
        // slow.
        val expired = withContext(Dispatchers.IO) {
            (settingsRepository as FlashlightDataSources).isNotExpired()
        }
        // Banner only when not expired and adsAllowed is positive, e.g. adsAllowed 1 and
        // unexpired.
        return if (expired || adsAllowed <= 0) adState else MainNavState.Banner
    }

    suspend fun resolveNativeState(screenName: String, adState: MainNavState): MainNavState {
        this.screenName = screenName
        this.nextScreenState = adState
        val expired = withContext(Dispatchers.IO) {
            (settingsRepository as FlashlightDataSources).isNotExpired()
        }
        // Same rule as resolveBannerState, giving Native instead of Banner.
        return if (expired || adsAllowed <= 0) adState else MainNavState.Native
    }

    fun clearAdState() {
        // Only observers are reset; nextScreenState keeps its last value.
        screenEvent.value = MainNavState.Splash
    }

    companion object {
        /**
         * Starts at 1; any ad close or load sets it to 0 for all instances.
         */
        var adsAllowed = 1
    }
}

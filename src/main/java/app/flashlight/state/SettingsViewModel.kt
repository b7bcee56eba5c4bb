/*
 * Keeps the settings screen's state in a StateFlow and sends one-off events through a SharedFlow.
 * Most setters first persist their value, through the store or through a repository job on
 * Dispatchers.IO, and then update the matching SettingsState field. Two jobs run in the model's
 * scope: serviceStateJob for the model's whole life, and settingsJob, which is started on restart.
 * onCleared cancels both, together with the scope.
 */
package app.flashlight.state

import app.flashlight.data.ExpireSessionJob
import app.flashlight.data.FlashlightDataSources
import app.flashlight.data.FlashlightState
import app.flashlight.data.SetPriorityJob
import app.flashlight.data.SaveMicrophoneAcceptShownJob
import app.flashlight.data.SaveCameraAcceptShownJob
import app.flashlight.data.SettingsRepository
import flashlight.by.whistle.viewmodel.appstates.CheckCameraState
import flashlight.by.whistle.viewmodel.appstates.SettingsStateFlow
import flashlight.by.whistle.viewmodel.appstates.StartDetectorState
import flashlight.by.whistle.viewmodel.appstates.StopDetectorState
import flashlight.by.whistle.viewmodel.appstates.SettingsState
import app.session.AnalyticsDataStore
import app.session.FlashlightStateStore
import app.session.ServiceUseCase
import app.session.ThemePreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SettingsViewModel(
    internal val settingsRepository: SettingsRepository,
    private val mainRepository: FlashlightState,
    internal val serviceUseCase: ServiceUseCase,
    internal val analyticsDataStore: AnalyticsDataStore,
    internal val themePreferences: ThemePreferences,
) : ScopedViewModel() {

    /**
     * Starts as a bare Job so that restartSettingsJob and onCleared have something to cancel
     * before any real launch replaces it.
     */
    private var settingsJob: Job = Job()
    private var serviceStateJob: Job = Job()

    /**
     * No replay or buffer, so emit waits for the current collectors, and events sent while none
     * are collecting are lost.
     */
    private val eventChannel = MutableSharedFlow<SettingsStateFlow>()
    val settingsEvents = eventChannel.asSharedFlow()

    /**
     * The arguments are positional, so reordering SettingsState's fields would shift these
     * defaults.
     */
    internal val uiState = MutableStateFlow(
        SettingsState(false, false, false, false, "", false, 0, false, false, false, false, false)
    )

    val settingsState = uiState.asStateFlow()

    /**
     * Re-emits safeEnergy on every state change, even when that flag itself is unchanged.
     */
    val safeEnergyState = uiState.map { it.safeEnergy }

    init {
        // Keeps the service flag of the state in step with the store for the model's lifetime.
        serviceStateJob = scope.launch { StateCollector(this@SettingsViewModel)(this) }
    }

    override fun onCleared() {
        settingsJob.cancel(null)
        serviceStateJob.cancel(null)
        scope.coroutineContext.cancel()
        cancelScope()
    }


    fun restartSettingsJob() {
        // Cancelling first keeps only one StateCombiner active; cancel does not wait for the old
        // job to finish.
        settingsJob.cancel(null)
        settingsJob = scope.launch { StateCombiner(this@SettingsViewModel, null)(this) }
    }

    fun setVisualServiceStart(enabled: Boolean) {
        // Retries compareAndSet until no concurrent writer has intervened, which has the same
        // effect as uiState.update.
        while (true) {
            val state: SettingsState = uiState.value
            if (uiState.compareAndSet(state, state.copy(serviceStarted = enabled))) break
        }
    }

    fun requestCameraCheck() {
        scope.launch { eventChannel.emit(CheckCameraState) }
    }

    suspend fun setServiceStarted(enabled: Boolean) {
        (serviceUseCase as FlashlightStateStore).setServiceStarted(enabled)
        // The store is written before the event goes out, and the visible flag changes only after
        // collectors have received the event.
        val event: SettingsStateFlow = if (enabled) StartDetectorState else StopDetectorState
        eventChannel.emit(event)
        setVisualServiceStart(enabled)
    }

    /**
     * Saves the safe-energy (PSM) switch: the cache first, so in-process readers see it at once,
     * then PSM_OPEN (apply() writes asynchronously), then the state's safeEnergy flag.
     */
    suspend fun savePsmState(enabled: Boolean) {
        val flashlightStateStore = serviceUseCase as FlashlightStateStore
        flashlightStateStore.psmOpenCache = enabled
        flashlightStateStore.preferences.edit().putBoolean("PSM_OPEN", enabled).apply()
        uiState.update { it.copy(safeEnergy = enabled) }
    }

    /** The app came to the foreground. */
    fun onAppForeground() {
        scope.launch { serviceUseCase.onAppInFrontChanged(true) }
    }

    /** The app went to the background. */
    fun onAppBackground() {
        // ScreenOffCoroutine runs within this launch, so it ends when the model's scope is
        // cancelled.
        scope.launch { ScreenOffCoroutine(this@SettingsViewModel)(this) }
    }

    suspend fun setMicrophoneAcceptShown(enabled: Boolean) {
        val sources: FlashlightDataSources = settingsRepository as FlashlightDataSources
        // The caller suspends until the IO write finishes, so the state flag changes only after
        // the save.
        withContext(Dispatchers.IO) { with(SaveMicrophoneAcceptShownJob(sources, enabled)) { invoke() } }
        while (true) {
            val state: SettingsState = uiState.value
            if (uiState.compareAndSet(state, state.copy(microphoneAcceptShown = enabled))) break
        }
    }
    suspend fun setCameraAcceptShown(enabled: Boolean) {
        // The check is launched separately and only when enabling, so its event may arrive before
        // the save finishes.
        if (enabled) requestCameraCheck()
        val sources: FlashlightDataSources = settingsRepository as FlashlightDataSources
        withContext(Dispatchers.IO) { with(SaveCameraAcceptShownJob(sources, enabled)) { invoke() } }

        uiState.update { currentUi ->
            currentUi.copy(cameraAcceptShown = enabled)
        }
    }
    suspend fun syncTheme(priority: Int) {
        val r: FlashlightDataSources = settingsRepository as FlashlightDataSources
        // The priority is saved and then the session expired, in sequence; isFcmEnable becomes
        // true only if both return normally.
        withContext(Dispatchers.IO) { with(SetPriorityJob(r, priority)) { invoke() } }
        withContext(Dispatchers.IO) { with(ExpireSessionJob(r)) { invoke() } }
        while (true) {
            val state: SettingsState = uiState.value
            if (uiState.compareAndSet(state, state.copy(isFcmEnable = true))) break
        }
    }

    /** The reward dialog's reset: syncTheme launched in the model's scope. */
    fun loadSettings(priority: Int) {
        // Exceptions from syncTheme reach the scope, not the caller.
        scope.launch { syncTheme(priority) }
    }
}

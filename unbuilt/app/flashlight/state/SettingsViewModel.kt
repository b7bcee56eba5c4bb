package app.flashlight.state

import app.flashlight.data.ExpireSessionJob
import app.flashlight.data.FlashlightDataSources
import app.flashlight.data.FlashlightState
import app.flashlight.data.SetPriorityJob
import app.flashlight.data.SetSyncEnabledJob
import app.flashlight.data.SetVisibleJob
import app.flashlight.data.SettingsRepository
import app.flashlight.model.GameEvent
import app.flashlight.model.GameRefreshEvent
import app.flashlight.model.ServiceDisabledEvent
import app.flashlight.model.ServiceEnabledEvent
import app.flashlight.model.SettingsState
import app.session.AnalyticsDataStore
import app.session.FlashlightStateStore
import app.session.ServiceUseCase
import app.session.ThemePreferences
import coroutine.b0_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds settings UI state in a StateFlow and one-off events in a SharedFlow. Setters write through
 * the repository on the IO dispatcher before updating state.
 */
class SettingsViewModel(
    private val settingsRepository: SettingsRepository,
    private val mainRepository: FlashlightState,
    private val serviceUseCase: ServiceUseCase,
    private val analyticaDataStore: AnalyticsDataStore,
    private val themePreferences: ThemePreferences,
) : ScopedViewModel() {

    private var settingsJob: Job = b0_2.b()
    private var mainJob: Job = b0_2.b()

    /**
     * Has no replay or buffer, so events emitted while nothing collects are dropped. emit suspends
     * until every current collector has taken the event.
     */
    private val eventChannel = MutableSharedFlow<GameEvent>()
    val eventFlow = eventChannel.asSharedFlow()

    private val uiState = MutableStateFlow(
        SettingsState(false, false, false, false, "", false, 0, false, false, false, false, false)
    )

    val uiStateFlow = uiState.asStateFlow()

    /**
     * Both jobs are cancelled before the scope itself is torn down.
     */
    override fun onCleared() {
        settingsJob.cancel(null)
        mainJob.cancel(null)
        b0_2.q(coroutineScope.coroutineContext)
        cancelScope()
    }


    /**
     * The previous combiner is cancelled first, so only one runs at a time.
     */
    fun restartSettingsJob() {
        settingsJob.cancel(null)
        settingsJob = coroutineScope.launch(block = StateCombiner(this, null, null))
    }

    /**
     * Retries when another writer changed the state between the read and the write, so concurrent
     * updates are not lost.
     */
    private fun setEnabledState(enabled: Boolean) {
        while (true) {
            val state: SettingsState = uiState.value
            if (uiState.compareAndSet(state, state.copy(isEnabled = enabled))) break
        }
    }

    private fun reloadSettings() {
        // Emitted from its own coroutine so the caller does not wait for collectors.
        coroutineScope.launch { eventChannel.emit(GameRefreshEvent) }
    }

    suspend fun setDarkMode(enabled: Boolean) {
        (serviceUseCase as FlashlightStateStore).setServiceStarted(enabled)
        val event: GameEvent = if (enabled) ServiceEnabledEvent else ServiceDisabledEvent
        eventChannel.emit(event)
        setEnabledState(enabled)
    }

    suspend fun applyFlag(enabled: Boolean) {
        val r: FlashlightDataSources = settingsRepository as FlashlightDataSources
        // The UI flag changes only after the IO write returns. If the write throws, the state
        // stays as it was.
        withContext(Dispatchers.IO, SetSyncEnabledJob(r, enabled, null))
        while (true) {
            val state: SettingsState = uiState.value
            if (uiState.compareAndSet(state, state.copy(isBooleanFlagTwo = enabled))) break
        }
    }
    suspend fun resetState(enabled: Boolean) {
        if (enabled) reloadSettings()
        val r: FlashlightDataSources = settingsRepository as FlashlightDataSources
        withContext(Dispatchers.IO, SetVisibleJob(r, enabled, null))

        uiState.update { currentUi ->
            currentUi.copy(isOverlayVisible = enabled)
        }
    }
    suspend fun syncTheme(priority: Int) {
        val r: FlashlightDataSources = settingsRepository as FlashlightDataSources
        // The priority is written before the session is expired. isFcmEnable becomes true for any
        // priority.
        withContext(Dispatchers.IO, SetPriorityJob(r, priority, null))
        withContext(Dispatchers.IO, ExpireSessionJob(r, null))
        while (true) {
            val state: SettingsState = uiState.value
            if (uiState.compareAndSet(state, state.copy(isFcmEnable = true))) break
        }
    }
}

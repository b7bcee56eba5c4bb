package app.ads

import app.analytics.Analytics
import app.content.ContentItem
import app.core.ScreenNameMapping
import app.flashlight.data.ContentItemRepository
import app.flashlight.data.FlashlightDataSources
import app.flashlight.data.FlashlightSequenceCoroutine
import app.flashlight.data.FlashlightState
import app.flashlight.data.LoadContentDataCoroutine
import app.flashlight.data.SetMutedJob
import app.flashlight.data.SetPriorityJob
import app.flashlight.state.ContentSavedEvent
import app.flashlight.state.MainNavState
import app.flashlight.state.ScopedViewModel
import app.flashlight.state.SettingsToggleEvent
import app.session.ServiceUseCase
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.withContext

class MainViewModel(
    mainRepository: FlashlightState,
    private val contentItemRepository: ContentItemRepository,
    private val settingsRepository: FlashlightDataSources,
    private val analytica: Analytics,
    private val serviceUseCase: ServiceUseCase,
    private val screenNameMapping: ScreenNameMapping,
) : ScopedViewModel() {

    private var state = ContentItem()
    val statusLiveData = MutableLiveData<MainNavState>()
    /**
     * Replay of one hands the latest event to a late subscriber, and dropping the oldest on
     * overflow means tryEmit below never fails.
     */
    private val eventFlow = MutableSharedFlow<MainNavState>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val eventStream: SharedFlow<MainNavState> = eventFlow.asSharedFlow()

    val itemsFlow = mainRepository.mainStore.getDataStore().data
        .collectIndexed(mainRepository.mainStore)

    suspend fun reloadSettings() {
        // The stored priority is read first and written back one higher, so a stored 3 becomes 4
        // before the toggle event goes out.
        val priority = withContext(Dispatchers.IO) {
            app.flashlight.data.LoadContentDataCoroutine()
        }
        withContext(Dispatchers.IO) {
            app.flashlight.data.SetPriorityJob(priority + 1)
        }
        eventFlow.tryEmit(SettingsToggleEvent)
    }

    suspend fun saveContentItem(item: ContentItem) {
        // The saved event, carrying the item's key, is emitted only after the content update and
        // the IO step both finish.
        contentItemRepository.updateContent(item.key, 2)
        withContext(Dispatchers.IO) {
            app.flashlight.data.FlashlightSequenceCoroutine(item)
        }
        eventFlow.tryEmit(ContentSavedEvent(item.key))
    }

    suspend fun refreshContent() {
        withContext(Dispatchers.IO) {
            app.flashlight.data.SetMutedJob(true)
        }
        eventFlow.tryEmit(SettingsToggleEvent)
    }
}

/*
 * Coordinates the main screen's settings changes, content choices and rewarded-ad callbacks. Each
 * settings or content change does its repository work on Dispatchers.IO and then announces itself
 * on eventStream. Tapping an item whose index reads 0 stores a pending rewardRequest and emits
 * ShowAdsState on rewardState. The ad callbacks then clear sessionState.isAdShowing, launch
 * tracking tasks in scope and, once a reward is earned, dispatch the stored request. rewardRequest
 * is the state that selectContent and onUserEarnedReward share, so a newer selection replaces what
 * the next reward grants.
 */
package app.ads

import app.analytics.Analytics
import app.content.ContentItem
import app.content.model.ChooseItemData
import flashlight.by.whistle.viewmodel.appstates.ShowAdsState
import app.core.ScreenNameMapping
import app.flashlight.data.ContentItemRepository
import app.flashlight.data.FlashlightDataSource
import app.flashlight.data.FlashlightDataSources
import app.flashlight.data.FlashlightState
import app.flashlight.data.loadContentData
import app.flashlight.data.selectFlashMode
import app.flashlight.data.SetMutedJob
import app.flashlight.data.SetPriorityJob
import flashlight.by.whistle.viewmodel.appstates.ContentSavedEvent
import flashlight.by.whistle.viewmodel.appstates.MainNavState
import app.flashlight.state.ScopedViewModel
import flashlight.by.whistle.viewmodel.appstates.SettingsToggleEvent
import flashlight.by.whistle.viewmodel.appstates.SharedFlowState
import app.session.FlashlightStateStore
import app.session.IndexedFlowCollector
import app.session.MainDataStore
import app.session.ServiceUseCase
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainViewModel(
    mainRepository: FlashlightState,
    private val contentItemRepository: ContentItemRepository,
    private val settingsRepository: FlashlightDataSources,
    val analytics: Analytics,
    private val serviceUseCase: ServiceUseCase,
    private val screenNameMapping: ScreenNameMapping,
) : ScopedViewModel() {

    /** The pending rewarded-ad request; a screen sets it before posting ShowAdsState. */
    var rewardRequest = ContentItem()
    val rewardEvent = MutableLiveData<MainNavState>()
    /**
     * With replay 1 and DROP_OLDEST, tryEmit never fails and a late collector gets only the newest
     * event. For example, SettingsToggleEvent followed by ContentSavedEvent(k) leaves only
     * ContentSavedEvent(k) for a new subscriber.
     */
    private val eventFlow = MutableSharedFlow<SharedFlowState>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    /**
     * A read-only view, so outside code can collect events but only this class emits them.
     */
    val eventStream: SharedFlow<SharedFlowState> = eventFlow.asSharedFlow()

    /** ShowAdsState requests from the screens; the activity shows the rewarded ad. */
    val rewardState = MutableSharedFlow<Any>(extraBufferCapacity = 1)

    @Suppress("UNCHECKED_CAST")
    val itemsFlow = IndexedFlowCollector(
        mainRepository.mainStore.getDataStore().data, mainRepository.mainStore as MainDataStore, 1
    ) as Flow<Boolean>

    /** The ad-on-screen flag of the store, read by the detector to ignore whistles. */
    val sessionState get() = serviceUseCase as FlashlightStateStore

    /**
     * Reads the stored value on IO and writes it back plus one, so a loaded 3 becomes
     * SetPriorityJob(…, 4).
     */
    suspend fun reloadSettings() {
        val priority = withContext(Dispatchers.IO) {
            settingsRepository.loadContentData()
        }
        // This runs only after the read returns, because the written value depends on it.
        withContext(Dispatchers.IO) {
            with(SetPriorityJob(settingsRepository, priority + 1)) { invoke() }
        }
        // The event is emitted after both IO blocks finish, so collectors react to settings that
        // are already written.
        eventFlow.tryEmit(SettingsToggleEvent)
    }

    suspend fun saveContentItem(item: ContentItem) {
        // Runs on the caller's dispatcher, before and outside the IO block.
        contentItemRepository.updateContent(item.key, 2)
        withContext(Dispatchers.IO) {
            selectFlashMode(contentItemRepository as FlashlightDataSource, item)
        }
        // Carries item.key so collectors can tell which item was saved.
        eventFlow.tryEmit(ContentSavedEvent(item.key))
    }

    suspend fun refreshContent() {
        withContext(Dispatchers.IO) {
            with(SetMutedJob(settingsRepository, true)) { invoke() }
        }
        // This is the same event that reloadSettings emits, so collectors cannot tell the two
        // changes apart by the event alone.
        eventFlow.tryEmit(SettingsToggleEvent)
    }

    /** The rewarded ad went away: detection listens again and the ad counter starts over. */
    fun onAdDismissedFullScreenContent() {
        sessionState.isAdShowing = false
        AdsViewModel.adsAllowed = 0
    }

    /**
     * Clears the ad flag like a dismissal does, but leaves AdsViewModel.adsAllowed unchanged.
     */
    fun onAdFailedToShowFullScreenContent(adUnit: String, code: Int) {
        sessionState.isAdShowing = false
        // Tracking runs in a coroutine, so the ad callback returns without waiting for it.
        scope.launch { TrackRewardFailTask(adUnit, code) }
    }

    fun onGetPriceForReward(adUnit: String, price: Float) {
        scope.launch { TrackRewardPaidTask(adUnit, price) }
    }

    fun onRewardedAdShowed(adUnit: String) {
        scope.launch { TrackRewardStartTask(adUnit) }
    }

    /** The reward was earned: log it, then grant what the pending request asked for. */
    fun onUserEarnedReward(adUnit: String) {
        // A single coroutine makes the show tracking finish before DispatchSectionTask, which
        // reads rewardRequest when it runs rather than when the callback fired.
        scope.launch {
            TrackRewardShowTask(adUnit)
            DispatchSectionTask(rewardRequest)
        }
    }

    /** A chooser row was tapped: a locked mode asks for the rewarded ad that unlocks it. */
    fun selectContent(data: ChooseItemData) {
        scope.launch {
            // Any index other than 0 makes the tap do nothing.
            if (contentItemRepository.loadContentIndex(data.contentName) == 0) {
                // Overwrites any earlier pending request, so only the latest tapped name is
                // granted.
                rewardRequest = ContentItem("FLASHLIGHT", data.contentName, 7)
                // With no subscriber, or with the one-slot buffer still full, tryEmit drops
                // ShowAdsState and the returned false is ignored.
                rewardState.tryEmit(ShowAdsState)
            }
        }
    }
}

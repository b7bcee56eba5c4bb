package store

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import app.flashlight.data.FlashlightDataSources
import app.flashlight.data.FlashlightState
import app.flashlight.state.ScopedViewModel

class StoreViewModel(
    val settingsRepository: FlashlightDataSources,
    val mainRepository: FlashlightState
) : ScopedViewModel() {
    internal val stateFlow = MutableStateFlow(StoreState("", true, false, false))
    val stateHolder = stateFlow.asStateFlow()
    /**
     * No replay or buffer, so events emitted with no collector are lost.
     */
    val eventFlow = MutableSharedFlow<StoreEffect>()
    val eventFlowWrapper = eventFlow.asSharedFlow()
    val self = this
    /**
     * Both jobs are set at creation because StoreData reads them in equals and hashCode.
     */
    internal val storeData = StoreData().apply {
        adJob = Job()
        rewardJob = Job()
    }

    init {
        // The ad-free day and the VIP flag feed the state for as long as the screen lives.
        storeData.adJob = scope.launch { AdJobCollector(self).collect() }
        storeData.rewardJob = scope.launch { PriceCollector(self).collect() }
    }

    fun buyPack() {
        scope.launch { PurchaseEmitter(self).emit() }
    }

    fun viewAd() {
        scope.launch { AdViewedEmitter(self).emit() }
    }

    /** The billing price arrived: show it in place of the progress bar. */
    fun setPrice(price: String) {
        stateFlow.update { it.copy(price = price, isShowLoadingPrice = false) }
    }
}

package store

import coroutine.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import app.flashlight.data.FlashlightDataSources
import app.flashlight.data.FlashlightState
import viewmodel.BaseViewModel

internal class StoreViewModel(
    val settingsRepository: FlashlightDataSources,
    val mainRepository: FlashlightState
) : BaseViewModel() {
    private val _stateFlow = MutableStateFlow(StoreState("", true, false, false))
    val stateHolder = _stateFlow.asStateFlow()
    /**
     * No replay or buffer, so events emitted with no collector are lost.
     */
    val eventFlow = MutableSharedFlow<Any>()
    val eventFlowWrapper = eventFlow.asSharedFlow()
    val self = this
    /**
     * Both jobs are set at creation because StoreData reads them in equals and hashCode.
     */
    internal val storeData = StoreData().apply {
        adJob = Job()
        rewardJob = Job()
    }
}

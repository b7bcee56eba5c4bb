package store

import app.flashlight.state.FlowAdapter

internal class AdJobCollector(private val viewModel: StoreViewModel) {
    /**
     * Suspends until the settings flow completes or the calling coroutine is cancelled.
     */
    suspend fun collect() =
        viewModel.settingsRepository.settingsStore.settingsDataFlow.collect(
            FlowAdapter(viewModel, 1)
        )
}

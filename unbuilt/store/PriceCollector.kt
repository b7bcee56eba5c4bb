package store

import androidx.lifecycle.ViewModelCollector

internal class PriceCollector(private val viewModel: StoreViewModel) {
    /**
     * Does not return while the main data flow stays open; give it its own coroutine.
     */
    suspend fun collect() = viewModel.mainRepository.mainStore.dataFlow.collect(
        ViewModelCollector(
            viewModel,
            5
        )
    )
}

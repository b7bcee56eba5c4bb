/*
 * Copies each value of the main store's data flow into the state's purchase-made flag.
 */
package store

import kotlinx.coroutines.flow.update

internal class PriceCollector(private val viewModel: StoreViewModel) {
    suspend fun collect() = viewModel.mainRepository.mainStore.getDataFlow().collect { vip ->
        viewModel.stateFlow.update { it.copy(isPurchaseHasBeenMade = vip) }
    }
}

/*
 * Sets the ad-viewed flag in the store state whenever the stored expiry emits a time that has not
 * yet passed. It is not rechecked as time goes by.
 */
package store

import kotlinx.coroutines.flow.update

internal class AdJobCollector(private val viewModel: StoreViewModel) {
    suspend fun collect() =
        viewModel.settingsRepository.settingsStore.expiryFlow().collect { expiry ->
            // The rewarded ads' ad-free day is running.
            viewModel.stateFlow.update { it.copy(isAdHasBeenViewed = expiry >= System.currentTimeMillis()) }
        }
}

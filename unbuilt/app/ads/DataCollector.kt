package app.ads

import kotlinx.coroutines.flow.collect

/**
 * Assigning value needs the main thread, and each status overwrites the last.
 */
private suspend fun ContentViewModel.collectData() {
    mainRepository.mainStore.getDataFlow().collect { status ->
        statusLiveData.value = status
    }
}

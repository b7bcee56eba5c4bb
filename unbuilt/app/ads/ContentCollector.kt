package app.ads

import app.session.IndexedFlowCollector

/**
 * A null emission keeps the previous state instead of clearing it.
 */
private suspend fun ContentViewModel.collectContent() {
    mainRepository.mainStore.getDataStore().data.collect(
        IndexedFlowCollector(mainRepository.mainStore) { data ->
            state = data ?: state
        },
    )
}

package app.ads

import app.session.IndexedFlowCollector
import app.session.MainDataStore

/**
 * isLoading follows the privacy-policy-accepted flag; a null emission keeps the previous value.
 */
internal suspend fun AdsViewModel.collectContent() {
    IndexedFlowCollector(mainRepository.mainStore.getDataStore().data, mainRepository.mainStore as MainDataStore, 3)
        .collect { data ->
            isLoading = data as Boolean? ?: isLoading
        }
}

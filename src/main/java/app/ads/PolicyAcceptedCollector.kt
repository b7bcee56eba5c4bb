/*
 * Keeps AdsViewModel's isPolicyAccepted in step with a value read from the main data store.
 */
package app.ads

import app.session.IndexedFlowCollector
import app.session.MainDataStore

/**
 * isPolicyAccepted follows the privacy-policy-accepted flag; a null emission keeps the previous value.
 */
internal suspend fun AdsViewModel.collectPolicyAccepted() {
    // Suspends for as long as the store's flow stays open; a non-Boolean value would throw
    // ClassCastException.
    IndexedFlowCollector(mainRepository.mainStore.getDataStore().data, mainRepository.mainStore as MainDataStore, 3)
        .collect { data ->
            isPolicyAccepted = data as Boolean? ?: isPolicyAccepted
        }
}

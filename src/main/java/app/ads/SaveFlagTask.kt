/*
 * Stores the flag passed to setAdsFree through setDataStoreFlag on the main repository, running on
 * the IO dispatcher.
 */
package app.ads

import app.flashlight.data.setDataStoreFlag
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun AdsViewModel.SaveFlagTask(enabled: Boolean) {
    withContext(Dispatchers.IO) {
        mainRepository.setDataStoreFlag(enabled)
    }
}

package app.ads

import app.analytics.AdIntFailTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Same call as saveIndexedKey: screenName, key and value go to AdIntFailTask.
 */
private suspend fun ContentViewModel.loadIndexedKey(key: String, value: Int) {
    withContext(Dispatchers.IO) {
        app.analytics.AdIntFailTask(screenName, key, value)
    }
}

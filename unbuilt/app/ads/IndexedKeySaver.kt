package app.ads

import app.analytics.AdIntFailTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Passes screenName, key and value unchanged and runs on the IO dispatcher.
 */
private suspend fun ContentViewModel.saveIndexedKey(key: String, value: Int) {
    withContext(Dispatchers.IO) {
        app.analytics.AdIntFailTask(screenName, key, value)
    }
}

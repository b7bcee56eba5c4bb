package app.ads

import app.analytics.SendAdIntShowJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Pairs the current screenName with the key and runs on the IO dispatcher.
 */
private suspend fun ContentViewModel.loadKeyedValue(key: String) {
    withContext(Dispatchers.IO) {
        app.analytics.SendAdIntShowJob(screenName, key)
    }
}

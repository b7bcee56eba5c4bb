package app.ads

import app.analytics.SendAdIntStartJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Sends screenName with the key through SendAdIntStartJob on the IO dispatcher.
 */
private suspend fun ContentViewModel.saveKey(key: String) {
    withContext(Dispatchers.IO) {
        app.analytics.SendAdIntStartJob(screenName, key)
    }
}

/*
 * Saves the time 24 hours from now as the session expiry in the settings store.
 */
package app.flashlight.data

import java.util.Calendar
import kotlinx.coroutines.CoroutineScope

internal class ExpireSessionJob(private val ownerSourcesJob: FlashlightDataSources) {
    suspend operator fun CoroutineScope.invoke() {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = System.currentTimeMillis()
        // Adding 24 to Calendar.HOUR moves the time a full day ahead: a start of 1,000 ms gives
        // 86,401,000 ms.
        calendar.add(Calendar.HOUR, 24)
        ownerSourcesJob.settingsStore.saveSessionExpire(calendar.timeInMillis)
    }
}

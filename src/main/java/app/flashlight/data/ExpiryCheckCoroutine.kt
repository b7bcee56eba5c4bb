/*
 * Reports whether the stored expiry millis are at or after now.
 */
package app.flashlight.data

import java.util.Calendar
import kotlinx.coroutines.flow.first

suspend fun FlashlightDataSources.isNotExpired(): Boolean {
    val s = settingsStore.expiryFlow().first();
    return s>=Calendar.getInstance().timeInMillis
}

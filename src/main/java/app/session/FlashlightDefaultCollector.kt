/*
 * Turns each Preferences snapshot into the int stored under one key and emits it downstream, with
 * a fallback value when that key is absent.
 */
package app.session

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class FlashlightDefaultCollector(
    private val downstream: FlowCollector<Int>,
    private val key: String,
    private val owner: ContentDataStore
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // По умолчанию 1 только для FLASHLIGHT_DEFAULT, иначе 0
        val storedValue = value[intPreferencesKey(key)] ?: if (key == "FLASHLIGHT_DEFAULT") 1 else 0
        downstream.emit(storedValue)
    }
}

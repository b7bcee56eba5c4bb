/*
 * Persists flash-mode state in a Preferences DataStore: one Int entry per mode name and one String
 * entry for the selection. Writes suspend until edit has stored them. contentTitleFlow re-emits on
 * any change to the file, even when the name is unchanged.
 */
package app.session

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

/**
 * The flash-mode store. Each mode name (FLASHLIGHT_DEFAULT, FLASHLIGHT_STROBOSCOPE, FLASHLIGHT_SOS,
 * FLASHLIGHT_CLUB, FLASHLIGHT_APPACHE) is the key of its state: 0 locked, 2 unlocked, 1 selected.
 * The selected mode's name is kept under SELECTED_FLASHLIGHT.
 */
class ContentDataStore(val context: Context) {

    val selectedContentKey = stringPreferencesKey("SELECTED_FLASHLIGHT")

    val Context.dataStore by preferencesDataStore(
        name = "CONTENT_DATA_STORE"
    )

    /**
     * Each collection starts its own read of the file. Every snapshot goes to
     * FlashlightDefaultCollector, which also gets this flow's collector to emit into.
     */
    fun contentIndexFlow(contentName: String): Flow<Int> = flow {
        context.dataStore.data.collect(FlashlightDefaultCollector(this, contentName, this@ContentDataStore))
    }

    suspend fun updateContentIndex(contentName: String, index: Int) {
        context.dataStore.edit { it[intPreferencesKey(contentName)] = index }
    }

    suspend fun saveSelectedContent(contentName: String) {
        context.dataStore.edit { it[selectedContentKey] = contentName }
    }

    // Null until a mode is chosen; readers treat that as the plain flash.
    fun contentTitleFlow(): Flow<String?> = context.dataStore.data.map { it[selectedContentKey] }
}

/*
 * Persists a handful of app flags, a reward-watch counter and an ad-free end time in a Preferences
 * DataStore file named SETTINGS_DATA_STORE, exposing each as a Flow and writing each through a
 * suspend setter. Reads are cold flows mapped from the store's data stream, so a collector gets
 * the current value first and then a new value after every edit to the file. Each setter runs one
 * DataStore edit transaction on a single key and leaves the other keys untouched.
 */
package app.session

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class AppSettingsStore(
    val context: Context,
    val mainDataStore: MainStore,
) : SettingsStore {

    val firstServiceStart = booleanPreferencesKey("FIRST_SERVICE_START")
    val themeAdsShown = booleanPreferencesKey("THEME_ADS_SHOWED")
    val microphoneAcceptShown = booleanPreferencesKey("SHOWN_ACCEPT_MICROPHONE")
    val cameraAcceptShown = booleanPreferencesKey("SHOWN_ACCEPT_CAMERA")
    val isCameraPermissionRequested = booleanPreferencesKey("REQUEST_CAMERA_PERMISSION")
    val rewardWatchCount = intPreferencesKey("COUNT_REWARD_WATCHED")
    val freeAdsRewardTime = longPreferencesKey("FREE_ADS_REWARD_TIME")

    /**
     * Declared as a member extension delegate, so the DataStore belongs to this instance and is
     * created lazily the first time context.dataStore is read.
     */
    val Context.dataStore by preferencesDataStore(
        name = "SETTINGS_DATA_STORE"
    )

    // Flags default to false, the reward count to 0 and the ad-free end time to 0 (already over).
    override fun getConnectionFlow(): Flow<Boolean> = context.dataStore.data.map { it[themeAdsShown] ?: false }

    override fun getFirstServiceStartFlow(): Flow<Boolean> = context.dataStore.data.map { it[firstServiceStart] ?: false }

    override fun getMicrophoneAcceptShownFlow(): Flow<Boolean> = context.dataStore.data.map { it[microphoneAcceptShown] ?: false }

    override fun getCameraAcceptShownFlow(): Flow<Boolean> = context.dataStore.data.map { it[cameraAcceptShown] ?: false }

    override fun getCameraPermissionRequestedFlow(): Flow<Boolean> =
        context.dataStore.data.map { it[isCameraPermissionRequested] ?: false }

    /**
     * Reads the int that saveSettingPriority writes.
     */
    override fun contentFlow(): Flow<Int> = context.dataStore.data.map { it[rewardWatchCount] ?: 0 }

    override fun expiryFlow(): Flow<Long> = context.dataStore.data.map { it[freeAdsRewardTime] ?: 0L }

    override suspend fun saveFirstServiceStart(started: Boolean) {
        // edit suspends until the change is written, so a caller that resumes afterwards sees the
        // new value in the matching flow above.
        context.dataStore.edit { it[firstServiceStart] = started }
    }

    override suspend fun saveSettingMuted(muted: Boolean) {
        // Writes THEME_ADS_SHOWED, the key getConnectionFlow reads.
        context.dataStore.edit { it[themeAdsShown] = muted }
    }

    override suspend fun saveMicrophoneAcceptShown(shown: Boolean) {
        context.dataStore.edit { it[microphoneAcceptShown] = shown }
    }

    override suspend fun saveCameraAcceptShown(shown: Boolean) {
        context.dataStore.edit { it[cameraAcceptShown] = shown }
    }

    override suspend fun saveSettingPriority(priority: Int) {
        context.dataStore.edit { it[rewardWatchCount] = priority }
    }

    /**
     * Stores the ad-free end time that expiryFlow reads back; while it is unset, expiryFlow keeps
     * emitting 0.
     */
    override suspend fun saveSessionExpire(time: Long) {
        context.dataStore.edit { it[freeAdsRewardTime] = time }
    }
}

/*
 * Declares the settings store as read flows and suspending saves. Not every value has both:
 * connection, camera-permission-requested and content have only a flow here, while muted and
 * priority have only a save.
 */
package app.session

import kotlinx.coroutines.flow.Flow

interface SettingsStore {
    fun getConnectionFlow(): Flow<Boolean>
    fun getFirstServiceStartFlow(): Flow<Boolean>
    fun getMicrophoneAcceptShownFlow(): Flow<Boolean>
    fun getCameraAcceptShownFlow(): Flow<Boolean>
    fun getCameraPermissionRequestedFlow(): Flow<Boolean>
    fun contentFlow(): Flow<Int>
    fun expiryFlow(): Flow<Long>
    suspend fun saveFirstServiceStart(started: Boolean)
    suspend fun saveSettingMuted(muted: Boolean)
    suspend fun saveMicrophoneAcceptShown(shown: Boolean)
    suspend fun saveCameraAcceptShown(shown: Boolean)
    suspend fun saveSettingPriority(priority: Int)
    suspend fun saveSessionExpire(time: Long)
}

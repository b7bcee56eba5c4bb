package app.session

import kotlinx.coroutines.flow.Flow

interface SettingsStore {
    fun getConnectionFlow(): Flow<Boolean>
    fun getAllFlow(): Flow<Boolean>
    fun getBookmarksFlow(): Flow<Boolean>
    fun getHistoryFlow(): Flow<Boolean>
    fun getSettingsFlow(): Flow<Boolean>
    fun contentFlow(): Flow<Int>
    fun expiryFlow(): Flow<Long>
    suspend fun saveSettingEnabled(enabled: Boolean)
    suspend fun saveSettingMuted(muted: Boolean)
    suspend fun saveSettingSyncEnabled(enabled: Boolean)
    suspend fun saveSettingVisible(visible: Boolean)
    suspend fun saveSettingPriority(priority: Int)
    suspend fun saveSessionExpire(time: Long)
}

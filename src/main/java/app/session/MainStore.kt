/*
 * Declares the main preferences store: the Context and DataStore behind it, one Boolean flow, and
 * suspending saves for policy acceptance, personalized ads, a settings flag and policy text.
 */
package app.session

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow

interface MainStore {
    val context: Context
    fun getDataStore(): DataStore<Preferences>
    fun getDataFlow(): Flow<Boolean>
    suspend fun savePolicyAccepted(enabled: Boolean)
    suspend fun savePersonalizedAds(enabled: Boolean)
    suspend fun saveSettingsFlag(enabled: Boolean)
    suspend fun savePolicyText(policyText: String)
}

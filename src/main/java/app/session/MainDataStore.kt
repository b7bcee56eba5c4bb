/*
 * Holds consent and purchase flags plus a policy text in a Preferences DataStore file named
 * DATA_STORE_MAIN_NAME, writing each through a one-key suspend edit. Values are read through
 * getDataFlow, which wraps the data stream together with a key index, or through getDataStore for
 * raw access. PrefsFlowCollector picks among these same four keys by index, with its own default
 * for each.
 */
package app.session

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow

class MainDataStore(override val context: Context) : MainStore {

    val adCancelBuyKey = booleanPreferencesKey("AD_CANCEL_BUY_KEY")
    val privacyPolicyKey = booleanPreferencesKey("PRIVACY_POLICY_KEY")
    val personalizedAdsKey = booleanPreferencesKey("PERSONALIZED_ADS_KEY")
    val policyTextKey = stringPreferencesKey("POLICY_TEXT")

    @Suppress("UNCHECKED_CAST")
    override fun getDataFlow(): Flow<Boolean> {
        val data = context.dataStore.data
        // The unchecked cast relies on the wrapper emitting Boolean values for index 1; a value of
        // another type would fail only when a collector uses it.
        return IndexedFlowCollector(data, this, 1) as Flow<Boolean>
    }

    override fun getDataStore(): DataStore<Preferences> = context.dataStore

    override suspend fun savePolicyAccepted(enabled: Boolean) {
        context.dataStore.edit { it[privacyPolicyKey] = enabled }
    }

    override suspend fun savePersonalizedAds(enabled: Boolean) {
        context.dataStore.edit { it[personalizedAdsKey] = enabled }
    }

    override suspend fun saveSettingsFlag(enabled: Boolean) {
        // saveSettingsFlag writes AD_CANCEL_BUY_KEY.
        context.dataStore.edit { it[adCancelBuyKey] = enabled }
    }

    override suspend fun savePolicyText(policyText: String) {
        context.dataStore.edit { it[policyTextKey] = policyText }
    }

    /**
     * Declared as a member extension, so context.dataStore in the methods above resolves to this
     * file, not to the one in AppSettingsStore.
     */
    val Context.dataStore by preferencesDataStore(
        name = "DATA_STORE_MAIN_NAME"
    )
}

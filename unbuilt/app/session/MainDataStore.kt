package app.session

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

class MainDataStore(val context: Context) : PrivacyToSaleVipState {

    /**
     * Renaming any key string orphans values already stored under the old name.
     */
    val adCancelBuyKey = booleanPreferencesKey("AD_CANCEL_BUY_KEY")
    val privacyPolicyKey = booleanPreferencesKey("PRIVACY_POLICY_KEY")
    val personalizedAdsKey = booleanPreferencesKey("PERSONALIZED_ADS_KEY")
    val policyTextKey = stringPreferencesKey("POLICY_TEXT")

    fun getDataFlow(): SettingsToPrivacyState {
        // DataStore emits the current contents on collection, then every later change.
        val data = context.dataStore.data
        return SettingsToPrivacyState(data, this, 1)
    }

    val Context.dataStore by preferencesDataStore(
        name = "DATA_STORE_MAIN_NAME"
    )
}

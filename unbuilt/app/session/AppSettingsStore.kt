package app.session

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

class AppSettingsStore(
    val context: Context,
    val mainDataStore: PrivacyToSaleVipState,
) : SettingsStore {

    val firstServiceStart = booleanPreferencesKey("FIRST_SERVICE_START")
    /**
     * The stored name "THEME_ADS_SHOWED" differs from the property name; changing any key string
     * orphans values already saved.
     */
    val themeAdsShown = booleanPreferencesKey("THEME_ADS_SHOWED")
    val isShownMicrophoneAccept = booleanPreferencesKey("SHOWN_ACCEPT_MICROPHONE")
    val isShownCameraAccept = booleanPreferencesKey("SHOWN_ACCEPT_CAMERA")
    val isCameraPermissionRequested = booleanPreferencesKey("REQUEST_CAMERA_PERMISSION")
    val rewardWatchCount = intPreferencesKey("COUNT_REWARD_WATCHED")
    val freeAdsRewardTime = longPreferencesKey("FREE_ADS_REWARD_TIME")

    /**
     * These keys live in the file SETTINGS_DATA_STORE, separate from DATA_STORE_MAIN_NAME.
     */
    val Context.dataStore by preferencesDataStore(
        name = "SETTINGS_DATA_STORE"
    )
}
